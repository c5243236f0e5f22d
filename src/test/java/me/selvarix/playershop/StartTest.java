/*
 * Checks start-up and configuration on a server with Vault but without ClearLag: what plugin.yml
 * wires up, how reload applies an edited config, the sound setting, and shops surviving a disable
 * and re-enable of the plugin. Config edits go to the file on disk and take effect only when
 * reload runs.
 */
package me.selvarix.playershop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.stream.Collectors;

import me.selvarix.playershop.api.shop.Shop;
import me.selvarix.playershop.command.ReloadCommand;
import me.selvarix.playershop.enums.ShopType;
import me.selvarix.playershop.listener.BlockListener;
import me.selvarix.playershop.listener.InteractListener;
import me.selvarix.playershop.listener.MenuListener;
import me.selvarix.playershop.listener.SignListener;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.plugin.PluginManager;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StartTest extends ServerTest {

    @BeforeAll
    static void startServer() throws IOException {
        start(true, false);
    }

    private static void editConfig(String from, String to) throws IOException {
        // Replaces the text wherever it occurs in config.yml, line by line; text found in no line
        // leaves the file unchanged.
        Path config = new File(plugin.getDataFolder(), "config.yml").toPath();
        Files.write(config, Files.readAllLines(config).stream().map(line -> line.replace(from, to)).collect(Collectors.toList()));
    }

    @Test
    void pluginYmlStartsCommandListenersAndDataFolder() {
        assertTrue(plugin.isEnabled());
        assertInstanceOf(ReloadCommand.class, plugin.getCommand("playershop").getExecutor());
        // ClearListener is absent because ClearLag is not loaded, leaving exactly these four
        // listeners.
        assertEquals(new HashSet<>(Arrays.asList(BlockListener.class, InteractListener.class, SignListener.class, MenuListener.class)),
                server.getPluginManager().getListeners(plugin).stream().map(Object::getClass).collect(Collectors.toSet()));
        assertTrue(new File(plugin.getDataFolder(), "config.yml").isFile());
        assertTrue(new File(plugin.getDataFolder(), "shops").isDirectory());
    }

    @Test
    void reloadAppliesTheEditedConfigForAdminsOnly() throws IOException {
        Block sign = shop("Ann", 0, "[basic]");
        Player neighbour = server.join("Gil");
        // A second shop chest at 2, 0, with Gil's sign on its west side at 1, 0.
        Block next = neighbour.place(chest(2, 0), BlockFace.WEST, Material.OAK_SIGN);
        neighbour.write(next, "[basic]", "10");
        Player admin = server.join("Bob");
        admin.setOp(true);
        Player player = server.join("Cat");
        editConfig("each", "apiece");
        editConfig("[Shop]", "[Sale]");
        // Without admin rights, reload only shows the usage line; an admin who gives no argument
        // gets it too, and the display name stays as it was until reload runs.
        server.dispatchCommand(player, "playershop reload");
        assertSaw(player, "/playershop reload");
        server.dispatchCommand(admin, "playershop");
        assertSaw(admin, "/playershop reload");
        assertEquals("\u00A76$10 \u00A77each", shopAt(sign).getDisplay().getCustomName());

        // After reload the display name and the first line of Ann's sign follow the new config,
        // Gil's sign keeps its owner line, and tab completion offers reload to the admin only.
        server.dispatchCommand(admin, "playershop reload");
        assertSaw(admin, "Configuration has been reloaded!");
        assertEquals("\u00A76$10 \u00A77apiece", shopAt(sign).getDisplay().getCustomName());
        assertEquals("\u00A71[Sale]", ((Sign) sign.getState()).getLine(0));
        assertEquals("\u00A70Gil's shop", ((Sign) next.getState()).getLine(1));
        assertEquals(Collections.singletonList("reload"), server.tabComplete(admin, "playershop "));
        assertEquals(Collections.emptyList(), server.tabComplete(player, "playershop "));
    }

    @Test
    void menuSoundsFollowTheSoundSetting() throws IOException {
        Block sign = shop("Dot", 10, "[basic]");
        Player buyer = server.join("Eli");
        buyer.click(sign, Action.RIGHT_CLICK_BLOCK);
        buyer.closeInventory();
        // Opening and closing the menu plays the ender chest sounds while sound is true.
        assertSaw(buyer, "hears BLOCK_ENDER_CHEST_OPEN");
        assertSaw(buyer, "hears BLOCK_ENDER_CHEST_CLOSE");
        editConfig("sound: true", "sound: false");
        // The console reloads, and earlier messages are cleared so only sounds after the change
        // are checked.
        server.dispatchCommand(server.getConsoleSender(), "playershop reload");
        buyer.getReceived().clear();
        buyer.click(sign, Action.RIGHT_CLICK_BLOCK);
        buyer.closeInventory();
        assertFalse(buyer.getReceived().stream().anyMatch(line -> line.contains("ENDER_CHEST")));
    }

    @Test
    void shopsSurviveARestart() {
        Block sign = shop("Fox", 20, "[enhanced]");
        Shop before = shopAt(sign);
        before.setSales(12);
        PluginManager plugins = server.getPluginManager();
        // Disabling removes the display item and leaves the shop saved with price 10, sales 12,
        // its type and its item.
        plugins.disablePlugin(plugin);
        assertTrue(before.getDisplay().isDead());
        assertTrue(saved(before).endsWith(";10;12;ENHANCED;DIAMOND"));

        // A new plugin instance replaces the static one, so shopAt reads the shops it loaded.
        plugin = (PlayerShop) plugins.loadPlugin(new InputStreamReader(StartTest.class.getResourceAsStream("/plugin.yml"), StandardCharsets.UTF_8));
        plugins.enablePlugin(plugin);
        server.getScheduler().advance(20);
        Shop after = shopAt(sign);
        // The shop comes back with the same price, sales, type, item and owner.
        assertEquals(Arrays.asList(10.0, 12.0, ShopType.ENHANCED, Material.DIAMOND, before.getUuid()),
                Arrays.asList(after.getPrice(), after.getSales(), after.getShopType(), after.getSold(), after.getUuid()));
        Location above = before.getLocation().clone().add(0.5, 1, 0.5);
        // Exactly one item entity lies within a block of the spot above the chest, so the display
        // is spawned again once, not twice.
        assertEquals(1, world.getNearbyEntities(above, 1, 1, 1, entity -> entity instanceof Item).size());
    }
}
