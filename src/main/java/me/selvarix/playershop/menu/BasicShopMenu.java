/*
 * Buying menu for a basic shop, where the chosen quantity is the stack size of the item in slot
 * 22. Buttons in slots 10–12 and 14–16 raise or lower that size between 1 and 64. Slot 22 buys it
 * at the shop's price per item, slot 18 opens StocksMenu and slot 4 lets the owner collect sales.
 * A purchase checks balance and chest stock, charges the buyer, adds to sales, saves through
 * getManager(), gives the items and then removes them from the chest.
 */
package me.selvarix.playershop.menu;

import me.selvarix.playershop.PlayerShop;
import me.selvarix.playershop.api.menu.Menu;
import me.selvarix.playershop.utils.ChatUtils;
import me.selvarix.playershop.utils.ShopUtils;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;

public class BasicShopMenu extends Menu {

    public BasicShopMenu(ShopUtils utils) {
        super(utils);
    }

    @Override
    public String title() {
        return plugin.getConfig().getString("shop-title").replace("%owner%", getShop().getOwner());
    }

    @Override
    public int size() {
        return 27;
    }

    @Override
    public void setContents() {

        String currency = plugin.getConfig().getString("currency");

        // The owner is the player whose UUID string equals the shop's UUID; the sales head appears
        // only for them and only while sales are above zero.
        if (getUser().getUniqueId().toString().equals(getShop().getUuid())) {
            if (getShop().getSales() > 0)
                getInventory().setItem(4, create(getSkull(getUser()),
                        "&bSales&7➥ " + currency + ChatUtils.getFormat(getShop().getSales()),
                        "&7click to withdraw!"));
        }

        getInventory().setItem(10, makeAddItem("&7+1", 1));
        getInventory().setItem(11, makeAddItem("&7+32", 32));
        getInventory().setItem(12, makeAddItem("&7+64", 64));

        getInventory().setItem(14, makeDeductItem("&7-64", 64));
        getInventory().setItem(15, makeDeductItem("&7-32", 32));
        getInventory().setItem(16, makeDeductItem("&7-1", 1));

        // The stack starts at amount 1, so the first total shown is one item's price.
        getInventory().setItem(22, create(new ItemStack(getShop().getSold()),
                "&f&l&m-|------|-",
                "&bTotal&7➥ " + currency + ChatUtils.getFormat(getShop().getPrice()),
                "&7click to buy!",
                "&f&l&m-|------|-"));

        getInventory().setItem(18, create("&b▶ &fStocks", Material.CHEST, 1,
                "&7click to view!"));
    }

    @Override
    public void handleClick(InventoryClickEvent e) {

        // Cancelling every click keeps players from taking the menu's items.
        e.setCancelled(true);

        ItemStack item = e.getCurrentItem();

        if (item.equals(getBack()))
            return;

        Economy economy = PlayerShop.getInstance().getEconomy();

        double balance = economy.getBalance(getUser());

        ItemStack resultItem = e.getClickedInventory().getItem(22);

        int amount = resultItem.getAmount();

        // Price is per item, so a price of 2.5 with 10 selected charges 25.
        double total = getShop().getPrice() * amount;

        String currency = plugin.getConfig().getString("currency");

        // The shop location holds the chest, so its live contents are read both for the stock
        // check and for the deduction.
        Chest chest = (Chest) getShop().getLocation().getBlock().getState();

        switch (e.getSlot()) {
            case 22:
                if (balance < total) {
                    getUser().closeInventory();
                    ChatUtils.sendTitle(getUser(), "&cFailed", "&7You don't have enough balance", false);
                    break;
                }
                // Stock counts every chest stack of the same material, so stacks of 30 and 20
                // cover a purchase of 40.
                if (getAmount(chest, resultItem) < resultItem.getAmount()) {
                    getUser().closeInventory();
                    ChatUtils.sendTitle(getUser(), "&cFailed", "&7Not enough stock", false);
                    Player owner = Bukkit.getPlayerExact(getShop().getOwner());
                    if (owner != null)
                        ChatUtils.sendTitle(owner, "&6Warning", "&7Please restock your shop!", false);
                    break;
                }
                // Payment and the sales update are saved before the items are handed out and taken
                // from the chest.
                economy.withdrawPlayer(getUser(), total);
                getShop().setSales(getShop().getSales() + total);
                getManager().updateShop(getShop());
                ItemStack clone = new ItemStack(getShop().getSold());
                clone.setAmount(amount);
                // What does not fit in the buyer's inventory is dropped at the buyer's feet.
                getUser().getInventory().addItem(clone).values().forEach(left -> getUser().getWorld().dropItem(getUser().getLocation(), left));
                getUser().closeInventory();
                deductShop(chest, resultItem);
                ChatUtils.sendTitle(getUser(), "&6Success", "&7Bought &6"
                        + getString(getShop().getSold()) + " &7for &6" + currency
                        + ChatUtils.getFormat(total), true);
                break;
            case 10:
                // Each button keeps the amount within 1–64: +32 on 40 gives 64 and on 10 gives 42,
                // while -32 on 40 gives 8 and on 20 gives 1.
                resultItem.setAmount(amount < 64 ? amount + 1 : 64);
                break;
            case 11:
                resultItem.setAmount(amount > 32 ? 64 : amount + 32);
                break;
            case 12:
                // The +64 button always fills to 64 and -64 always drops to 1, since those are the
                // bounds.
                resultItem.setAmount(64);
                break;
            case 14:
                resultItem.setAmount(1);
                break;
            case 15:
                resultItem.setAmount(amount > 32 ? amount - 32 : 1);
                break;
            case 16:
                resultItem.setAmount(amount > 1 ? amount - 1 : 1);
                break;
            case 4:
                // Only the owner can withdraw, and nothing happens while sales are zero.
                if (!getUser().getUniqueId().toString().equals(getShop().getUuid()))
                    break;
                if (getShop().getSales() == 0)
                    break;
                economy.depositPlayer(getUser(), getShop().getSales());
                ChatUtils.sendTitle(getUser(), "&6Success", "&7Received &6" + currency
                        + ChatUtils.getFormat(getShop().getSales()) + " &7from the shop", true);
                // Sales reset to zero and are saved after the deposit, so the same sum cannot be
                // collected again from this record.
                getShop().setSales(0);
                getManager().updateShop(getShop());
                getUser().closeInventory();
                break;
            case 18:
                new StocksMenu(getUtils()).open();
                break;
        }

        // Runs after every handled click, so after an amount change the total matches the new
        // size; a price of 2.5 at 32 gives 80.
        create(resultItem, "&f&l&m-|------|-", "&bTotal&7➥ " + currency
                + ChatUtils.getFormat(getShop().getPrice() * resultItem.getAmount()), "&7click to buy!", "&f&l&m-|------|-");
    }

    @Override
    public void handleClose(InventoryCloseEvent e) {
        if (plugin.getConfig().getBoolean("sound"))
            getUser().getWorld().playSound(getUser().getLocation(), Sound.BLOCK_ENDER_CHEST_CLOSE, 1, 1);
    }

    /**
     * Sums matching stacks whatever their name or other meta, because sameType compares only the
     * material.
     */
    public int getAmount(Chest chest, ItemStack item) {

        int amount = 0;

        for (ItemStack stack : chest.getInventory().getContents())
            if (stack != null && sameType(stack, item))
                amount += stack.getAmount();

        return amount;
    }

    /**
     * Takes the item's amount from matching stacks in chest order until it is covered: for 40 with
     * stacks of 30 and 20, the first becomes 0 and the second 10.
     */
    public void deductShop(Chest chest, ItemStack item) {

        int total = item.getAmount();

        for (ItemStack stack : chest.getInventory().getContents())
            if (stack != null && sameType(stack, item) && total != 0) {
                if (stack.getAmount() >= total) {
                    stack.setAmount(stack.getAmount() - total);
                    total = 0;
                } else {
                    total -= stack.getAmount();
                    stack.setAmount(0);
                }
            }
    }

    /**
     * Only the material is compared, so named or enchanted items of the same material count as the
     * sold item.
     */
    public boolean sameType(ItemStack stack, ItemStack item) {
        return stack.getType().equals(item.getType());
    }
}
