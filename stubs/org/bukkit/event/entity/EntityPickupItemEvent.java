// Stand-in for Bukkit's EntityPickupItemEvent (the Minecraft server's API): an entity about to pick up an item.
package org.bukkit.event.entity;

import org.bukkit.entity.Item;
import org.bukkit.event.Event;

/**
 * Not cancellable here, unlike Bukkit's EntityPickupItemEvent.
 */
public class EntityPickupItemEvent extends Event {
    private final Item item;

    public EntityPickupItemEvent(Item item) {
        this.item = item;
    }

    public Item getItem() {
        return item;
    }
}
