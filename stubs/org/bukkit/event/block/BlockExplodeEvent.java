// Stand-in for Bukkit's BlockExplodeEvent (the Minecraft server's API): the blocks a block's explosion destroys.
package org.bukkit.event.block;

import java.util.List;

import org.bukkit.block.Block;

/**
 * Not cancellable here, unlike Bukkit's BlockExplodeEvent.
 */
public class BlockExplodeEvent extends BlockEvent {
    private final List<Block> blocks;

    public BlockExplodeEvent(Block block, List<Block> blocks) {
        super(block);
        this.blocks = blocks;
    }

    public List<Block> blockList() {
        return blocks;
    }
}
