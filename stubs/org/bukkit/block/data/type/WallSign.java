// Stand-in for Bukkit's WallSign (the Minecraft server's API): a sign hung on the side of a block.
package org.bukkit.block.data.type;

import org.bukkit.block.BlockFace;
import org.bukkit.block.data.Directional;

public class WallSign extends Directional {

    public WallSign(BlockFace facing) {
        super(facing);
    }
}
