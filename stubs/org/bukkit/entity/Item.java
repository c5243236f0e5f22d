// Stand-in for Bukkit's Item (the Minecraft server's API): a dropped item stack lying or floating in the world.
// The stand-in has no physics, damage or pickup of its own, so the setters for those change nothing.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class Item extends Entity {
    private ItemStack stack;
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
    }

    public void setGravity(boolean gravity) {
    }

    public void setInvulnerable(boolean invulnerable) {
    }

    public void setPickupDelay(int pickupDelay) {
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public void setCustomNameVisible(boolean customNameVisible) {
    }
}
