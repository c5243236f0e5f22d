// Stand-in for Bukkit's Inventory (the Minecraft server's API): slots that store copies and hand out the live
// stacks; a stack whose amount falls to 0 leaves its slot empty.
package org.bukkit.inventory;

import java.util.HashMap;

/**
 * A class here, where Bukkit's Inventory is an interface.
 */
public class Inventory {
    private final InventoryHolder holder;
    private final String title;
    private final ItemStack[] slots;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.title = title;
        slots = new ItemStack[size];
    }

    ItemStack get(int slot) {
        if (slots[slot] != null && slots[slot].getAmount() <= 0)
            slots[slot] = null;
        return slots[slot];
    }

    void put(int slot, ItemStack stack) {
        slots[slot] = stack;
    }

    public int getSize() {
        return slots.length;
    }

    public String getTitle() {
        return title;
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public ItemStack getItem(int slot) {
        return get(slot);
    }

    public void setItem(int slot, ItemStack stack) {
        put(slot, stack == null ? null : stack.clone());
    }

    public ItemStack[] getContents() {
        ItemStack[] contents = new ItemStack[getSize()];
        for (int i = 0; i < contents.length; i++)
            contents[i] = get(i);
        return contents;
    }

    /** Fills stacks of the same item up to 64 first, then empty slots; returns what does not fit, by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int index = 0; index < stacks.length; index++) {
            ItemStack stack = stacks[index];
            int left = stack.getAmount();
            for (int i = 0; i < getSize() && left > 0; i++) {
                ItemStack slot = get(i);
                if (slot != null && slot.isSimilar(stack)) {
                    // Every item stacks to 64 in this stub, while Bukkit fills each stack only to
                    // its material's own maximum, such as 16 or 1.
                    int moved = Math.min(left, 64 - slot.getAmount());
                    slot.setAmount(slot.getAmount() + moved);
                    left -= moved;
                }
            }
            for (int i = 0; i < getSize() && left > 0; i++)
                if (get(i) == null) {
                    ItemStack copy = stack.clone();
                    copy.setAmount(Math.min(left, 64));
                    put(i, copy);
                    left -= copy.getAmount();
                }
            if (left > 0) {
                ItemStack rest = stack.clone();
                rest.setAmount(left);
                leftover.put(index, rest);
            }
        }
        return leftover;
    }
}
