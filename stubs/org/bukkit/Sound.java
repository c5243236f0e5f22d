// Stand-in for Bukkit's Sound (the Minecraft server's API): the sounds that PlayerShop plays.
package org.bukkit;

public enum Sound {
    BLOCK_ENDER_CHEST_OPEN, BLOCK_ENDER_CHEST_CLOSE, ENTITY_EXPERIENCE_ORB_PICKUP, ENTITY_VILLAGER_NO
}
