/*
 * Applies every change to a player's thirst and computes how fast it drains. Each operation
 * fetches the cached ThirstData through PlayerDataManager.get and reads limits and modifiers from
 * config on every call. Gains go through addThirst, which also updates lifetime-restored and the
 * drink timer. Drain speed is the product of an activity, a biome and a day/night factor, each 1.0
 * when its section is missing or disabled.
 */
package me.syn.hydration.managers;

import me.syn.hydration.HydrationPlugin;
import me.syn.hydration.data.ThirstData;

import org.bukkit.block.Biome;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class ThirstManager {

    private final HydrationPlugin plugin;

    public ThirstManager(HydrationPlugin plugin) {
        this.plugin = plugin;
    }

    public double getMax() {
        return plugin.getConfigManager().config().getDouble("thirst.max", 100.0);
    }

    public double getThirst(Player player) {
        return plugin.getPlayerDataManager().get(player).getThirst();
    }

    public double getPercent(Player player) {
        // Percent is computed against the current max, so changing thirst.max shifts percentages
        // without touching stored values.
        return plugin.getPlayerDataManager().get(player).getPercent(getMax());
    }

    public void setThirst(Player player, double amount) {
        ThirstData data = plugin.getPlayerDataManager().get(player);
        data.setThirst(amount, getMax());
    }

    public void addThirst(Player player, double amount) {
        ThirstData data = plugin.getPlayerDataManager().get(player);
        double before = data.getThirst();
        data.setThirst(before + amount, getMax());

        // The gain is measured from the stored value after setThirst rather than from amount, so
        // only the change that actually took effect is counted.
        double actuallyAdded = data.getThirst() - before;
        // Only real gains update lifetime totals and reset the drink timer; losses and zero
        // changes leave both untouched. Every source of gain counts, including weather and sleep,
        // not just drinks.
        if (actuallyAdded > 0) {
            data.addLifetimeHydrationRestored(actuallyAdded);
            data.resetTicksSinceLastDrink();
        }
    }

    public void removeThirst(Player player, double amount) {
        // For a positive amount this is a negative add, which never updates lifetime totals or the
        // drink timer.
        addThirst(player, -amount);
    }

    /**
     * Adds hydration for a drink, increments the drink counter, and returns
     * the amount of thirst actually restored.
     */
    public double consumeDrink(Player player, double baseAmount) {
        ThirstData data = plugin.getPlayerDataManager().get(player);

        double before = data.getThirst();
        addThirst(player, baseAmount);
        // The drink counter increments even when the restored amount is zero.
        data.incrementDrinksConsumed();

        // The restored amount is recomputed here because addThirst returns nothing. For example,
        // before 70 and after 80 returns 10.
        return data.getThirst() - before;
    }

    /**
     * @return true if the player should be completely unaffected by the thirst system.
     */
    public boolean isBypassing(Player player) {
        ThirstData data = plugin.getPlayerDataManager().get(player);
        // The permission is also checked live, so a permission granted after load still bypasses
        // while the cached flag is false.
        return data.isBypass() || player.hasPermission("hydration.bypass");
    }

    /**
     * Computes the combined multiplier for thirst drain based on the player's current state.
     * Multipliers stack (multiply). Returns 1.0 if no modifiers apply.
     */
    public double computeDrainMultiplier(Player player) {
        double multiplier = 1.0;
        // Activity multipliers
        multiplier *= activityMultiplier(player);
        // Biome multipliers
        multiplier *= biomeMultiplier(player);
        // Day / night
        multiplier *= dayNightMultiplier(player);
        // Example: activity 1.5, biome 1.2 and night 1.1 give 1.5 × 1.2 × 1.1 = 1.98.
        return multiplier;
    }

    private double activityMultiplier(Player player) {
        ConfigurationSection cfg = plugin.getConfigManager().config().getConfigurationSection("activity-drain");
        if (cfg == null || !cfg.getBoolean("enabled", true)) return 1.0;
        ConfigurationSection mult = cfg.getConfigurationSection("multipliers");
        if (mult == null) return 1.0;

        // For example, a player riding a mount while in combat gets riding-mount, because the
        // vehicle check comes earlier.
        String key = "idle";
        // First matching activity wins
        if (player.isSwimming()) key = "swimming";
        else if (player.getEyeLocation().getBlock().isLiquid()) key = "underwater";
        else if (player.isGliding()) key = "elytra-flying";
        else if (player.getVehicle() != null) key = "riding-mount";
        else if (plugin.getCombatTracker().isInCombat(player)) key = "combat";
        else if (player.isSprinting()) key = "sprinting";
        else if (isMining(player)) key = "mining";
        else if (!player.isOnGround()) key = "jumping";
        else if (player.getVelocity().lengthSquared() > 0.001) key = "walking";

        // Any activity key absent from multipliers, including idle, yields 1.0. The walking check
        // needs squared velocity above 0.001, which is a speed above about 0.032.
        return mult.getDouble(key, 1.0);
    }

    private boolean isMining(Player player) {
        return plugin.getMiningTracker().isMining(player);
    }

    private double biomeMultiplier(Player player) {
        ConfigurationSection cfg = plugin.getConfigManager().config().getConfigurationSection("biome-effects");
        if (cfg == null || !cfg.getBoolean("enabled", true)) return 1.0;

        Biome biome = player.getLocation().getBlock().getBiome();
        // Uses the biome of the block at the player's location; the dirty-water factor is ignored
        // here.
        return getBiomeModifiers(biome).drainMultiplier();
    }

    public record BiomeModifiers(double drainMultiplier, double dirtyWaterMultiplier) {}

    /**
     * Returns the explicit drain and dirty-water multipliers from biomes.yml for the given biome.
     * Looks up increase-thirst first, then decrease-thirst, then falls back to default.
     */
    public BiomeModifiers getBiomeModifiers(Biome biome) {
        FileConfiguration biomesCfg = plugin.getConfigManager().biomes();
        // Try both sections since biome keys could be under either
        String key = biome.getKey().getKey().toUpperCase();
        for (String section : new String[] { "increase-thirst", "decrease-thirst" }) {
            ConfigurationSection sec = biomesCfg.getConfigurationSection(section);
            // Only entries that are sections match, and increase-thirst is checked first, so a
            // biome listed in both uses its increase-thirst values.
            if (sec != null && sec.isConfigurationSection(key)) {
                ConfigurationSection entry = sec.getConfigurationSection(key);
                double drain = entry.getDouble("drain-multiplier", 1.0);
                double dirty = entry.getDouble("dirty-water-multiplier", 1.0);
                return new BiomeModifiers(drain, dirty);
            }
        }
        // Default fallback
        ConfigurationSection def = biomesCfg.getConfigurationSection("default");
        double drain = def != null ? def.getDouble("drain-multiplier", 1.0) : 1.0;
        // Without a default section both factors are 1.0, and a matched entry that lacks either
        // value also gets 1.0 for it.
        double dirty = def != null ? def.getDouble("dirty-water-multiplier", 1.0) : 1.0;
        return new BiomeModifiers(drain, dirty);
    }

    private double dayNightMultiplier(Player player) {
        ConfigurationSection cfg = plugin.getConfigManager().config().getConfigurationSection("day-night");
        // Unlike the other sections, this one is off unless enabled is set to true.
        if (cfg == null || !cfg.getBoolean("enabled", false)) return 1.0;
        long time = player.getWorld().getTime();
        // World time 6000 counts as day, 13000 as night, and 23900 as day again.
        boolean isDay = time < 12300 || time > 23850;
        return isDay ? cfg.getDouble("day-multiplier", 1.0) : cfg.getDouble("night-multiplier", 1.0);
    }

    /**
     * Applies weather-based passive thirst restoration if conditions are met.
     */
    public void applyWeatherRestoration(Player player) {
        ConfigurationSection cfg = plugin.getConfigManager().config().getConfigurationSection("weather-effects");
        if (cfg == null || !cfg.getBoolean("enabled", true)) return;

        if (!player.getWorld().hasStorm()) return;
        // The player counts as covered when the highest block in the column is above their block
        // Y. Standing at Y 64 under a roof at Y 70 gives nothing.
        if (player.getWorld().getHighestBlockYAt(player.getLocation()) > player.getLocation().getBlockY()) {
            return; // player not exposed to sky
        }

        boolean thundering = player.getWorld().isThundering();
        // Thunder replaces the rain amount rather than adding to it.
        double amount = thundering
                ? cfg.getDouble("thunder-restore-per-interval", 0.6)
                : cfg.getDouble("rain-restore-per-interval", 0.3);
        addThirst(player, amount);
    }

    /**
     * Applies sleep restoration if sleeping restoration is enabled.
     */
    public void applySleepRestoration(Player player) {
        ConfigurationSection cfg = plugin.getConfigManager().config().getConfigurationSection("sleeping");
        if (cfg == null || !cfg.getBoolean("enabled", true)) return;
        addThirst(player, cfg.getDouble("restore-amount", 15.0));
    }
}
