// Stand-in for Bukkit's DoubleChest (the Minecraft server's API): two chests that share one 54-slot inventory.
package org.bukkit.block;

import org.bukkit.inventory.DoubleChestInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class DoubleChest implements InventoryHolder {
    private final Block left, right;

    DoubleChest(Block left, Block right) {
        this.left = left;
        this.right = right;
    }

    public InventoryHolder getLeftSide() {
        return new Chest(left);
    }

    public InventoryHolder getRightSide() {
        return new Chest(right);
    }

    @Override
    public Inventory getInventory() {
        return new DoubleChestInventory(this, left.getChestInventory(), right.getChestInventory());
    }
}
