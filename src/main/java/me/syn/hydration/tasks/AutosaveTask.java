/*
 * Runnable that, each time it runs, saves all thirst data through the player data manager and logs
 * a confirmation line only when debug mode is on.
 */
package me.syn.hydration.tasks;

import me.syn.hydration.HydrationPlugin;

import org.bukkit.scheduler.BukkitRunnable;

public class AutosaveTask extends BukkitRunnable {

    private final HydrationPlugin plugin;

    public AutosaveTask(HydrationPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        plugin.getPlayerDataManager().saveAll();

        if (plugin.isDebug()) {
            plugin.getLogger().info("[Hydration] Autosaved thirst data for all online players.");
        }
    }
}
