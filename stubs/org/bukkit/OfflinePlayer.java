// Stand-in for Bukkit's OfflinePlayer (the Minecraft server's API): whom an economy account belongs to.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
    UUID getUniqueId();

    String getName();
}
