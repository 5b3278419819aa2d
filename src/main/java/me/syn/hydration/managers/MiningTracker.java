package me.syn.hydration.managers;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;

/**
 * Tracks whether a player has recently broken a block. Used so the activity
 * multiplier for "mining" only applies for a short window after mining.
 */
public class MiningTracker {

    /**
     * Inclusive window: a break 4000 ms ago still counts as mining, 4001 ms does not.
     */
    private static final long MINING_WINDOW_MILLIS = 4000;

    /**
     * Entries are never expired here; clear must be called on quit or the map grows with every
     * player seen.
     */
    private final Map<UUID, Long> lastBlockBreak = new ConcurrentHashMap<>();

    public void markMining(Player player) {
        lastBlockBreak.put(player.getUniqueId(), System.currentTimeMillis());
    }

    public boolean isMining(Player player) {
        Long last = lastBlockBreak.get(player.getUniqueId());
        if (last == null) return false;
        return System.currentTimeMillis() - last <= MINING_WINDOW_MILLIS;
    }

    public void clear(UUID uuid) {
        lastBlockBreak.remove(uuid);
    }
}
