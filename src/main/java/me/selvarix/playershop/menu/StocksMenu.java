/*
 * Paged, read-only view of a shop chest's contents. setContents copies the chest's non-empty
 * stacks into slots 0–44, 45 per page, with previous and next buttons at 45 and 53 once there are
 * more than 45 stacks, and a back arrow at 49. Clicks are cancelled so nothing is taken, and the
 * arrow opens BasicShopMenu with the same ShopUtils.
 */
package me.selvarix.playershop.menu;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import me.selvarix.playershop.api.menu.Menu;
import me.selvarix.playershop.utils.ShopUtils;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Chest;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;

public class StocksMenu extends Menu {

    public StocksMenu(ShopUtils utils) {
        super(utils);
    }

    @Override
    public String title() {
        return plugin.getConfig().getString("shop-title").replace("%owner%", getShop().getOwner());
    }

    @Override
    public int size() {
        return 54;
    }

    @Override
    public void setContents() {

        Chest chest = (Chest) getShop().getLocation().getBlock().getState();

        List<ItemStack> stacks = Arrays.stream(chest.getInventory().getContents()).filter(Objects::nonNull)
                .collect(Collectors.toList());

        // With 50 stacks, page 0 shows the first 45 and a next button, and page 1 shows the other
        // 5 and a previous button, since 1 is not below 50 / 45 = 1.
        if (stacks.size() > 45) {
            if (page > 0)
                getInventory().setItem(45, create("&b◀ &fPrevious", Material.STONE_BUTTON, 1));
            if (page < (stacks.size() / 45))
                getInventory().setItem(53, create("&b▶ &fNext", Material.STONE_BUTTON, 1));
        }

        int count = 0;

        for (int i = page * 45; i < (45 + (page * 45)) && i < stacks.size(); i++) {
            getInventory().setItem(count, stacks.get(i));
            count++;
        }

        getInventory().setItem(49, create("&b➥ &fBack", Material.ARROW, 1,
                "&7click to go back!"));
    }

    @Override
    public void handleClick(InventoryClickEvent e) {

        // Cancelling every click keeps stacks in this view from being moved out.
        e.setCancelled(true);

        if (e.getCurrentItem().equals(getBackground()))
            return;

        switch (e.getSlot()) {
            case 45:
                // The page field changes before open() so the reopened menu shows that page.
                page--;
                open();
                break;
            case 53:
                page++;
                open();
                break;
            case 49:
                new BasicShopMenu(getUtils()).open();
                break;
        }
    }

    @Override
    public void handleClose(InventoryCloseEvent e) {
        if (plugin.getConfig().getBoolean("sound"))
            getUser().getWorld().playSound(getUser().getLocation(), Sound.BLOCK_ENDER_CHEST_CLOSE, 1, 1);
    }
}
