// Stand-in for Bukkit's PersistentDataType (the Minecraft server's API): the kind of a tagged value.
package org.bukkit.persistence;

public final class PersistentDataType<T> {
    public static final PersistentDataType<String> STRING = new PersistentDataType<>();
}
