// Stand-in for Bukkit's Event (the Minecraft server's API); here every event keeps the cancelled flag that
// Bukkit's cancellable events have.
package org.bukkit.event;

public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
