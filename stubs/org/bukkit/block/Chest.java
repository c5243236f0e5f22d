// Stand-in for Bukkit's Chest (the Minecraft server's API): a chest beside another chest is half of a double chest.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class Chest extends BlockState implements InventoryHolder {

    Chest(Block block) {
        super(block);
    }

    @Override
    public Inventory getInventory() {
        for (BlockFace face : BlockFace.values()) {
            Block other = getBlock().getRelative(face);
            if (face.getModY() == 0 && other.getType() == Material.CHEST) {
                // The half with the lower coordinates is the left one.
                boolean left = face.getModX() + face.getModZ() > 0;
                return new DoubleChest(left ? getBlock() : other, left ? other : getBlock()).getInventory();
            }
        }
        return getBlock().getChestInventory();
    }
}
