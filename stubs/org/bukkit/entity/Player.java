// Stand-in for Bukkit's Player (the Minecraft server's API), with what the server does when the player acts;
// what the player is sent is printed with the player's name.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player extends Entity implements OfflinePlayer, CommandSender {
    private final String name;
    private final Map<String, Boolean> permissions = new HashMap<>();
    private final Inventory inventory = new Inventory(null, 36, "Inventory");
    private final List<String> received = new ArrayList<>();
    private boolean op, sneaking;
    private Inventory openInventory;
    private ItemStack itemInHand;

    public Player(World world, String name) {
        super(world, new Location(world, 0, 64, 0));
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    /** Grants or denies a permission, as a permissions plug-in would. */
    public void setPermission(String permission, boolean value) {
        permissions.put(permission, value);
    }

    /** A permission not set here has the default that its plugin.yml gives (op when none). */
    @Override
    public boolean hasPermission(String permission) {
        if (permissions.containsKey(permission))
            return permissions.get(permission);
        String value = Bukkit.getPluginManager().getPermissionDefault(permission);
        // A default of "not op" gives false here, where Bukkit grants it to everyone who is not
        // op.
        return value == null || value.equals("op") ? op : Boolean.parseBoolean(value);
    }

    public Inventory getInventory() {
        return inventory;
    }

    /** The inventory the player is looking at, or null. */
    public Inventory getOpenInventory() {
        // Bukkit returns a view here, never null, even with nothing open.
        return openInventory;
    }

    public void openInventory(Inventory inventory) {
        // No open event is called, unlike Bukkit, so no plug-in can cancel the opening.
        closeInventory();
        openInventory = inventory;
        say("opens " + inventory.getTitle());
    }

    public void closeInventory() {
        Inventory closed = openInventory;
        openInventory = null;
        if (closed != null)
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(closed));
    }

    @Override
    public void sendMessage(String message) {
        say("reads: " + message);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        say("sees: " + title + " / " + subtitle);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        say("hears " + sound);
    }

    /** What the player has been sent, as printed. */
    public List<String> getReceived() {
        return received;
    }

    private void say(String line) {
        line = name + " " + ChatColor.stripColor(line);
        received.add(line);
        System.out.println(line);
    }

    // What the server does when the player acts.

    public void setItemInHand(ItemStack item) {
        itemInHand = item;
    }

    /** Places a block of type against the face of another; a sign on a side hangs there. */
    public Block place(Block against, BlockFace face, Material type) {
        Block block = against.getRelative(face);
        if (!call(new BlockPlaceEvent(block, against, new ItemStack(type), this)))
            return null;
        block.setType(type == Material.OAK_SIGN && face.getModY() == 0 ? Material.OAK_WALL_SIGN : type);
        block.setFacing(face);
        return block;
    }

    /** Writes a sign; the text stays only if no plug-in cancels it. */
    public void write(Block sign, String... lines) {
        String[] text = Arrays.copyOf(lines, 4);
        Arrays.setAll(text, i -> text[i] == null ? "" : text[i]);
        SignChangeEvent event = new SignChangeEvent(sign, this, text);
        if (!call(event))
            return;
        Sign state = (Sign) sign.getState();
        for (int i = 0; i < 4; i++)
            state.setLine(i, event.getLine(i));
        state.update(true);
    }

    /** A click on a block; a right click on a chest opens it unless a plug-in cancels. */
    public void click(Block block, Action action) {
        if (call(new PlayerInteractEvent(this, action, itemInHand, block)) && action == Action.RIGHT_CLICK_BLOCK
                && block.getState() instanceof Chest)
            openInventory(((Chest) block.getState()).getInventory());
    }

    /** A click on a slot of the open inventory. */
    public void click(int slot) {
        call(new InventoryClickEvent(openInventory, slot));
    }

    public boolean breakBlock(Block block) {
        if (!call(new BlockBreakEvent(block, this)))
            return false;
        block.setType(Material.AIR);
        return true;
    }

    private static boolean call(Event event) {
        Bukkit.getPluginManager().callEvent(event);
        return !event.isCancelled();
    }
}
