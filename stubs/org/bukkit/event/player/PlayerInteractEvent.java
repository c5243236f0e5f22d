// Stand-in for Bukkit's PlayerInteractEvent (the Minecraft server's API): a player clicks a block.
package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

/**
 * Not cancellable here, unlike Bukkit's PlayerInteractEvent.
 */
public class PlayerInteractEvent extends Event {
    private final Player player;
    private final Action action;
    private final ItemStack item;
    private final Block clicked;

    public PlayerInteractEvent(Player player, Action action, ItemStack item, Block clicked) {
        this.player = player;
        this.action = action;
        this.item = item;
        this.clicked = clicked;
    }

    public Player getPlayer() {
        return player;
    }

    public Action getAction() {
        return action;
    }

    public Block getClickedBlock() {
        return clicked;
    }

    /** The item in the player's hand, or null. */
    public ItemStack getItem() {
        return item;
    }

    public Material getMaterial() {
        return item == null ? Material.AIR : item.getType();
    }
}
