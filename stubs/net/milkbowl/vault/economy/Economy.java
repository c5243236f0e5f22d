// Stand-in for Vault's Economy: balances kept in memory, as an economy plug-in keeps them; every account starts at 0.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.OfflinePlayer;

public class Economy {
    private final Map<UUID, Double> balances = new HashMap<>();

    public double getBalance(OfflinePlayer player) {
        return balances.getOrDefault(player.getUniqueId(), 0.0);
    }

    /** Refuses, changing nothing, when the balance is too low. */
    public boolean withdrawPlayer(OfflinePlayer player, double amount) {
        if (getBalance(player) < amount)
            return false;
        balances.put(player.getUniqueId(), getBalance(player) - amount);
        return true;
    }

    /**
     * Real Vault returns an EconomyResponse here.
     */
    public boolean depositPlayer(OfflinePlayer player, double amount) {
        balances.put(player.getUniqueId(), getBalance(player) + amount);
        return true;
    }
}
