// Stand-in for Bukkit's BlockState (the Minecraft server's API): a block as seen at one moment.
package org.bukkit.block;

import org.bukkit.Location;

public class BlockState {
    private final Block block;

    BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public Location getLocation() {
        return block.getLocation();
    }
}
