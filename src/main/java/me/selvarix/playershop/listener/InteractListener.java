/*
 * Routes clicks on shop blocks. Right-clicking a shop's wall sign opens the menu for its type, and
 * right-clicking a shop chest lets only the owner open it. When the owner sneaks and left-clicks
 * the sign while holding an item, that item's material becomes what the shop sells and the shop is
 * updated. Shops are found by the block behind the sign, or by either half of a double chest.
 */
package me.selvarix.playershop.listener;

import me.selvarix.playershop.PlayerShop;
import me.selvarix.playershop.api.shop.Shop;
import me.selvarix.playershop.enums.ShopType;
import me.selvarix.playershop.manager.ShopManager;
import me.selvarix.playershop.menu.BasicShopMenu;
import me.selvarix.playershop.menu.EnhancedShopMenu;
import me.selvarix.playershop.utils.ChatUtils;
import me.selvarix.playershop.utils.ShopUtils;
import me.selvarix.playershop.utils.Utils;

import org.bukkit.Location;
import org.bukkit.block.Chest;
import org.bukkit.block.DoubleChest;
import org.bukkit.block.data.type.WallSign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.DoubleChestInventory;

public class InteractListener implements Listener {

    private final PlayerShop plugin = PlayerShop.getInstance();

    @EventHandler
    public void onUse(PlayerInteractEvent e){
        Player p = e.getPlayer();
        // Only clicks on blocks are handled; clicks on air pass through untouched.
        if (e.getAction() == Action.RIGHT_CLICK_BLOCK){
            // open the shop of the right instance
            if (e.getClickedBlock().getBlockData() instanceof WallSign){ // check if clicked block is a wall sign
                // The block behind the sign is the key a shop is stored under, so only signs on a
                // shop chest match.
                Location loc = Utils.getBlockBehind(e.getClickedBlock());
                if (plugin.getShops().containsKey(loc)){
                    Shop shop = plugin.getShops().get(loc);
                    if (shop.getShopType() == ShopType.BASIC) {
                        // A basic shop with no item set can't be used by anyone, the owner
                        // included, so no menu opens.
                        if (shop.getSold() == null || shop.getSold().isAir()){
                            ChatUtils.sendTitle(p, "&cFailed", "&7Unidentified Shop", false);
                            return;
                        }
                        new BasicShopMenu(new ShopUtils(p, shop)).open();
                    }
                    else {
                        // An enhanced shop with no item only stops its owner; other players still
                        // get the menu.
                        if (shop.getUuid().equals(p.getUniqueId().toString()) && (shop.getSold() == null || shop.getSold().isAir())){
                            ChatUtils.sendTitle(p, "&6Waring", "&7Please set the shop's display item", false);
                            return;
                        }
                        new EnhancedShopMenu(new ShopUtils(p, shop)).open();
                    }
                    return;
                }
            } else if (e.getClickedBlock().getState() instanceof Chest){
                Chest chest = (Chest) e.getClickedBlock().getState();
                if (chest.getInventory() instanceof DoubleChestInventory){ // check if the chest is a double chest
                    DoubleChest doubleChest = (DoubleChest) chest.getInventory().getHolder();
                    Chest left = (Chest) doubleChest.getLeftSide();
                    Chest right = (Chest) doubleChest.getRightSide();
                    if (plugin.getShops().containsKey(left.getLocation()) || plugin.getShops().containsKey(right.getLocation())){
                        Shop shop = Utils.getShop(left.getLocation(), right.getLocation());
                        // setCancelled takes the ownership test directly, so it is false for the
                        // owner and the chest opens, and true for everyone else.
                        e.setCancelled(!shop.getUuid().equals(p.getUniqueId().toString())); // only the owner is allowed to open the chest
                        return;
                    }
                } else if (plugin.getShops().containsKey(chest.getLocation())){
                    Shop shop = plugin.getShops().get(chest.getLocation());
                    e.setCancelled(!shop.getUuid().equals(p.getUniqueId().toString())); // only the owner is allowed to open the chest
                    return;
                }
            }
            return;
        } else if (e.getAction() == Action.LEFT_CLICK_BLOCK){ // check if left click on a block
            if (e.getClickedBlock().getBlockData() instanceof WallSign){ // check if the clicked block is a wallSign
                Location loc = Utils.getBlockBehind(e.getClickedBlock());
                if (plugin.getShops().containsKey(loc)){
                    Shop shop = plugin.getShops().get(loc);
                    // check if the player is the owner and is crouching while left-clicking
                    if (shop.getUuid().equals(p.getUniqueId().toString()) && p.isSneaking()){
                        // With an empty hand nothing changes, and the click goes on as a normal
                        // left-click.
                        if (e.getItem() == null)
                            return;
                        e.setCancelled(true); // no block damage
                        // e.getMaterial() is the held item's type, and setSold also changes the
                        // display to it, spawning the display if this is the first material set.
                        shop.setSold(e.getMaterial());
                        new ShopManager(shop).updateShop(shop); // save the data
                    }
                }
            }
        }
    }
}
