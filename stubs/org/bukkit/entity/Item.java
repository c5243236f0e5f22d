// Stand-in for Bukkit's Item (the Minecraft server's API): a dropped item stack lying or floating in the world.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class Item extends Entity {
    private ItemStack stack;
    private Vector velocity = new Vector();
    private boolean gravity = true, invulnerable, customNameVisible;
    private int pickupDelay;
    private String customName;

    public Item(World world, Location location, ItemStack stack) {
        super(world, location);
        setItemStack(stack);
    }

    public ItemStack getItemStack() {
        return stack;
    }

    public void setItemStack(ItemStack stack) {
        this.stack = stack.clone();
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }

    public void setGravity(boolean gravity) {
        this.gravity = gravity;
    }

    public void setInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public void setPickupDelay(int pickupDelay) {
        this.pickupDelay = pickupDelay;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public void setCustomNameVisible(boolean customNameVisible) {
        this.customNameVisible = customNameVisible;
    }
}
