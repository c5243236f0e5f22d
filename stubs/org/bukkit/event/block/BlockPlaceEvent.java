// Stand-in for Bukkit's BlockPlaceEvent (the Minecraft server's API).
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Unlike Bukkit's event, this one cannot be cancelled and keeps no replaced block state or hand.
 */
public class BlockPlaceEvent extends BlockEvent {
    private final Block against;
    private final ItemStack itemInHand;
    private final Player player;

    public BlockPlaceEvent(Block placed, Block against, ItemStack itemInHand, Player player) {
        super(placed);
        this.against = against;
        this.itemInHand = itemInHand;
        this.player = player;
    }

    public Block getBlockAgainst() {
        return against;
    }

    public ItemStack getItemInHand() {
        return itemInHand;
    }

    public Player getPlayer() {
        return player;
    }
}
