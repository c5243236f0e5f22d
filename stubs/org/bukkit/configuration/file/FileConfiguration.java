// Stand-in for Bukkit's FileConfiguration (the Minecraft server's API): top-level keys and values, with defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public abstract class FileConfiguration {
    protected final Map<String, Object> values = new LinkedHashMap<>();
    private final Options options = new Options();
    private FileConfiguration defaults;

    public class Options {
        /** Nothing here turns copying of the defaults on. */
        public boolean copyDefaults() {
            return false;
        }
    }

    public Options options() {
        return options;
    }

    public void setDefaults(FileConfiguration defaults) {
        this.defaults = defaults;
    }

    public Object get(String path) {
        // A dotted path is one flat key here; Bukkit walks it through nested sections.
        return values.containsKey(path) || defaults == null ? values.get(path) : defaults.get(path);
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    /** Keys are not nested here, so deep changes nothing. */
    public Set<String> getKeys(boolean deep) {
        return new LinkedHashSet<>(values.keySet());
    }

    public void set(String path, Object value) {
        if (value == null)
            values.remove(path);
        else
            values.put(path, value);
    }

    public abstract void save(File file) throws IOException;
}
