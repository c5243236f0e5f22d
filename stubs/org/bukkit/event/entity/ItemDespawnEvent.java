// Stand-in for Bukkit's ItemDespawnEvent (the Minecraft server's API).
package org.bukkit.event.entity;

import org.bukkit.entity.Item;
import org.bukkit.event.Event;

/**
 * Not cancellable here, unlike Bukkit's ItemDespawnEvent.
 */
public class ItemDespawnEvent extends Event {
    private final Item item;

    public ItemDespawnEvent(Item item) {
        this.item = item;
    }

    public Item getEntity() {
        return item;
    }
}
