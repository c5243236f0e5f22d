// Stand-in for Bukkit's DoubleChestInventory (the Minecraft server's API): the left chest's 27 slots, then the right's.
package org.bukkit.inventory;

import org.bukkit.block.DoubleChest;

/**
 * Unlike Bukkit's, which offers getLeftSide and getRightSide, this keeps both halves out of reach.
 */
public class DoubleChestInventory extends Inventory {
    private final Inventory left, right;

    public DoubleChestInventory(DoubleChest holder, Inventory left, Inventory right) {
        super(holder, left.getSize() + right.getSize(), "Large Chest");
        this.left = left;
        this.right = right;
    }

    @Override
    ItemStack get(int slot) {
        return slot < left.getSize() ? left.get(slot) : right.get(slot - left.getSize());
    }

    @Override
    void put(int slot, ItemStack stack) {
        if (slot < left.getSize())
            left.put(slot, stack);
        else
            right.put(slot - left.getSize(), stack);
    }

    @Override
    public DoubleChest getHolder() {
        return (DoubleChest) super.getHolder();
    }
}
