/*
 * Read-only access to per-player statistics. Each getter fetches ThirstData through
 * PlayerDataManager.get, which loads the player on first access, and current thirst goes through
 * ThirstManager.
 */
package me.syn.hydration.managers;

import me.syn.hydration.HydrationPlugin;

import org.bukkit.entity.Player;

public class StatisticsManager {

    private final HydrationPlugin plugin;

    public StatisticsManager(HydrationPlugin plugin) {
        this.plugin = plugin;
    }

    public boolean isEnabled() {
        // Defaults to enabled when the key is absent. The getters below do not consult this flag,
        // so callers must check it themselves.
        return plugin.getConfigManager().config().getBoolean("statistics.enabled", true);
    }

    public long getTotalDrinksConsumed(Player player) {
        return plugin.getPlayerDataManager().get(player).getTotalDrinksConsumed();
    }

    public long getTimesDehydrated(Player player) {
        return plugin.getPlayerDataManager().get(player).getTimesDehydrated();
    }

    public double getLifetimeHydrationRestored(Player player) {
        return plugin.getPlayerDataManager().get(player).getLifetimeHydrationRestored();
    }

    public long getLongestSurvivalWithoutDrinkingTicks(Player player) {
        return plugin.getPlayerDataManager().get(player).getLongestSurvivalWithoutDrinkingTicks();
    }

    public double getCurrentThirst(Player player) {
        return plugin.getThirstManager().getThirst(player);
    }
}
