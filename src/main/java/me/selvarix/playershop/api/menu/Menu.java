/*
 * Base for chest-GUI screens tied to one player and one shop. A subclass supplies the title, size,
 * contents and click and close handling, and open builds the inventory with this object as its
 * holder. The player, shop and manager all come from the ShopUtils passed in. The shared button
 * items (back, next, previous and background) are built once per menu object.
 */
package me.selvarix.playershop.api.menu;

import me.selvarix.playershop.PlayerShop;
import me.selvarix.playershop.api.shop.Shop;
import me.selvarix.playershop.manager.ShopManager;
import me.selvarix.playershop.utils.ChatUtils;
import me.selvarix.playershop.utils.ItemUtils;
import me.selvarix.playershop.utils.ShopUtils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public abstract class Menu extends ItemUtils implements InventoryHolder {

    /**
     * Read when the menu object is built, so a menu created after onDisable has cleared the
     * instance gets null here.
     */
    protected final PlayerShop plugin = PlayerShop.getInstance();
    private Inventory inventory;
    private final ShopUtils utils;
    private final Player user;
    private final Shop shop;
    private final ShopManager manager;
    private final ItemStack background = makeBackground();
    private final ItemStack back = create("&fBack", Material.ARROW, 1, "&7click to go back!");
    private final ItemStack next = create("&fNext", Material.STONE_BUTTON, 1, "&7click to change page!");
    private final ItemStack previous = create("&fPrevious", Material.STONE_BUTTON, 1, "&7click to change page!");
    /**
     * Null until a subclass calls setSelected.
     */
    private ItemStack selected;
    /**
     * Zero-based page index for subclasses that page through items; each new menu object starts on
     * the first page.
     */
    protected int page = 0;

    public Menu(ShopUtils utils){
        this.utils = utils;
        user = utils.getUser();
        shop = utils.getShop();
        manager = utils.getManager();
    }

    public abstract String title();
    public abstract int size();
    public abstract void setContents();
    public abstract void handleClick(InventoryClickEvent e);
    public abstract void handleClose(InventoryCloseEvent e);

    public void open(){
        // A new inventory is made on every open, so nothing from an earlier open carries over, and
        // setContents must run after this line so it fills the new one.
        setInventory(Bukkit.createInventory(this, size(), ChatUtils.setColor(title())));
        setContents();
        for (int i = 0; i < size(); i++)
            if (getInventory().getItem(i) == null) // if the item is null add an empty placeholder
                getInventory().setItem(i, getBackground());
        getUser().openInventory(getInventory());
        // The sound plays only when the config key sound reads true.
        if (plugin.getConfig().getBoolean("sound"))
            getUser().getWorld().playSound(getUser().getLocation(), Sound.BLOCK_ENDER_CHEST_OPEN, 1, 1);
    }

    @Override
    public Inventory getInventory(){
        return inventory;
    }

    // split the words and turn the first letter to upper case
    protected String getString(Material material){
        // Example: OAK_LOG splits into oak and log and becomes "Oak Log ", with a trailing space
        // after the last word.
        String[] lines = material.name().toLowerCase().split("_");
        StringBuilder builder = new StringBuilder();
        for (String line : lines)
            builder.append(line.substring(0, 1).toUpperCase()).append(line.substring(1)).append(" ");
        return builder.toString();
    }

    public void setInventory(Inventory inventory){
        this.inventory = inventory;
    }

    public ShopUtils getUtils(){
        return utils;
    }

    public Player getUser(){
        return user;
    }

    public Shop getShop() {
        return shop;
    }

    public ShopManager getManager() {
        return manager;
    }

    public ItemStack getBackground() {
        return background;
    }

    public ItemStack getBack() {
        return back;
    }

    public ItemStack getNext() {
        return next;
    }

    public ItemStack getPrevious() {
        return previous;
    }

    public ItemStack getSelected() {
        return selected;
    }

    public void setSelected(ItemStack selected) {
        this.selected = selected;
    }
}
