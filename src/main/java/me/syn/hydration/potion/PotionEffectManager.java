/*
 * Applies thirst consequences to one player by picking a single bracket from the potions config's
 * "thresholds" section, based on the player's thirst percent. The chosen bracket's listed potion
 * effects are applied, followed by its optional extras: random darkness, nausea and sound cues,
 * fixed damage, and stopping a sprint. Nothing happens when status effects are disabled in the
 * main config or the player is bypassing thirst. Since the drain task calls this once per player
 * per run, the random extras and the damage recur at that rate.
 */
package me.syn.hydration.potion;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import me.syn.hydration.HydrationPlugin;
import me.syn.hydration.data.ThirstData;

import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PotionEffectManager {

    private final HydrationPlugin plugin;
    /**
     * One shared Random supplies the chance rolls for every player's darkness, nausea and sound
     * extras.
     */
    private final Random random = new Random();

    public PotionEffectManager(HydrationPlugin plugin) {
        this.plugin = plugin;
    }

    public void apply(Player player) {
        if (!plugin.getConfigManager().config().getBoolean("status-effects.enabled", true)) return;
        if (plugin.getThirstManager().isBypassing(player)) return;

        ThirstData data = plugin.getPlayerDataManager().get(player);
        double percent = data.getPercent(plugin.getThirstManager().getMax());

        ConfigurationSection thresholds = plugin.getConfigManager().potions().getConfigurationSection("thresholds");
        if (thresholds == null) return;

        // Find the matching threshold bracket. The keys are percentage strings, walked in descending
        // order; the LOWEST threshold whose key is >= the current percent wins.
        TreeMap<Integer, String> sorted = new TreeMap<>();
        // Non-numeric keys are skipped, and the TreeMap orders keys numerically, so "100" sorts
        // after "20" rather than before it.
        for (String key : thresholds.getKeys(false)) {
            try {
                sorted.put(Integer.parseInt(key), key);
            } catch (NumberFormatException ignored) { }
        }

        String matchedKey = null;
        // For example, with keys 20, 40 and 70 and a percent of 35, key 70 matches first and 40
        // overwrites it, while 20 does not match, leaving 40.
        for (Map.Entry<Integer, String> entry : sorted.descendingMap().entrySet()) {
            if (percent <= entry.getKey()) matchedKey = entry.getValue();
        }
        // A percent above every key matches no bracket, so no effects apply.
        if (matchedKey == null) return;

        ConfigurationSection bracket = thresholds.getConfigurationSection(matchedKey);
        if (bracket == null) return;
        // A warning-only bracket still wins the match but stops here, so no effects come from any
        // other bracket at that percent.
        if (bracket.getBoolean("warning-only", false)) return;

        List<Map<?, ?>> effects = bracket.getMapList("effects");
        for (Map<?, ?> raw : effects) {
            try {
                PotionEffectType type = PotionEffectType.getByName(String.valueOf(raw.get("type")));
                if (type == null) continue;
                int amplifier = raw.get("amplifier") instanceof Number n ? n.intValue() : 0;
                // A missing or non-numeric amplifier falls back to 0 and a missing duration to 100
                // ticks.
                int duration = raw.get("duration-ticks") instanceof Number n ? n.intValue() : 100;

                // The flags hide the effect particles but keep the effect icon.
                player.addPotionEffect(new PotionEffect(type, duration, amplifier, false, false, true));
            } catch (Exception ex) {
                plugin.getLogger().warning("Failed to apply potion effect from potions.yml: " + ex.getMessage());
            }
        }

        // Each extra rolls independently on every call: darkness 1 in 5, each sound 1 in 4, and
        // nausea 1 in 6.
        if (bracket.getBoolean("darkness-flashes", false) && random.nextInt(5) == 0) {
            player.addPotionEffect(new PotionEffect(PotionEffectType.DARKNESS, 30, 0, false, false, false));
        }
        if (bracket.getBoolean("heartbeat-sound", false) && random.nextInt(4) == 0) {
            playConfiguredSound(player, "low-thirst.heartbeat");
        }
        if (bracket.getBoolean("heavy-breathing-sound", false) && random.nextInt(4) == 0) {
            playConfiguredSound(player, "low-thirst.heavy-breathing");
        }
        if (bracket.getBoolean("optional-nausea", false) && random.nextInt(6) == 0) {
            player.addPotionEffect(new PotionEffect(PotionEffectType.NAUSEA, 60, 0, false, false, false));
        }
        // Damage has no chance roll, so it hits on every call while this bracket matches,
        // defaulting to 1.0.
        if (bracket.getBoolean("periodic-damage", false)) {
            double damage = bracket.getDouble("damage-amount", 1.0);
            player.damage(damage);
        }
        // This only cancels the current sprint, so the player can start sprinting again until the
        // next call.
        if (bracket.getBoolean("cannot-sprint", false)) {
            if (player.isSprinting()) player.setSprinting(false);
        }
    }

    private void playConfiguredSound(Player player, String path) {
        ConfigurationSection sec = plugin.getConfigManager().sounds().getConfigurationSection(path);
        if (sec == null) return;
        try {
            // An unknown sound name makes valueOf throw IllegalArgumentException, and the catch
            // below skips the sound without logging.
            Sound sound = Sound.valueOf(sec.getString("sound", "ENTITY_PLAYER_HURT"));
            float volume = (float) sec.getDouble("volume", 1.0);
            float pitch = (float) sec.getDouble("pitch", 1.0);
            player.playSound(player.getLocation(), sound, volume, pitch);
        } catch (IllegalArgumentException ignored) { }
    }
}
