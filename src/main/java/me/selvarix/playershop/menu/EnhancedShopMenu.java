/*
 * Buying menu for an enhanced shop, where each stack in the chest is sold whole at the shop's
 * price. The chest's non-empty stacks fill slots 0–44, 45 per page, with previous and next buttons
 * at 45 and 53. Clicking a stack stores it with setSelected, shows it at 49 and puts a confirm
 * button at 47. Confirming checks the balance, takes the matching stack out of the chest, charges
 * the buyer, adds to sales, gives the stack and saves through getManager(); slot 51 lets the owner
 * collect sales.
 */
package me.selvarix.playershop.menu;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import me.selvarix.playershop.PlayerShop;
import me.selvarix.playershop.api.menu.Menu;
import me.selvarix.playershop.utils.ChatUtils;
import me.selvarix.playershop.utils.ShopUtils;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Chest;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;

public class EnhancedShopMenu extends Menu {

    public EnhancedShopMenu(ShopUtils utils) {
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

        // Empty slots are dropped, so stacks are numbered by their position in this list rather
        // than by chest slot.
        List<ItemStack> contents = Arrays.stream(chest.getInventory().getContents()).filter(Objects::nonNull)
                .collect(Collectors.toList());

        // Page buttons appear only with more than 45 stacks: with 100 stacks, page 0 shows 0–44,
        // page 1 shows 45–89 and page 2 shows 90–99, and next is shown while the page is below 100
        // / 45 = 2.
        if (contents.size() > 45) {
            if (page > 0)
                getInventory().setItem(45, create("&b◀ &fPrevious", Material.STONE_BUTTON, 1));
            if (page < (contents.size() / 45))
                getInventory().setItem(53, create("&b▶ &fNext", Material.STONE_BUTTON, 1));
        }

        int count = 0;

        for (int i = page * 45; i < (45 + (page * 45)) && i < contents.size(); i++) {
            getInventory().setItem(count, contents.get(i));
            count++;
        }

        String currency = plugin.getConfig().getString("currency");

        getInventory().setItem(49, makeResult());

        if (getUser().getUniqueId().toString().equals(getShop().getUuid())) {
            if (getShop().getSales() > 0)
                getInventory().setItem(51, create(getSkull(getUser()),
                        "&bSales&7➥ " + currency + ChatUtils.getFormat(getShop().getSales()),
                        "&7click to withdraw!"));
        }
    }

    @Override
    public void handleClick(InventoryClickEvent e) {

        e.setCancelled(true);

        if (e.getCurrentItem().equals(getBackground()))
            return;

        String currency = plugin.getConfig().getString("currency");

        if (e.getSlot() < 45) {

            // Any item in the top 45 slots becomes the selection, including its amount and meta.
            setSelected(e.getCurrentItem());
            e.getClickedInventory().setItem(49, getSelected());

            e.getClickedInventory().setItem(47, create("&b▶ &fConfirm", Material.LIME_WOOL, 1, "&f&l&m-|------|-",
                    "&bPrice&7➥ " + currency + ChatUtils.getFormat(getShop().getPrice()),
                    "&7click to buy!", "&f&l&m-|------|-"));

        } else if (e.getSlot() == 45) {
            // The page field changes before open() so the reopened menu draws the new page.
            page--;
            open();
        } else if (e.getSlot() == 47) {

            Economy economy = PlayerShop.getInstance().getEconomy();

            double balance = economy.getBalance(getUser());

            // The price is per stack: the whole selected stack costs getShop().getPrice() whatever
            // its size.
            if (balance < getShop().getPrice()) {
                getUser().closeInventory();
                ChatUtils.sendTitle(getUser(), "&cFailed", "&7You don't have enough coins", false);
                return;
            }

            Chest chest = (Chest) getShop().getLocation().getBlock().getState();

            // The stack is taken from the chest before payment; one that is gone since it was
            // selected is not sold.
            boolean inStock = false;

            // ItemStack.equals matches type, meta and amount, so only a chest stack identical to
            // the selection is taken, and subtracting the selected amount leaves it at zero.
            for (ItemStack stack : chest.getInventory().getContents())
                if (stack != null && stack.equals(getSelected())) {
                    stack.setAmount(stack.getAmount() - getSelected().getAmount());
                    inStock = true;
                    break;
                }

            if (!inStock) {
                getUser().closeInventory();
                ChatUtils.sendTitle(getUser(), "&cFailed", "&7Not enough stock", false);
                return;
            }

            economy.withdrawPlayer(getUser(), getShop().getPrice());
            getShop().setSales(getShop().getSales() + getShop().getPrice());
            getUser().getInventory().addItem(getSelected()).values().forEach(left -> getUser().getWorld().dropItem(getUser().getLocation(), left));

            getUser().closeInventory();
            getManager().updateShop(getShop());

            // The message uses the item's display name when it has one, otherwise the name
            // getString gives for its material.
            String name = getString(getSelected().getType());

            if (!getSelected().getItemMeta().getDisplayName().isEmpty())
                name = getSelected().getItemMeta().getDisplayName();

            ChatUtils.sendTitle(getUser(), "&6Success", "&7Bought &6" + name + " &7for &6"
                    + currency + ChatUtils.getFormat(getShop().getPrice()), true);

        } else if (e.getSlot() == 51) {
            // Only the owner can withdraw, and only while sales are not zero; sales are reset and
            // saved after the deposit.
            if (!getUser().getUniqueId().toString().equals(getShop().getUuid()))
                return;
            if (getShop().getSales() == 0)
                return;
            Economy economy = PlayerShop.getInstance().getEconomy();
            economy.depositPlayer(getUser(), getShop().getSales());
            ChatUtils.sendTitle(getUser(), "&6Success", "&7Received &6" + currency
                    + ChatUtils.getFormat(getShop().getSales()) + " &7from the shop", true);
            getShop().setSales(0);
            getManager().updateShop(getShop());
            getUser().closeInventory();
        } else if (e.getSlot() == 53) {
            page++;
            open();
        }
    }

    @Override
    public void handleClose(InventoryCloseEvent e) {
        if (plugin.getConfig().getBoolean("sound"))
            getUser().getWorld().playSound(getUser().getLocation(), Sound.BLOCK_ENDER_CHEST_CLOSE, 1, 1);
    }
}
