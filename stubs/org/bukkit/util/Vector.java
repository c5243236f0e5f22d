// Stand-in for Bukkit's Vector (the Minecraft server's API): a velocity; PlayerShop only sets it to zero.
package org.bukkit.util;

public class Vector {
}
