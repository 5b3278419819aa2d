/*
 * Each run drains thirst for every online player who is not bypassing, by the base amount times a
 * per-player multiplier, then applies weather restoration. It then advances the player's
 * time-since-drink by the configured interval and marks dehydration once thirst reaches zero.
 * Potion effects and warnings are applied last, so they reflect the thirst level after this run's
 * drain.
 */
package me.syn.hydration.tasks;

import me.syn.hydration.HydrationPlugin;
import me.syn.hydration.data.ThirstData;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class ThirstDrainTask extends BukkitRunnable {

    private final HydrationPlugin plugin;

    public ThirstDrainTask(HydrationPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        // The interval is not used for scheduling here; it is passed to tickSinceLastDrink as the
        // time counted for each run.
        long intervalTicks = plugin.getConfigManager().config().getLong("thirst.drain-interval-ticks", 100L);
        double baseDrain = plugin.getConfigManager().config().getDouble("thirst.base-drain-amount", 1.0);

        for (Player player : plugin.getServer().getOnlinePlayers()) {
            if (!player.isOnline()) continue;

            ThirstData data = plugin.getPlayerDataManager().get(player);

            if (plugin.getThirstManager().isBypassing(player)) continue;

            double multiplier = plugin.getThirstManager().computeDrainMultiplier(player);
            plugin.getThirstManager().removeThirst(player, baseDrain * multiplier);

            // Weather restoration runs after the drain, so both adjustments land in the same run.
            plugin.getThirstManager().applyWeatherRestoration(player);

            data.tickSinceLastDrink(intervalTicks);
            // Thirst is checked after both the drain and the restoration, so restoration can keep
            // a player just above zero.
            if (data.getThirst() <= 0) {
                data.markDehydratedIfNeeded();
            }

            plugin.getPotionEffectManager().apply(player);
            plugin.getWarningManager().checkAndWarn(player);
        }
    }
}
