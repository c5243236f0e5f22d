/*
 * Guards shop chests, their wall signs and their display items against players, explosions and
 * item handling. A sign can't be added to a chest that is already a shop, on either half of a
 * double chest, and no block can be placed directly above one. A shop is removed only by breaking
 * its sign, which is allowed for the owner or an operator and pays out the stored sales.
 * Explosions leave shop blocks alone, and items that DataUtils.hasData accepts can't despawn, be
 * picked up, take damage or merge.
 */
package me.selvarix.playershop.listener;

import me.selvarix.playershop.PlayerShop;
import me.selvarix.playershop.api.shop.Shop;
import me.selvarix.playershop.manager.ShopManager;
import me.selvarix.playershop.utils.ChatUtils;
import me.selvarix.playershop.utils.DataUtils;
import me.selvarix.playershop.utils.Utils;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.block.DoubleChest;
import org.bukkit.block.data.type.WallSign;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.ItemDespawnEvent;
import org.bukkit.event.entity.ItemMergeEvent;
import org.bukkit.inventory.DoubleChestInventory;

// this is the listener that's going to monitor for block events
public class BlockListener implements Listener {

    /**
     * Captured when the listener is constructed, so it must be registered after
     * PlayerShop.setInstance has run.
     */
    private final PlayerShop plugin = PlayerShop.getInstance();

    // prevent placing a second sign on a shop chest or blocks above a shop
    @EventHandler
    public void onSignPlaced(BlockPlaceEvent e){
        // Events already cancelled by another listener are skipped, so no message is shown for a
        // placement that was not going to happen.
        if (e.isCancelled())
            return;
        Player p = e.getPlayer();
        Block block = e.getBlock();
        Block blockAgainst = e.getBlockAgainst();
        // Matches any held material whose name ends in sign, such as OAK_SIGN, placed against a
        // chest.
        if (e.getItemInHand().getType().name().toLowerCase().endsWith("sign") && blockAgainst.getState() instanceof Chest){ // check if the placed item is a sign and the block against is a chest
            Chest chest = (Chest) blockAgainst.getState();
            if (chest.getInventory() instanceof DoubleChestInventory){ // check if the chest is a double chest
                DoubleChest doubleChest = ((DoubleChestInventory)chest.getInventory()).getHolder();
                Chest left = (Chest) doubleChest.getLeftSide();
                Chest right = (Chest) doubleChest.getRightSide();
                // Either half being a shop is enough, because the shop may be keyed under either
                // half's location.
                if (plugin.getShops().containsKey(left.getLocation()) || plugin.getShops().containsKey(right.getLocation())){
                    e.setCancelled(true);
                    // The placement is cancelled for everyone, but only the owner sees the failure
                    // title; other players get no message.
                    if (Utils.getShop(left.getLocation(), right.getLocation()).getUuid().equals(p.getUniqueId().toString())){
                        ChatUtils.sendTitle(e.getPlayer(), "&cFailed", "&7Chest is already a shop", false);
                    }
                }
            } else if (plugin.getShops().containsKey(chest.getLocation())){
                e.setCancelled(true);
                if (Utils.getShop(chest.getLocation()).getUuid().equals(p.getUniqueId().toString())){
                    ChatUtils.sendTitle(e.getPlayer(), "&cFailed", "&7Chest is already a shop", false);
                }
            }
        }

        // check if player is trying to place blocks above a shop
        if (block.getLocation().clone().subtract(0,1,0).getBlock().getState() instanceof Chest){
            Chest chest = (Chest) block.getLocation().clone().subtract(0,1,0).getBlock().getState();
            if (chest.getInventory() instanceof DoubleChestInventory){ // check if double chest
                DoubleChest doubleChest = (DoubleChest) chest.getInventory().getHolder();
                Chest left = (Chest) doubleChest.getLeftSide();
                Chest right = (Chest) doubleChest.getRightSide();
                if (plugin.getShops().containsKey(left.getLocation()) || plugin.getShops().containsKey(right.getLocation())){
                    e.setCancelled(true);
                    ChatUtils.sendTitle(e.getPlayer(), "&cFailed", "&7You can't place blocks above a shop!", false);
                }
            } else if (plugin.getShops().containsKey(chest.getLocation())){
                e.setCancelled(true);
                ChatUtils.sendTitle(e.getPlayer(), "&cFailed", "&7You can't place blocks above a shop!", false);
            }
        }
    }

    // making sure other players can't break the shop blocks
    @EventHandler
    public void onBreak(BlockBreakEvent e){
        if (e.isCancelled())
            return;
        Player p = e.getPlayer();
        Block block = e.getBlock();
        if (block.getBlockData() instanceof WallSign){ //check if block is a wallSign
            // The location Utils.getBlockBehind returns for the sign is the key the shop map is
            // checked with.
            Location location = Utils.getBlockBehind(block);
            if (plugin.getShops().containsKey(location)){
                Shop shop = plugin.getShops().get(location);
                if (!p.getUniqueId().toString().equals(shop.getUuid()) && !p.isOp()){ // check if the player is not the owner or op
                    e.setCancelled(true);
                    ChatUtils.sendTitle(p, "&cFailed", "&7You cant break &6" + shop.getOwner() + "'s &7shop", false);
                } else { // if player is the owner or op then deposit the money from sales and remove the shop
                    if (shop.getDisplay() != null) // remove the display item
                        shop.getDisplay().remove();
                    // Stored sales are paid to the player breaking the sign, who may be an
                    // operator rather than the owner.
                    if (shop.getSales() > 0){
                        plugin.getEconomy().depositPlayer(p, shop.getSales());
                        String currency = plugin.getConfig().getString("currency");
                        ChatUtils.sendTitle(p, "&6Success", "&7Received &6" + currency + ChatUtils.getFormat(shop.getSales()) + " &7from the shop", true);
                        // The removal title waits 30 ticks so it follows the payout title instead
                        // of replacing it at once.
                        plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, () -> {
                            ChatUtils.sendTitle(p, "&6Success", "&7Shop has been removed successfully", true);
                        }, 30L);
                        // The shop is removed right away; only the message is delayed.
                        new ShopManager(shop).removeShop();
                    } else {
                        new ShopManager(shop).removeShop();
                        ChatUtils.sendTitle(p, "&6Success", "&7Shop has been removed successfully", true);
                    }
                }
            }
        } else if (block.getType() == Material.CHEST && plugin.getShops().containsKey(block.getLocation())){
            Shop shop = plugin.getShops().get(block.getLocation());
            if (!shop.getUuid().equals(p.getUniqueId().toString())){
                e.setCancelled(true);
                ChatUtils.sendTitle(p, "&cFailed", "&7You cant break &6" + shop.getOwner() + "'s &7shop", false);
            } else {
                e.setCancelled(true);
                ChatUtils.sendTitle(p, "&cFailed", "&7You must destroy the sign to destroy the shop", false);
            }
        }
    }

    // prevent other things from destroying the shop
    @EventHandler
    public void onEntityExplode(EntityExplodeEvent e){
        if (e.isCancelled())
            return;
        // Blocks are dropped from the explosion list, so the explosion still happens but spares
        // shop chests and any wall sign whose block behind is a shop.
        e.blockList().removeIf(block -> plugin.getShops().containsKey(block.getLocation()) || block.getBlockData() instanceof WallSign && plugin.getShops().containsKey(Utils.getBlockBehind(block)));
    }

    // prevent other things from destroying the shop
    @EventHandler
    public void onBlockExplodeEvent(BlockExplodeEvent e){
        if (e.isCancelled())
            return;
        // Same rule as onEntityExplode, applied to explosions caused by blocks.
        e.blockList().removeIf(block -> plugin.getShops().containsKey(block.getLocation()) || block.getBlockData() instanceof WallSign && plugin.getShops().containsKey(Utils.getBlockBehind(block)));
    }

    @EventHandler
    public void deSpawn(ItemDespawnEvent e){
        // Display items never despawn; other items get false and behave as usual.
        e.setCancelled(DataUtils.hasData(e.getEntity()));
    }

    @EventHandler
    public void pickUp(EntityPickupItemEvent e){
        // Stops any entity, not just players, from picking up a display item.
        e.setCancelled(DataUtils.hasData(e.getItem()));
    }

    @EventHandler
    public void onDamage(EntityDamageEvent e){
        // Only Item entities are tested, so every other entity takes damage as usual.
        e.setCancelled(e.getEntity() instanceof Item && DataUtils.hasData((Item)e.getEntity()));
    }

    @EventHandler
    public void onMerge(ItemMergeEvent e){
        // Stops a display item from merging with nearby dropped items, which would change or
        // remove the entity the shop holds.
        e.setCancelled(DataUtils.hasData(e.getEntity()));
    }
}
