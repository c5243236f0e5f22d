// Stand-in for Bukkit's ChatColor (the Minecraft server's API): colour codes are a section sign and one character.
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor {
    private static final String CODES = "[0-9A-Fa-fK-Ok-oRr]";

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        // Unlike Bukkit, the code letter keeps its case.
        return text.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?=" + CODES + ")", "\u00A7");
    }

    public static String stripColor(String text) {
        return text.replaceAll("\u00A7" + CODES, "");
    }
}
