/*
 * Chat helpers that turn '&' codes into colours, strip colour, format numbers, check whether text
 * parses as a double, and show a title with a success or failure sound.
 */
package me.selvarix.playershop.utils;

import java.text.DecimalFormat;

import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class ChatUtils {

    public static String setColor(String text){
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    public static String unColor(String text){
        return ChatColor.stripColor(text);
    }

    public static String getFormat(double number) {
        // The pattern has no decimal part, so the fraction is rounded away: 1234567.8 gives
        // "1,234,568".
        return new DecimalFormat("#,###,###,###,###").format(number);
    }

    public static boolean isNumeric(String text) {
        try {
            Double.parseDouble(text);
            return true;
        }
        catch (NumberFormatException e) {
            return false;
        }
    }

    public static void sendTitle(Player player, String title, String subTitle, boolean result){
        // Fade-in 0, stay 50 and fade-out 0 are in ticks, so the title shows for about 2.5
        // seconds.
        player.sendTitle(setColor(title), setColor(subTitle), 0, 50, 0);
        if(result){
            player.playSound(player.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1.0F, 1.0F);
        }else{
            player.playSound(player.getLocation(), Sound.ENTITY_VILLAGER_NO, 1.0F, 1.0F);
        }
    }
}
