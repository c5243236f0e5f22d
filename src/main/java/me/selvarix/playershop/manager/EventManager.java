package me.selvarix.playershop.manager;

import me.selvarix.playershop.PlayerShop;
import me.selvarix.playershop.listener.BlockListener;
import me.selvarix.playershop.listener.ClearListener;
import me.selvarix.playershop.listener.InteractListener;
import me.selvarix.playershop.listener.MenuListener;
import me.selvarix.playershop.listener.SignListener;

import org.bukkit.plugin.PluginManager;

/**
 * Registers every listener of the plugin; ClearListener only when ClearLag is installed, since its
 * event class comes from ClearLag.
 */
public class EventManager {

    public EventManager(PlayerShop plugin) {
        PluginManager manager = plugin.getServer().getPluginManager();
        manager.registerEvents(new BlockListener(), plugin);
        manager.registerEvents(new InteractListener(), plugin);
        manager.registerEvents(new SignListener(), plugin);
        manager.registerEvents(new MenuListener(), plugin);
        // ClearListener needs ClearLag's event class, so without ClearLag only these four are
        // registered, which is what the test without ClearLag expects.
        if (manager.getPlugin("ClearLag") != null)
            manager.registerEvents(new ClearListener(), plugin);
    }
}
