// Stand-in for Bukkit's NamespacedKey (the Minecraft server's API): a key named by a plug-in, equal by its text.
package org.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

public final class NamespacedKey {
    private final String text;

    public NamespacedKey(JavaPlugin plugin, String key) {
        // Unlike Bukkit, the key is neither lowercased nor checked.
        text = plugin.getName().toLowerCase() + ":" + key;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NamespacedKey && text.equals(((NamespacedKey) o).text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }
}
