/*
 * Starts the server without Vault or ClearLag and checks that PlayerShop turns itself off, leaving
 * no command executor and no listeners behind.
 */
package me.selvarix.playershop;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class NoEconomyTest extends ServerTest {

    @Test
    void withoutVaultThePluginDisablesItself() throws IOException {
        // The disable message goes to standard output, so output is captured here; the finally
        // restores the real stream even if start throws.
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setOut(new PrintStream(console, true));
        try {
            start(false, false);
        } finally {
            System.setOut(out);
        }
        assertTrue(console.toString().contains("Disabling plugin, no economy plugin has been found"));
        assertFalse(plugin.isEnabled());
        assertNull(plugin.getCommand("playershop").getExecutor());
        assertTrue(server.getPluginManager().getListeners(plugin).isEmpty());
    }
}
