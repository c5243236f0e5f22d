// Stand-in for Bukkit's Block (the Minecraft server's API): a place in a world with a type, a facing, sign text and chest slots.
package org.bukkit.block;

import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.type.WallSign;
import org.bukkit.inventory.Inventory;

public class Block {
    private final World world;
    private final int x, y, z;
    private Material type = Material.AIR;
    private BlockFace facing = BlockFace.NORTH;
    final String[] lines = {"", "", "", ""};
    private Inventory inventory;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() {
        return type;
    }

    /** A new type clears what the block held. */
    public void setType(Material type) {
        this.type = type;
        Arrays.fill(lines, "");
        inventory = null;
    }

    /** Which way a wall sign looks, away from the block that holds it. */
    public void setFacing(BlockFace facing) {
        this.facing = facing;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public Block getRelative(int dx, int dy, int dz) {
        return world.getBlockAt(x + dx, y + dy, z + dz);
    }

    public Block getRelative(BlockFace face) {
        return getRelative(face.getModX(), face.getModY(), face.getModZ());
    }

    public BlockData getBlockData() {
        // Unlike Bukkit, a chest's data has no facing here; only wall signs are Directional.
        return type.name().endsWith("WALL_SIGN") ? new WallSign(facing) : new BlockData();
    }

    public BlockState getState() {
        if (type == Material.CHEST)
            return new Chest(this);
        return type.name().endsWith("SIGN") ? new Sign(this) : new BlockState(this);
    }

    /** This chest's own 27 slots. */
    Inventory getChestInventory() {
        if (inventory == null)
            inventory = new Inventory(new Chest(this), 27, "Chest");
        return inventory;
    }
}
