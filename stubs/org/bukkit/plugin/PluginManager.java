// Stand-in for Bukkit's PluginManager (the Minecraft server's API): loads plug-ins from their plugin.yml, enables
// and disables them, and hands each event to every handler that takes it.
package org.bukkit.plugin;

import java.io.File;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
    private final Server server;
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, String> permissionDefaults = new HashMap<>();
    private final List<Handler> handlers = new ArrayList<>();

    private static final class Handler {
        final JavaPlugin plugin;
        final Listener listener;
        final Method method;

        Handler(JavaPlugin plugin, Listener listener, Method method) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
        }
    }

    public PluginManager(Server server) {
        this.server = server;
    }

    /** Creates the main class that a plugin.yml names, with its data folder, commands and permissions. */
    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin(Reader pluginYml) {
        Map<String, Object> description = new Yaml().load(pluginYml);
        String name = (String) description.get("name");
        JavaPlugin plugin;
        try {
            plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load " + name, e);
        }
        plugin.init(server, name, new File(server.getPluginsFolder(), name));
        Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Collections.emptyMap());
        commands.forEach((command, entry) -> this.commands.put(command, new PluginCommand(command, (String) entry.get("usage"))));
        Map<String, Map<String, Object>> permissions = (Map<String, Map<String, Object>>) description.getOrDefault("permissions", Collections.emptyMap());
        permissions.forEach((permission, entry) -> permissionDefaults.put(permission, String.valueOf(entry.get("default"))));
        plugins.put(name, plugin);
        return plugin;
    }

    public JavaPlugin getPlugin(String name) {
        return plugins.get(name);
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public String getPermissionDefault(String permission) {
        return permissionDefaults.get(permission);
    }

    public void enablePlugin(JavaPlugin plugin) {
        if (plugin.isEnabled())
            return;
        System.out.println("[Server] Enabling " + plugin.getName());
        plugin.setEnabled(true);
        plugin.onEnable();
    }

    public void disablePlugin(JavaPlugin plugin) {
        if (!plugin.isEnabled())
            return;
        System.out.println("[Server] Disabling " + plugin.getName());
        plugin.setEnabled(false);
        plugin.onDisable();
        // Bukkit also cancels the plug-in's scheduled tasks and drops its services on disable,
        // while this stub only removes its event handlers.
        handlers.removeIf(handler -> handler.plugin == plugin);
    }

    /** Disables every plug-in, the last loaded first, as the server does on stop. */
    public void disablePlugins() {
        List<JavaPlugin> loaded = new ArrayList<>(plugins.values());
        Collections.reverse(loaded);
        loaded.forEach(this::disablePlugin);
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // Only public methods are found here, and handlers later run in the order they were
        // registered; Bukkit also takes the listener class's own non-public methods and orders
        // handlers by EventPriority.
        for (Method method : listener.getClass().getMethods())
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1)
                handlers.add(new Handler(plugin, listener, method));
    }

    /** The listeners that a plug-in has registered. */
    public List<Listener> getListeners(JavaPlugin plugin) {
        return handlers.stream().filter(handler -> handler.plugin == plugin).map(handler -> handler.listener).distinct().collect(Collectors.toList());
    }

    public void callEvent(Event event) {
        for (Handler handler : new ArrayList<>(handlers))
            if (handler.method.getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method.invoke(handler.listener, event);
                } catch (InvocationTargetException e) {
                    // A failing handler ends the whole call here and its exception reaches the
                    // caller, while Bukkit logs it and goes on to the remaining handlers.
                    throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to " + handler.plugin.getName(), e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
    }
}
