// Stand-in for Bukkit's Listener (the Minecraft server's API).
package org.bukkit.event;

public interface Listener {
}
