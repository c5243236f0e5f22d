/*
 * Handles /playershop reload for senders with playershop.admin by reloading the config file and
 * refreshing the label and sign of each shop that has a display. Tab completion offers only
 * "reload", and only to the same senders.
 */
package me.selvarix.playershop.command;

import java.util.ArrayList;
import java.util.List;

import me.selvarix.playershop.PlayerShop;
import me.selvarix.playershop.utils.ChatUtils;
import me.selvarix.playershop.utils.Utils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class ReloadCommand implements CommandExecutor, TabCompleter{
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!command.getName().equalsIgnoreCase("playershop")) return false;

        if (!sender.hasPermission("playershop.admin")) return false;

        // Returning false on a wrong argument count lets Bukkit show the command's usage, while a
        // single unknown argument returns true with no reply.
        if (args.length != 1) return false;

        PlayerShop plugin = PlayerShop.getInstance();
        if (args[0].equalsIgnoreCase("reload")){
            plugin.reloadConfig();
            if (!plugin.getShops().isEmpty()) {
                // Shops whose display is null are skipped, so their signs are not refreshed
                // either.
                plugin.getShops().values().stream().filter(shop -> shop.getDisplay() != null).forEach(shop -> {
                    shop.reloadDisplay();
                    Utils.updateSign(shop);
                });
            }
            sender.sendMessage(ChatUtils.setColor("&6[PlayerShop] Configuration has been reloaded!"));
        }
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> result = new ArrayList<>();
        if (sender.hasPermission("playershop.admin") && args.length == 1){
            result.add("reload");
        }
        return result;
    }
}
