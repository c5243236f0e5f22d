// Stand-in for the Minecraft server that loads PlayerShop: one world, its players, plug-ins, commands and clock.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Plays the whole server as one class, where Bukkit's Server is an interface: a single world named
 * world, the joined players, and the plug-in, service and scheduler managers, and the constructor
 * makes it the server that Bukkit's static methods reach.
 */
public class Server {
    private final File folder;
    private final World world = new World("world");
    private final List<Player> players = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager(this);
    private final ServicesManager servicesManager = new ServicesManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            System.out.println(ChatColor.stripColor(message));
        }

        public boolean hasPermission(String permission) {
            return true;
        }

        public String getName() {
            return "CONSOLE";
        }
    };

    /** Starts a server whose plug-ins keep their data in folder/plugins. */
    public Server(File folder) {
        this.folder = folder;
        Bukkit.setServer(this);
    }

    public File getPluginsFolder() {
        return new File(folder, "plugins");
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    /** A player joins the world. */
    public Player join(String name) {
        Player player = new Player(world, name);
        players.add(player);
        return player;
    }

    public Player getPlayerExact(String name) {
        // Names are matched case by case here, while Bukkit's getPlayerExact ignores case.
        return players.stream().filter(player -> player.getName().equals(name)).findFirst().orElse(null);
    }

    /** Runs a command line, typed without its slash. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        PluginCommand command = pluginManager.getCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** What the sender is offered on pressing tab after the line. */
    public List<String> tabComplete(CommandSender sender, String line) {
        String[] words = line.split(" ", -1);
        PluginCommand command = pluginManager.getCommand(words[0]);
        return command == null ? new ArrayList<>() : command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
