// Stand-in for Bukkit's PluginCommand (the Minecraft server's API): a command from plugin.yml and its handlers.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class PluginCommand extends Command {
    private final String usage;
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(String name, String usage) {
        super(name);
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }

    /** Runs the executor; when it answers false the sender is shown the usage. */
    public boolean execute(CommandSender sender, String label, String[] args) {
        // No permission check comes first, unlike Bukkit's PluginCommand.
        boolean done = executor != null && executor.onCommand(sender, this, label, args);
        if (!done && usage != null)
            sender.sendMessage(usage.replace("<command>", label));
        return done;
    }

    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        return completer == null ? new ArrayList<>() : completer.onTabComplete(sender, this, alias, args);
    }
}
