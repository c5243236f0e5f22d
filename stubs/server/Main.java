// The start: does the Minecraft server's part for PlayerShop on the stand-in in stubs/. Loads the Vault stand-in
// (left out with --no-vault) and PlayerShop from its plugin.yml, then runs each line read as a console command
// until "stop" or the end of input. Usage: Main [folder] [--no-vault]
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.plugin.PluginManager;

public final class Main {

    public static void main(String[] args) throws IOException {
        List<String> options = Arrays.asList(args);
        Server server = new Server(new File(args.length > 0 && !args[0].startsWith("--") ? args[0] : "server"));
        PluginManager plugins = server.getPluginManager();
        if (!options.contains("--no-vault"))
            plugins.enablePlugin(plugins.loadPlugin(new StringReader("name: Vault\nmain: net.milkbowl.vault.Vault")));
        plugins.enablePlugin(plugins.loadPlugin(new InputStreamReader(Main.class.getResourceAsStream("/plugin.yml"), StandardCharsets.UTF_8)));
        server.getScheduler().advance(20);
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = console.readLine()) != null && !line.trim().equals("stop"); ) {
            if (!line.trim().isEmpty())
                server.dispatchCommand(server.getConsoleSender(), line);
            server.getScheduler().advance(1);
        }
        plugins.disablePlugins();
    }
}
