// Stand-in for Bukkit's Sign (the Minecraft server's API): four lines, written to the block on update.
package org.bukkit.block;

public class Sign extends BlockState {
    private final String[] lines;

    Sign(Block block) {
        super(block);
        lines = block.lines.clone();
    }

    public String getLine(int index) {
        return lines[index];
    }

    public void setLine(int index, String line) {
        lines[index] = line;
    }

    /**
     * Unlike Bukkit, force is ignored and the block's type is never checked.
     */
    public boolean update(boolean force) {
        System.arraycopy(lines, 0, getBlock().lines, 0, lines.length);
        return true;
    }
}
