/*
 * Block and shop lookups for shop chests and their signs. Shops live in the plugin's map keyed by
 * Location. getShop looks a shop up by one location, or tries a left and then a right location.
 * updateSign finds the wall signs that hang on the shop block and rewrites their four lines from
 * config.
 */
package me.selvarix.playershop.utils;

import me.selvarix.playershop.PlayerShop;
import me.selvarix.playershop.api.shop.Shop;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.block.data.Directional;
import org.bukkit.block.data.type.WallSign;

public class Utils {
    /**
     * Read once when the class loads, so the plugin instance must already exist by the time Utils
     * is first used.
     */
    private static final PlayerShop plugin = PlayerShop.getInstance();

    public static boolean blockBehindIsChest(Block block) {
        // The cast throws ClassCastException unless the block data is Directional, so callers must
        // pass a block such as a wall sign.
        Directional directional = (Directional) block.getBlockData();
        return block.getRelative(directional.getFacing().getOppositeFace())
                .getState() instanceof Chest;
    }

    public static Location getBlockBehind(Block block) {
        Directional directional = (Directional) block.getBlockData();
        return block.getRelative(directional.getFacing().getOppositeFace()).getLocation();
    }

    public static Shop getShop(Location left, Location right) {
        // If both locations hold a shop, the left one wins.
        if(plugin.getShops().containsKey(left)) return plugin.getShops().get(left);
        return plugin.getShops().get(right);
    }

    public static Shop getShop(Location location) {
        return plugin.getShops().get(location);
    }

    public static void updateSign(Shop shop) {
        PlayerShop plugin = PlayerShop.getInstance();
        Location location = shop.getLocation();
        // Checks every BlockFace around the shop block, but rewrites only the wall signs that hang
        // on it.
        for(BlockFace blockFace : BlockFace.values()){
            Block block = location.getBlock().getRelative(blockFace);
            if(block.getState() instanceof Sign && block.getBlockData() instanceof WallSign && getBlockBehind(block).equals(location)){
                Sign sign = (Sign) block.getState();
                sign.setLine(0, ChatUtils.setColor(plugin.getConfig().getString("line-1")));
                // %owner% becomes the owner plus "'s", so an owner named X reads "X's".
                sign.setLine(1, ChatUtils.setColor(plugin.getConfig().getString("line-2").replace("%owner%", shop.getOwner() + "'s")));
                sign.setLine(2, ChatUtils.setColor(plugin.getConfig().getString("line-3")));
                sign.setLine(3, ChatUtils.setColor(plugin.getConfig().getString("line-4")));
                // update(true) forces the sign state to be written even if the block type has
                // changed.
                sign.update(true);
            }
        }
    }
}
