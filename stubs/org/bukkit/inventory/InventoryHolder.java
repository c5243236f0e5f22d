// Stand-in for Bukkit's InventoryHolder (the Minecraft server's API).
package org.bukkit.inventory;

public interface InventoryHolder {
    Inventory getInventory();
}
