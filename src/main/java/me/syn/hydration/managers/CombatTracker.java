package me.syn.hydration.managers;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;

/**
 * Tracks whether a player has recently done something combat related.
 * Used to apply the combat activity multiplier to thirst drain.
 */
public class CombatTracker {

    /**
     * The window is inclusive: an action exactly 8000 ms ago still counts as combat, 8001 ms does
     * not.
     */
    private static final long COMBAT_WINDOW_MILLIS = 8000;

    /**
     * Concurrent map so event handlers and scheduled tasks can touch it without extra locking;
     * entries stay until clear is called.
     */
    private final Map<UUID, Long> lastCombatAction = new ConcurrentHashMap<>();

    public void markInCombat(Player player) {
        lastCombatAction.put(player.getUniqueId(), System.currentTimeMillis());
    }

    public boolean isInCombat(Player player) {
        Long last = lastCombatAction.get(player.getUniqueId());
        if (last == null) return false;
        return System.currentTimeMillis() - last <= COMBAT_WINDOW_MILLIS;
    }

    public void clear(UUID uuid) {
        lastCombatAction.remove(uuid);
    }
}
