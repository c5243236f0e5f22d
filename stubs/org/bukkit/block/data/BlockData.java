// Stand-in for Bukkit's BlockData (the Minecraft server's API): what kind of block this is beside its type.
package org.bukkit.block.data;

public class BlockData {
}
