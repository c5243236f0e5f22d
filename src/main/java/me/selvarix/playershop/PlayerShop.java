/*
 * Plugin entry point that holds the running instance, an in-memory map from chest location to
 * Shop, and the Vault Economy provider, all of which other classes read through the static
 * getInstance accessor. On enable it prepares the config and the shops folder, publishes the
 * instance and creates an empty shop map. It disables itself if no economy is registered. Only
 * then does it wire up the command and the listeners, and 20 ticks later it loads the saved shops.
 * On disable it saves all shops before clearing the map and the instance.
 */
package me.selvarix.playershop;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import me.selvarix.playershop.api.shop.Shop;
import me.selvarix.playershop.command.ReloadCommand;
import me.selvarix.playershop.manager.DataManager;
import me.selvarix.playershop.manager.EventManager;
import me.selvarix.playershop.utils.ChatUtils;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public final class PlayerShop extends JavaPlugin{

    /**
     * Set in onEnable before the listeners are built. Fields such as Menu.plugin and the
     * listeners' plugin field read it when their objects are constructed, so those objects must be
     * created after setInstance has run.
     */
    private static PlayerShop instance;
    /**
     * Keyed by the shop chest's block Location, so a lookup only matches when it uses that exact
     * location.
     */
    private Map<Location, Shop> shops;
    private Economy economy;

    @Override
    public void onEnable() {
        getConfig().options().copyDefaults();
        saveDefaultConfig();
        createDataFolder();
        setInstance(this);
        shops = new HashMap<>();
        if (!setupEconomy()){
            this.getServer().getConsoleSender().sendMessage(ChatUtils.setColor("&6[PlayerShop] &cDisabling plugin, no economy plugin has been found"));
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }

        getCommand("playershop").setExecutor(new ReloadCommand());
        getCommand("playershop").setTabCompleter(new ReloadCommand());
        new EventManager(getInstance());
        new BukkitRunnable() {
            @Override
            public void run() {
                DataManager.loadAllShops();
            }
        }.runTaskLater(this, 20L);
    }

    @Override
    public void onDisable() {
        DataManager.saveAllShops();
        shops.clear();
        setInstance(null);
    }

    private boolean setupEconomy(){
        getServer().getConsoleSender().sendMessage(ChatUtils.setColor("&6[PlayerShop] &aChecking vault..."));
        if (getServer().getPluginManager().getPlugin("Vault") == null)
            return false;

        getServer().getConsoleSender().sendMessage(ChatUtils.setColor("&6[PlayerShop] &aVault Plugin has been found!"));

        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);

        getServer().getConsoleSender().sendMessage(ChatUtils.setColor("&6[PlayerShop] &aChecking Economy..."));

        if (rsp == null)
            return false;

        getServer().getConsoleSender().sendMessage(ChatUtils.setColor("&6[PlayerShop] &aEconomy Plugin has been found!"));

        economy = rsp.getProvider();

        return true;
    }

    private void createDataFolder(){
        File folder = new File(getDataFolder() + File.separator + "shops");
        if (!folder.exists())
            folder.mkdir();
    }

    public static void setInstance(PlayerShop instance) {
        PlayerShop.instance = instance;
    }

    public static PlayerShop getInstance() {
        return instance;
    }

    public Map<Location, Shop> getShops() {
        return shops;
    }
    public Economy getEconomy() {
        return economy;
    }
}
