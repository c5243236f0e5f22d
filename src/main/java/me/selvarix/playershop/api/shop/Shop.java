/*
 * Holds one shop's data and manages the floating item entity that shows the sold material above
 * the chest. The first constructor starts a new shop that sells AIR with no sales, and the second
 * restores saved values. Setting the sold material creates or updates the display. reloadDisplay
 * respawns or moves the entity as needed, passes it through DataUtils.setData, and applies its
 * frozen, unpickable state and the price label from config.
 */
package me.selvarix.playershop.api.shop;

import me.selvarix.playershop.PlayerShop;
import me.selvarix.playershop.enums.ShopType;
import me.selvarix.playershop.utils.ChatUtils;
import me.selvarix.playershop.utils.DataUtils;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class Shop {

    private String uuid, owner;
    private Material sold;
    private Location location;
    private Item display;
    private double price, sales;
    private ShopType shopType;

    public Shop (Player player, Location location, double price, ShopType shopType){
        setUuid(player.getUniqueId().toString());
        setOwner(player.getName());
        setLocation(location);
        setPrice(price);
        setSold(Material.AIR);
        setSales(0);
        setShopType(shopType);
    }

    public Shop(String uuid, String owner, Location location, Material sold, double price, double sales, ShopType shopType){
        setUuid(uuid);
        setOwner(owner);
        setLocation(location);
        setPrice(price);
        setSold(sold);
        setSales(sales);
        setShopType(shopType);
    }

    /**
     * When called from a constructor the display is still null, so setDisplay runs, and for AIR it
     * does nothing, which leaves no display until a real material is set.
     */
    public void setSold(Material sold) {
        this.sold = sold;
        if (getDisplay() == null)
            setDisplay();
        else getDisplay().setItemStack(new ItemStack(getSold()));
    }

    public void setDisplay() {
        if (getSold().isAir())
            return;
        reloadDisplay();
    }

    public void reloadDisplay() {
        checkDisplay();
        // The entity returned by DataUtils.setData replaces the stored reference, and every
        // setting below applies to that returned entity.
        display = DataUtils.setData(getDisplay());
        getDisplay().setVelocity(new Vector());
        getDisplay().setGravity(false);
        getDisplay().setInvulnerable(true);
        // Zero velocity, no gravity and a pickup delay of Integer.MAX_VALUE keep the item hovering
        // in place where it can't be picked up.
        getDisplay().setPickupDelay(Integer.MAX_VALUE);
        // The display-name config string has %price% replaced with the formatted price, so
        // reloading the config and then calling reloadDisplay relabels a shop.
        getDisplay().setCustomName(ChatUtils.setColor(PlayerShop.getInstance().getConfig().getString("display-name").replace("%price%", ChatUtils.getFormat(getPrice()))));
        getDisplay().setCustomNameVisible(true);
    }

    // make sure the display item exists and floats above the shop
    private void checkDisplay(){
        // Before a new item is dropped, any item within 0.2 blocks of the display point that
        // DataUtils.hasData accepts is removed, so an older display at the same spot is not
        // doubled.
        if (getDisplay() == null && !getSold().isAir() || (getDisplay().isDead() && !getSold().isAir())){
            getClonedLocation().getWorld().getNearbyEntities(getClonedLocation(), 0.2, 0.2, 0.2, entity -> entity instanceof Item).stream().map(entity -> (Item) entity).forEach(item ->{
                if (DataUtils.hasData(item))
                    item.remove();
            });
            display = getClonedLocation().getWorld().dropItem(getClonedLocation(), new ItemStack(getSold()));
        }
        // Checked on every call, so a display that has moved is sent back to the point 0.5 in on X
        // and Z and one block above the chest.
        if (!getDisplay().getLocation().equals(getClonedLocation())) {
            getDisplay().teleport(getClonedLocation());
        }
    }

    private Location getClonedLocation(){
        // Clones first because Location.add changes the object in place; adding to the stored
        // location would shift the shop's position and its map key.
        return getLocation().clone().add(0.5,1, 0.5);
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getOwner() {
        return owner;
    }

    public Material getSold() {
        return sold;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public Item getDisplay() {
        return display;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getPrice() {
        return price;
    }

    public void setSales(double sales) {
        this.sales = sales;
    }

    public double getSales() {
        return sales;
    }

    public void setShopType(ShopType shopType) {
        this.shopType = shopType;
    }

    public ShopType getShopType() {
        return shopType;
    }
}
