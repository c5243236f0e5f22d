/*
 * Test base that builds a server with optional Vault and ClearLag, loads PlayerShop from
 * plugin.yml, and offers helpers to build chests, signs and shops and to read back what was saved.
 * The static fields are shared by every test of a class, so tests place their chests at their own
 * x values and use their own player names.
 */
package me.selvarix.playershop;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Objects;

import me.selvarix.playershop.api.shop.Shop;
import me.selvarix.playershop.serialize.Serializer;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;

/** Starts the stand-in server with Vault and PlayerShop loaded from plugin.yml, once for each test class. */
abstract class ServerTest {
    static Server server;
    static World world;
    static PlayerShop plugin;
    static Economy economy;

    /**
     * Vault and ClearLag are enabled before PlayerShop so they are already present when PlayerShop
     * enables and looks for them; the economy is read from the services manager afterwards, and 20
     * scheduler ticks run so tasks queued during enabling have happened before a test looks.
     */
    static void start(boolean vault, boolean clearLag) throws IOException {
        server = new Server(Files.createTempDirectory("server").toFile());
        world = Bukkit.getWorld("world");
        PluginManager plugins = server.getPluginManager();
        if (vault)
            plugins.enablePlugin(plugins.loadPlugin(new StringReader("name: Vault\nmain: net.milkbowl.vault.Vault")));
        if (clearLag)
            plugins.enablePlugin(plugins.loadPlugin(new StringReader("name: ClearLag\nmain: me.minebuilders.clearlag.ClearLag")));
        plugin = (PlayerShop) plugins.loadPlugin(new InputStreamReader(ServerTest.class.getResourceAsStream("/plugin.yml"), StandardCharsets.UTF_8));
        plugins.enablePlugin(plugin);
        if (vault)
            economy = server.getServicesManager().getRegistration(Economy.class).getProvider();
        server.getScheduler().advance(20);
    }

    /**
     * Chests stand at y 64; the sign helper hangs signs on their south side, at z plus one.
     */
    static Block chest(int x, int z) {
        Block chest = world.getBlockAt(x, 64, z);
        chest.setType(Material.CHEST);
        return chest;
    }

    /** The owner hangs a sign on the south side of the chest and writes type and price on it. */
    static Block sign(Player owner, Block chest, String type, String price) {
        Block sign = owner.place(chest, BlockFace.SOUTH, Material.OAK_SIGN);
        owner.write(sign, type, price);
        return sign;
    }

    /** A shop at x, 0 selling diamonds for 10 each, its chest holding the stacks given. */
    static Block shop(String owner, int x, String type, ItemStack... stock) {
        // Reuses a player who is already online, so one owner can hold several shops.
        Player player = server.getPlayerExact(owner) != null ? server.getPlayerExact(owner) : server.join(owner);
        Block chest = chest(x, 0);
        Block sign = sign(player, chest, type, "10");
        // A sneaking left click on the sign with an item in hand sets what the shop sells;
        // sneaking is turned off again so this player's later clicks are ordinary ones.
        player.setSneaking(true);
        player.setItemInHand(new ItemStack(Material.DIAMOND));
        player.click(sign, Action.LEFT_CLICK_BLOCK);
        player.setSneaking(false);
        ((Chest) chest.getState()).getInventory().addItem(stock);
        return sign;
    }

    static Shop shopAt(Block block) {
        // Shops are keyed by their chest's location, which lies north of the sign.
        return plugin.getShops().get(block.getRelative(BlockFace.NORTH).getLocation());
    }

    /** What the shop's owner file holds for the shop, or null. */
    static String saved(Shop shop) {
        // One file per owner UUID under shops, with one entry per shop keyed by its serialized
        // location; a missing file or key gives null.
        File file = new File(plugin.getDataFolder(), "shops/" + shop.getUuid() + ".yml");
        return YamlConfiguration.loadConfiguration(file).getString(Serializer.serializeLocation(shop.getLocation()));
    }

    static int count(Block chest, Material type) {
        // Empty slots are null and skipped; stacks of 5 and 3 diamonds count as 8.
        return Arrays.stream(((Chest) chest.getState()).getInventory().getContents()).filter(Objects::nonNull)
                .filter(stack -> stack.getType() == type).mapToInt(ItemStack::getAmount).sum();
    }

    static void assertSaw(Player player, String text) {
        assertTrue(player.getReceived().stream().anyMatch(line -> line.contains(text)), player.getName() + " did not see " + text);
    }
}
