// Stand-in for Bukkit's ItemMergeEvent (the Minecraft server's API): an item about to join a nearby one.
package org.bukkit.event.entity;

import org.bukkit.entity.Item;
import org.bukkit.event.Event;

/**
 * Not cancellable here, unlike Bukkit's ItemMergeEvent.
 */
public class ItemMergeEvent extends Event {
    private final Item item;

    public ItemMergeEvent(Item item) {
        this.item = item;
    }

    public Item getEntity() {
        return item;
    }
}
