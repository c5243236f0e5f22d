// Stand-in for Bukkit's BukkitScheduler (the Minecraft server's API): delayed tasks run as the server's clock ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private long tick;

    private static final class Task {
        final JavaPlugin plugin;
        final Runnable runnable;
        final long due;

        Task(JavaPlugin plugin, Runnable runnable, long due) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.due = due;
        }
    }

    public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        tasks.add(new Task(plugin, task, tick + delay));
    }

    /** The server runs for this many ticks; a disabled plug-in's tasks are dropped. */
    public void advance(long ticks) {
        for (long end = tick + ticks; tick < end; ) {
            tick++;
            for (Task task : new ArrayList<>(tasks))
                if (task.due <= tick) {
                    tasks.remove(task);
                    // Checked when due; Bukkit cancels them when the plug-in is disabled.
                    if (task.plugin.isEnabled())
                        task.runnable.run();
                }
        }
    }
}
