/*
 * Reads and writes shop records in YAML files under the shops directory, one file per shop UUID,
 * with each shop stored under its serialized location. A manager built from a Shop creates the
 * file if needed and loads it, so createShop, updateShop and removeShop change the plugin's shop
 * map and that file together. A manager built from a File only loads its entries, passing each key
 * and value to Serializer.loadShop.
 */
package me.selvarix.playershop.manager;

import java.io.File;
import java.io.IOException;

import me.selvarix.playershop.PlayerShop;
import me.selvarix.playershop.api.shop.Shop;
import me.selvarix.playershop.serialize.Serializer;
import me.selvarix.playershop.utils.ChatUtils;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ShopManager {

    private final PlayerShop plugin = PlayerShop.getInstance();

    private final File file;
    private final FileConfiguration config;

    /**
     * Only the Shop constructor sets this; the File constructor leaves it null, so methods that
     * read it need a Shop-built manager.
     */
    private Shop shop;

    public ShopManager(Shop shop) {
        this.shop = shop;
        this.file = new File(plugin.getDataFolder() + File.separator + "shops", shop.getUuid() + ".yml");
        // The file must exist before loading, and a failed creation is reported to the console
        // while loading goes on.
        createFile();
        this.config = YamlConfiguration.loadConfiguration(file);
    }

    public ShopManager(File file) {
        this.file = file;
        this.config = YamlConfiguration.loadConfiguration(file);
    }

    /**
     * Writes the given shop into this manager's file under that shop's location key, whichever
     * shop the manager was built with.
     */
    public void updateShop(Shop shop) {
        getConfig().set(Serializer.serializeLocation(shop.getLocation()), Serializer.serializeShop(shop));
        saveConfig();
    }

    public void updateShop() {
        getConfig().set(Serializer.serializeLocation(shop.getLocation()), Serializer.serializeShop(shop));
        saveConfig();
    }

    public void createShop() {
        plugin.getShops().put(shop.getLocation(), shop);
        updateShop(shop);
    }

    /**
     * Setting the key to null drops only this shop's entry from the file, leaving other shops
     * stored there.
     */
    public void removeShop() {
        plugin.getShops().remove(shop.getLocation());
        getConfig().set(Serializer.serializeLocation(shop.getLocation()), null);
        saveConfig();
    }

    public void loadShops() {

        // Each top-level key is a serialized location whose string value holds that shop's data.
        if (!getConfig().getKeys(false).isEmpty())
            for (String key : getConfig().getKeys(false))
                Serializer.loadShop(key, getConfig().getString(key));
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(file);
        } catch (IOException e) {
            plugin.getServer().getConsoleSender().sendMessage(ChatUtils.setColor("&6[PlayerShop] Failed to save " + shop.getUuid() + ".yml"));
        }
    }

    private void createFile() {

        if (!file.exists())
            try {
                file.createNewFile();
            } catch (IOException e) {
                plugin.getServer().getConsoleSender().sendMessage(ChatUtils.setColor("&6[PlayerShop] Failed to create " + shop.getUuid() + ".yml"));
            }
    }
}
