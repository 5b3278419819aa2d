/*
 * Builds and sends one action-bar line per call from the "hud" config section: a droplet,
 * threshold-colored filled segments, dark-gray empty segments, and an optional rounded percentage.
 * Config is re-read on each call, so edits to the loaded config take effect at the next update. A
 * missing section or enabled: false sends nothing.
 */
package me.syn.hydration.hud;

import me.syn.hydration.HydrationPlugin;

import net.kyori.adventure.text.Component;

import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

/**
 * Renders the Hydration action bar: a droplet, a bar of filled and empty
 * segments, and optionally the percentage.
 */
public class ActionBarHUD {

    private final HydrationPlugin plugin;

    public ActionBarHUD(HydrationPlugin plugin) {
        this.plugin = plugin;
    }

    public void update(Player player) {
        ConfigurationSection hud = plugin.getConfigManager().config().getConfigurationSection("hud");
        if (hud == null || !hud.getBoolean("enabled", true)) return;

        double percent = plugin.getThirstManager().getPercent(player);

        int barLength = hud.getInt("bar-length", 10);
        String filled = hud.getString("filled-char", "\u2588");
        String empty = hud.getString("empty-char", "\u2591");
        String droplet = hud.getString("droplet-char", "\ud83d\udca7");

        // The fill is the percent scaled to the bar length and rounded. For example, 67% on a
        // 10-segment bar gives 6.7, which rounds to 7 filled and 3 empty. The clamp keeps both
        // repeat counts non-negative when the percent falls outside 0..100.
        int filledSegments = (int) Math.round((percent / 100.0) * barLength);
        filledSegments = Math.max(0, Math.min(barLength, filledSegments));

        ChatColor color = resolveColor(hud, percent);

        StringBuilder bar = new StringBuilder();
        // The color code goes after the droplet, so the droplet keeps its own look. The color is
        // appended again after the gray empty segments, so the percentage text uses the threshold
        // color.
        bar.append(droplet).append(color);
        bar.append(filled.repeat(filledSegments));
        bar.append(ChatColor.DARK_GRAY);
        bar.append(empty.repeat(barLength - filledSegments));
        bar.append(color);

        if (hud.getBoolean("show-percentage", true)) {
            bar.append(" ").append(Math.round(percent)).append("%");
        }

        player.sendActionBar(Component.text(bar.toString()));
    }

    /**
     * Bands are checked from high to low, and a percent equal to a threshold falls in the upper
     * band. With the defaults, 40 is medium, 39.9 is low, and 19 is critical.
     */
    private ChatColor resolveColor(ConfigurationSection hud, double percent) {
        ConfigurationSection thresholds = hud.getConfigurationSection("thresholds");
        ConfigurationSection colors = hud.getConfigurationSection("colors");
        // If either subsection is missing, the line falls back to AQUA for every percent.
        if (thresholds == null || colors == null) return ChatColor.AQUA;

        int high = thresholds.getInt("high", 70);
        int medium = thresholds.getInt("medium", 40);
        int low = thresholds.getInt("low", 20);

        String colorName;
        if (percent >= high) colorName = colors.getString("high", "AQUA");
        else if (percent >= medium) colorName = colors.getString("medium", "YELLOW");
        else if (percent >= low) colorName = colors.getString("low", "GOLD");
        else colorName = colors.getString("critical", "RED");

        try {
            // Names are uppercased, so "yellow" is accepted. An unknown name falls back to AQUA
            // instead of throwing.
            return ChatColor.valueOf(colorName.toUpperCase());
        } catch (IllegalArgumentException e) {
            return ChatColor.AQUA;
        }
    }
}
