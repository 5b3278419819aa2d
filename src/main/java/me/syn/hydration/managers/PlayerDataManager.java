/*
 * Caches one ThirstData per player UUID. It loads the data from the player's persistent data
 * container on the first get and writes it back only when save, saveAndUnload or saveAll runs.
 * Other managers reach player state only through get, so any read through them loads the player.
 * After an unload, the next get reads the container again.
 */
package me.syn.hydration.managers;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.syn.hydration.HydrationPlugin;
import me.syn.hydration.data.ThirstData;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class PlayerDataManager {

    private final HydrationPlugin plugin;
    private final Map<UUID, ThirstData> cache = new ConcurrentHashMap<>();

    private final NamespacedKey keyThirst;
    private final NamespacedKey keyDrinks;
    private final NamespacedKey keyDehydrated;
    private final NamespacedKey keyLifetimeRestored;
    private final NamespacedKey keyLongestSurvival;

    public PlayerDataManager(HydrationPlugin plugin) {
        this.plugin = plugin;
        this.keyThirst = new NamespacedKey(plugin, "thirst");
        this.keyDrinks = new NamespacedKey(plugin, "stat_drinks");
        this.keyDehydrated = new NamespacedKey(plugin, "stat_dehydrated");
        this.keyLifetimeRestored = new NamespacedKey(plugin, "stat_lifetime_restored");
        this.keyLongestSurvival = new NamespacedKey(plugin, "stat_longest_survival");
    }

    /**
     * Loads (or returns cached) ThirstData for a player.
     * Reads persisted values from the player's PDC.
     */
    public ThirstData get(Player player) {
        // computeIfAbsent runs load at most once per cached UUID. Later calls return the same
        // ThirstData object, so changes made through it last until it is saved or unloaded.
        return cache.computeIfAbsent(player.getUniqueId(), id -> load(player));
    }

    public boolean isLoaded(UUID uuid) {
        // Checks the cache only and never triggers a load, unlike get.
        return cache.containsKey(uuid);
    }

    private ThirstData load(Player player) {
        PersistentDataContainer pdc = player.getPersistentDataContainer();
        double max = plugin.getConfigManager().config().getDouble("thirst.max", 100.0);
        // If no starting value is configured it falls back to the max, so a new player starts
        // full.
        double starting = plugin.getConfigManager().config().getDouble("thirst.starting-value", max);

        double thirst = pdc.getOrDefault(keyThirst, PersistentDataType.DOUBLE, starting);
        long drinks = pdc.getOrDefault(keyDrinks, PersistentDataType.LONG, 0L);
        long dehydrated = pdc.getOrDefault(keyDehydrated, PersistentDataType.LONG, 0L);
        double lifetimeRestored = pdc.getOrDefault(keyLifetimeRestored, PersistentDataType.DOUBLE, 0.0);
        long longestSurvival = pdc.getOrDefault(keyLongestSurvival, PersistentDataType.LONG, 0L);

        // Stored thirst is capped at the current max but not raised. With max 80, a saved 95 loads
        // as 80 and a saved 30 stays 30.
        ThirstData data = new ThirstData(player.getUniqueId(), Math.min(thirst, max));
        data.loadStatistics(drinks, dehydrated, lifetimeRestored, longestSurvival);
        // The bypass flag is captured once at load; ThirstManager.isBypassing also checks the
        // permission live.
        data.setBypass(player.hasPermission("hydration.bypass"));
        return data;
    }

    /**
     * Saves a player's cached data to their PDC.
     */
    public void save(Player player) {
        ThirstData data = cache.get(player.getUniqueId());
        // Players with no cached entry are skipped, so nothing is written for a player never
        // loaded or already unloaded.
        if (data == null) return;

        PersistentDataContainer pdc = player.getPersistentDataContainer();
        pdc.set(keyThirst, PersistentDataType.DOUBLE, data.getThirst());
        pdc.set(keyDrinks, PersistentDataType.LONG, data.getTotalDrinksConsumed());
        pdc.set(keyDehydrated, PersistentDataType.LONG, data.getTimesDehydrated());
        pdc.set(keyLifetimeRestored, PersistentDataType.DOUBLE, data.getLifetimeHydrationRestored());
        pdc.set(keyLongestSurvival, PersistentDataType.LONG, data.getLongestSurvivalWithoutDrinkingTicks());
    }

    /**
     * Saves and unloads a player's data from cache.
     */
    public void saveAndUnload(Player player) {
        // Save must come before remove, because save reads from the cache and would find nothing
        // afterwards.
        save(player);
        cache.remove(player.getUniqueId());
    }

    public void saveAll() {
        for (Player player : plugin.getServer().getOnlinePlayers()) {
            save(player);
        }
    }

    public void unloadAll() {
        // Drops every entry without saving, so changes made since the last save are lost unless
        // saveAll ran first.
        cache.clear();
    }
}
