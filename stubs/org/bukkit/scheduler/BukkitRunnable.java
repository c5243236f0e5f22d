// Stand-in for Bukkit's BukkitRunnable (the Minecraft server's API).
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    public void runTaskLater(JavaPlugin plugin, long delay) {
        // Can be scheduled again here; Bukkit throws if already scheduled.
        plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, this, delay);
    }
}
