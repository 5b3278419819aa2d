/*
 * Reports player activity to the combat and mining trackers. In an entity-on-entity hit, each side
 * that is a player is marked, so a player-versus-player hit marks both. Damage is marked even when
 * the event is cancelled, while block breaks count only when not cancelled.
 */
package me.syn.hydration.listeners;

import me.syn.hydration.HydrationPlugin;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/**
 * Marks players as "recently active" so the drain system can apply
 * combat / mining multipliers.
 */
public class ActivityListener implements Listener {

    private final HydrationPlugin plugin;

    public ActivityListener(HydrationPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onDamage(EntityDamageByEntityEvent event) {
        if (event.getEntity() instanceof Player victim) {
            plugin.getCombatTracker().markInCombat(victim);
        }
        if (event.getDamager() instanceof Player attacker) {
            plugin.getCombatTracker().markInCombat(attacker);
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event) {
        plugin.getMiningTracker().markMining(event.getPlayer());
    }
}
