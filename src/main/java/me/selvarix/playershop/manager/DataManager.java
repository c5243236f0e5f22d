/*
 * Moves every shop between disk and memory. Loading hands each file in the data folder's shops
 * directory to ShopManager. Saving writes each shop in the plugin's map back through its own
 * ShopManager.
 */
package me.selvarix.playershop.manager;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import me.selvarix.playershop.PlayerShop;
import me.selvarix.playershop.api.shop.Shop;

import org.bukkit.Location;

public class DataManager {

    private static final PlayerShop plugin = PlayerShop.getInstance();

    // Load all shops
    public static void loadAllShops() {

        File folder = new File(plugin.getDataFolder() + File.separator + "shops");

        // With no shops folder nothing is loaded.
        if (folder.exists()) {

            List<File> files = Arrays.asList(folder.getAbsoluteFile().listFiles());

            if (!files.isEmpty())
                for (File file : files)
                    new ShopManager(file).loadShops();
        }
    }

    // Save all shops
    public static void saveAllShops() {

        if (!plugin.getShops().isEmpty()) {

            for (Map.Entry<Location, Shop> entry : plugin.getShops().entrySet()) {

                Shop shop = entry.getValue();

                // Each new ShopManager rereads its file before writing, so several shops kept in
                // one file each keep their own key.
                new ShopManager(shop).updateShop();

                // The display is removed only after the shop is written, and shops without one
                // skip this step.
                if (shop.getDisplay() != null)
                    shop.getDisplay().remove();
            }
        }
    }
}
