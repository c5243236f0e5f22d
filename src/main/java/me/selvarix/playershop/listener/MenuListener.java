/*
 * Passes each inventory click and close to the Menu that holds the inventory, so each menu handles
 * its own events.
 */
package me.selvarix.playershop.listener;

import me.selvarix.playershop.api.menu.Menu;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;

// hands clicks and closes on to the menu that holds the inventory
public class MenuListener implements Listener {

    @EventHandler
    public void onClick(InventoryClickEvent e){
        // The clicked inventory is null for clicks outside the window, and clicks in the player's
        // own inventory below a menu do not reach the menu.
        if (e.getClickedInventory() != null && e.getClickedInventory().getHolder() instanceof Menu)
            ((Menu) e.getClickedInventory().getHolder()).handleClick(e);
    }

    @EventHandler
    public void onClose(InventoryCloseEvent e){
        if (e.getInventory().getHolder() instanceof Menu)
            ((Menu) e.getInventory().getHolder()).handleClose(e);
    }
}
