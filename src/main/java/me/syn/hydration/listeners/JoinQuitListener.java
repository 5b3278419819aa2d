/*
 * Ties per-player state to presence. A join calls the data manager's get so the player's data is
 * loaded. A quit saves and unloads that data, then clears the player's combat and mining tracker
 * entries by UUID.
 */
package me.syn.hydration.listeners;

import me.syn.hydration.HydrationPlugin;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Loads a player's thirst data on join, and saves it and drops every per-player entry on quit.
 */
public class JoinQuitListener implements Listener {

    private final HydrationPlugin plugin;

    public JoinQuitListener(HydrationPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        // The returned data is not used; the call is made so the data is loaded when the player
        // joins.
        plugin.getPlayerDataManager().get(event.getPlayer());
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        plugin.getPlayerDataManager().saveAndUnload(player);
        plugin.getCombatTracker().clear(player.getUniqueId());
        plugin.getMiningTracker().clear(player.getUniqueId());
    }
}
