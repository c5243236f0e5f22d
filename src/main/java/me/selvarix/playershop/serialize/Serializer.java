/*
 * Turns block locations and shops into semicolon-joined text and back. serializeLocation gives the
 * key form "world;x;y;z" and serializeShop gives the value form
 * "uuid;owner;price;sales;type;material". loadShop takes one such key and value, rebuilds the
 * Location through deserializeLocation, builds the Shop and puts it in the plugin's shop map under
 * that Location.
 */
package me.selvarix.playershop.serialize;

import me.selvarix.playershop.PlayerShop;
import me.selvarix.playershop.api.shop.Shop;
import me.selvarix.playershop.enums.ShopType;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;

/**
 * Converts locations and shops to and from semicolon-joined text.
 */
public class Serializer {
    public static String serializeLocation(Location loc) {
        String separator = ";";
        StringBuilder builder = new StringBuilder();
        builder.append(loc.getWorld().getName()).append(separator);
        // The int cast drops the fraction, so an x of 12.9 is written as 12.
        builder.append((int) loc.getX()).append(separator);
        builder.append((int) loc.getY()).append(separator);
        builder.append((int) loc.getZ());
        return builder.toString();
    }

    public static String serializeShop(Shop shop) {
        String separator = ";";
        StringBuilder builder = new StringBuilder();
        builder.append(shop.getUuid()).append(separator);
        builder.append(shop.getOwner()).append(separator);
        // Price and sales are cast to int, so a price of 9.5 is stored as 9 and loads back as 9.0.
        builder.append((int)shop.getPrice()).append(separator);
        builder.append((int)shop.getSales()).append(separator);
        builder.append(shop.getShopType().name()).append(separator);
        builder.append(shop.getSold().name());
        return builder.toString();
    }

    /**
     * Expects six fields in the same order serializeShop writes them. Fewer fields throw
     * ArrayIndexOutOfBoundsException, and an unknown type name makes valueOf throw.
     */
    public static void loadShop(String key, String value) {
        String[] values = value.split(";");

        String uuid = values[0];
        String owner = values[1];
        double price = Double.parseDouble(values[2]);
        double sales = Double.parseDouble(values[3]);
        ShopType shopType = ShopType.valueOf(values[4]);
        Material sold = Material.matchMaterial(values[5]);
        // The map is keyed by this rebuilt Location, so a later lookup finds the shop only with an
        // equal world and coordinates.
        Location location = deserializeLocation(key);
        PlayerShop.getInstance().getShops().put(location, new Shop(uuid, owner, location, sold, price, sales, shopType));
    }

    private static Location deserializeLocation(String serialized) {
        String[] values = serialized.split(";");

        String world = values[0];
        double x = Double.parseDouble(values[1]);
        double y = Double.parseDouble(values[2]);
        double z = Double.parseDouble(values[3]);
        return new Location(Bukkit.getWorld(world), x, y, z);
    }
}
