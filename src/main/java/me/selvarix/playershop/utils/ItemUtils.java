/*
 * Builds inventory items that work with both older and newer server material names. isNewVersion
 * picks the branch by checking whether a PLAYER_HEAD material exists. Each make or get method then
 * looks up its material by name and, on older servers, sets a data value to choose the colour or
 * head type. Display names and lore pass through ChatUtils.setColor, so '&' codes become colours.
 */
package me.selvarix.playershop.utils;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemUtils {

    /**
     * Lore lines keep the order they are passed in; with no lores the item gets an empty lore
     * list.
     */
    public ItemStack create(String displayName, Material material, int amount, String... lores){
        ItemStack itemStack = new ItemStack(material, amount);
        ItemMeta meta = itemStack.getItemMeta();
        meta.setDisplayName(ChatUtils.setColor(displayName));
        meta.setLore(Arrays.stream(lores).map(ChatUtils::setColor).collect(Collectors.toList()));
        itemStack.setItemMeta(meta);
        return itemStack;
    }

    /**
     * Changes and returns the same stack it was given, not a copy.
     */
    public ItemStack create(ItemStack itemStack, String displayName, String... lores){
        ItemMeta meta = itemStack.getItemMeta();
        meta.setDisplayName(ChatUtils.setColor(displayName));
        meta.setLore(Arrays.stream(lores).map(ChatUtils::setColor).collect(Collectors.toList()));
        itemStack.setItemMeta(meta);
        return itemStack;
    }

    public ItemStack makeAddItem(String displayName, int amount){
        // On newer servers the dye colour comes from the material name. Older servers have one
        // INK_SACK material, so the old-style data value gives the colour there.
        ItemStack itemStack = new ItemStack(Material.matchMaterial(isNewVersion() ? "LIME_DYE" : "INK_SACK"), amount);
        // setDurability is deprecated on newer APIs, so it is called only in the old-version branch.
        if(!isNewVersion()) itemStack.setDurability((short) 10);
        ItemMeta meta = itemStack.getItemMeta();
        meta.setDisplayName(ChatUtils.setColor(displayName));
        itemStack.setItemMeta(meta);
        return itemStack;
    }

    public ItemStack makeDeductItem(String displayName, int amount){
        ItemStack itemStack = new ItemStack(Material.matchMaterial(isNewVersion() ? "GRAY_DYE" : "INK_SACK"), amount);
        if(!isNewVersion()) itemStack.setDurability((short) 8);
        ItemMeta meta = itemStack.getItemMeta();
        meta.setDisplayName(ChatUtils.setColor(displayName));
        itemStack.setItemMeta(meta);
        return itemStack;
    }

    public ItemStack makeBackground(){
        ItemStack itemStack = new ItemStack(Material.matchMaterial(isNewVersion() ? "LIGHT_GRAY_STAINED_GLASS_PANE" : "STAINED_GLASS_PANE"));
        if(!isNewVersion()) itemStack.setDurability((short) 8);
        ItemMeta meta = itemStack.getItemMeta();
        // A single space as the name leaves the pane's display name blank.
        meta.setDisplayName(" ");
        itemStack.setItemMeta(meta);
        return itemStack;
    }

    public ItemStack makeResult(){
        ItemStack itemStack = new ItemStack(Material.matchMaterial(isNewVersion() ? "RED_STAINED_GLASS_PANE" : "STAINED_GLASS_PANE"));
        if(!isNewVersion()) itemStack.setDurability((short) 14);
        ItemMeta meta = itemStack.getItemMeta();
        meta.setDisplayName(" ");
        itemStack.setItemMeta(meta);
        return itemStack;
    }

    /**
     * Scans every Material name on each call, and most make methods call it twice.
     */
    public boolean isNewVersion(){
        return Arrays.stream(Material.values()).map(Enum::name).collect(Collectors.toList()).contains("PLAYER_HEAD");
    }

    public ItemStack getSkull(Player player){
        // On older servers SKULL_ITEM needs the data value 3 to be a player head.
        ItemStack itemStack = new ItemStack(Material.matchMaterial(isNewVersion() ? "PLAYER_HEAD" : "SKULL_ITEM"));
        if(!isNewVersion()) itemStack.setDurability((short) 3);
        // The cast holds because a player head's meta is a SkullMeta on both branches.
        SkullMeta meta = (SkullMeta) itemStack.getItemMeta();
        meta.setOwningPlayer(player);
        itemStack.setItemMeta(meta);
        return itemStack;
    }
}
