/*
 * Turns a wall sign placed against a chest into a shop. When the first line is "[basic]" or
 * "[enhanced]" in any case and the second line is a number, the player's permission and the space
 * above the chest are checked. A Shop is then built with that number as its price, registered and
 * saved through ShopManager, and the sign text is replaced with the four configured lines.
 */
package me.selvarix.playershop.listener;

import me.selvarix.playershop.PlayerShop;
import me.selvarix.playershop.api.shop.Shop;
import me.selvarix.playershop.enums.ShopType;
import me.selvarix.playershop.manager.ShopManager;
import me.selvarix.playershop.utils.ChatUtils;
import me.selvarix.playershop.utils.Utils;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.data.type.WallSign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

public class SignListener implements Listener {

    private final PlayerShop plugin = PlayerShop.getInstance();

    @EventHandler
    public void onShopCreation(SignChangeEvent e) {

        // An event already cancelled by another listener creates no shop.
        if (e.isCancelled()) return;

        Player p = e.getPlayer();

        Block block = e.getBlock();

        if (!(block.getBlockData() instanceof WallSign))
            return;

        // The wall sign must be pasted on chest
        if (!Utils.blockBehindIsChest(block))
            return;

        if (e.getLine(0).equalsIgnoreCase("[basic]") || e.getLine(0).equalsIgnoreCase("[enhanced]")) {

            // Without the permission the sign change is cancelled, so the typed text is not kept
            // and the player gets a failure title.
            if (!p.hasPermission("playershop.create")) {
                e.setCancelled(true);
                ChatUtils.sendTitle(p, "&cFailed", "&7You have no permission to create shops", false);
                return;
            }

            // If line-two is not a number, return
            if (!ChatUtils.isNumeric(e.getLine(1)))
                return;

            // The shop is keyed by the chest's location, not the sign's, and a sign whose second
            // line is not numeric never gets this far and keeps its text.
            Location location = Utils.getBlockBehind(block);

            // Add 1 on y-axis then check to see if there's a block
            if (!location.clone().add(0, 1, 0).getBlock().getType().isAir()) {
                e.setCancelled(true);
                ChatUtils.sendTitle(p, "&cFailed", "&7There must be no block the chest", false);
                return;
            }

            ShopType shopType;

            // Line one was already matched against both tags above, so anything that is not
            // "[basic]" here is "[enhanced]".
            if (e.getLine(0).equalsIgnoreCase("[basic]"))
                shopType = ShopType.BASIC;
            else
                shopType = ShopType.ENHANCED;

            // The second line becomes the price, so "12.5" gives 12.5; createShop puts the shop
            // into the plugin's map and writes it to its file.
            new ShopManager(new Shop(p, location, Double.parseDouble(e.getLine(1)), shopType)).createShop();

            e.setLine(0, ChatUtils.setColor(plugin.getConfig().getString("line-1")));
            // %owner% becomes the possessive name, so a player called Alex shows as "Alex's".
            e.setLine(1, ChatUtils.setColor(plugin.getConfig().getString("line-2").replace("%owner%", p.getName() + "'s")));
            e.setLine(2, ChatUtils.setColor(plugin.getConfig().getString("line-3")));
            e.setLine(3, ChatUtils.setColor(plugin.getConfig().getString("line-4")));

            ChatUtils.sendTitle(p, "&aSuccess", "&7Shop has been created", true);
        }
    }
}
