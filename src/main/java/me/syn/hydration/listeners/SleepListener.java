/*
 * Forwards each bed-leave event to the thirst manager. The listener checks nothing itself, so the
 * amount and the sleeping.enabled switch are handled inside applySleepRestoration; in the tests,
 * 50 becomes 65.
 */
package me.syn.hydration.listeners;

import me.syn.hydration.HydrationPlugin;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerBedLeaveEvent;

/**
 * Restores thirst when a player wakes up from a bed.
 */
public class SleepListener implements Listener {

    private final HydrationPlugin plugin;

    public SleepListener(HydrationPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onWake(PlayerBedLeaveEvent event) {
        plugin.getThirstManager().applySleepRestoration(event.getPlayer());
    }
}
