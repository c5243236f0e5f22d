// Stand-in for Bukkit's PersistentDataContainer (the Minecraft server's API): tagged values kept on an entity.
package org.bukkit.persistence;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.NamespacedKey;

public class PersistentDataContainer {
    private final Map<NamespacedKey, Object> values = new HashMap<>();

    public <T> void set(NamespacedKey key, PersistentDataType<T> type, T value) {
        // The type is ignored here; Bukkit converts the value through it.
        values.put(key, value);
    }

    public Set<NamespacedKey> getKeys() {
        return values.keySet();
    }
}
