/*
 * Bundles a player, a shop and a ShopManager made for that shop in the constructor, so callers can
 * pass all three together. All three fields are final and set once.
 */
package me.selvarix.playershop.utils;

import me.selvarix.playershop.api.shop.Shop;
import me.selvarix.playershop.manager.ShopManager;

import org.bukkit.entity.Player;

public class ShopUtils {
    private final Player user;
    private final Shop shop;
    private final ShopManager manager;

    public ShopUtils(Player user, Shop shop) {
        this.user = user;
        this.shop = shop;
        this.manager = new ShopManager(shop);
    }

    public Player getUser() {
        return user;
    }

    public Shop getShop() {
        return shop;
    }

    public ShopManager getManager() {
        return manager;
    }
}
