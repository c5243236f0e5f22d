/*
 * Marks dropped item entities as shop displays with a persistent-data tag and checks for that tag.
 * hasData tests only whether the key exists, not the stored value.
 */
package me.selvarix.playershop.utils;

import me.selvarix.playershop.PlayerShop;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Item;
import org.bukkit.persistence.PersistentDataType;

public class DataUtils {
    public static Item setData(Item item) {
        item.getPersistentDataContainer().set(new NamespacedKey(PlayerShop.getInstance(), "shop-display"), PersistentDataType.STRING, "Shop-Display");
        return item;
    }

    public static boolean hasData(Item item) {
        return item.getPersistentDataContainer().getKeys().contains(new NamespacedKey(PlayerShop.getInstance(), "shop-display"));
    }
}
