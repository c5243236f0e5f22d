// Stand-in for the Vault plug-in together with an economy plug-in: once enabled, it offers the in-memory Economy.
package net.milkbowl.vault;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin {

    @Override
    public void onEnable() {
        getServer().getServicesManager().register(Economy.class, new Economy());
    }
}
