/*
 * Each run passes every online player to the action bar HUD's update. How often that happens
 * depends on how the task is scheduled; the HUD test sees the bar within 20 ticks.
 */
package me.syn.hydration.tasks;

import me.syn.hydration.HydrationPlugin;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Redraws the action bar of every online player.
 */
public class HudTask extends BukkitRunnable {

    private final HydrationPlugin plugin;

    public HudTask(HydrationPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        for (Player player : plugin.getServer().getOnlinePlayers()) {
            plugin.getActionBarHUD().update(player);
        }
    }
}
