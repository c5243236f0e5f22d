// Stand-in for Bukkit's InventoryClickEvent (the Minecraft server's API): a click on one slot.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Not cancellable here, unlike Bukkit's InventoryClickEvent.
 */
public class InventoryClickEvent extends Event {
    private final Inventory clicked;
    private final int slot;

    public InventoryClickEvent(Inventory clicked, int slot) {
        this.clicked = clicked;
        this.slot = slot;
    }

    public Inventory getClickedInventory() {
        return clicked;
    }

    public int getSlot() {
        return slot;
    }

    public ItemStack getCurrentItem() {
        return clicked.getItem(slot);
    }
}
