// Stand-in for Bukkit's Material (the Minecraft server's API): the blocks and items that PlayerShop and its runs use.
package org.bukkit;

public enum Material {
    AIR, CHEST, STONE, DIAMOND, OAK_SIGN, OAK_WALL_SIGN, ARROW, STONE_BUTTON, LIME_WOOL, LIME_DYE, GRAY_DYE,
    LIGHT_GRAY_STAINED_GLASS_PANE, RED_STAINED_GLASS_PANE, PLAYER_HEAD;

    public boolean isAir() {
        return this == AIR;
    }

    public static Material matchMaterial(String name) {
        try {
            // Unlike Bukkit, a namespace prefix or spaces in the name are not handled.
            return valueOf(name.toUpperCase());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
