/*
 * Removes items that DataUtils.hasData accepts from the clearlag EntityRemoveEvent list, so shop
 * displays survive a clear.
 */
package me.selvarix.playershop.listener;

import me.selvarix.playershop.utils.DataUtils;
import me.minebuilders.clearlag.events.EntityRemoveEvent;

import org.bukkit.entity.Item;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class ClearListener implements Listener {

    @EventHandler
    public void onClear(EntityRemoveEvent e){
        e.getEntityList().removeIf(entity -> entity instanceof Item && DataUtils.hasData((Item)entity));
    }
}
