/*
 * Serves PlaceholderAPI requests under the "hydration" identifier by reading a player's current
 * thirst and percent from the thirst manager, then formatting them as a rounded number, a status
 * word or a text bar. The bar's length and characters are read from the main config on every
 * request, so config changes show up without re-registering. Requests for a player who is not
 * online return an empty string, and unrecognised params return null.
 */
package me.syn.hydration.placeholders;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import me.syn.hydration.HydrationPlugin;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HydrationExpansion extends PlaceholderExpansion {

    private final HydrationPlugin plugin;

    public HydrationExpansion(HydrationPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public @NotNull String getIdentifier() {
        return "hydration";
    }

    @Override
    public @NotNull String getAuthor() {
        return "Example Author";
    }

    @Override
    public @NotNull String getVersion() {
        return plugin.getDescription().getVersion();
    }

    @Override
    public boolean persist() {
        return true;
    }

    @Override
    public @Nullable String onRequest(OfflinePlayer offlinePlayer, @NotNull String params) {
        if (!(offlinePlayer instanceof Player player) || !player.isOnline()) return "";

        double thirst = plugin.getThirstManager().getThirst(player);
        double percent = plugin.getThirstManager().getPercent(player);

        // Lower-casing the params makes "Thirst" and "THIRST" resolve the same way.
        return switch (params.toLowerCase()) {
            case "thirst" -> String.valueOf(Math.round(thirst));
            case "percent" -> String.valueOf(Math.round(percent));
            case "status" -> statusLabel(percent);
            case "bar" -> buildBar(percent);
            // Null tells PlaceholderAPI this expansion does not handle the placeholder.
            default -> null;
        };
    }

    /**
     * The lower bounds are inclusive and checked from high to low, so exactly 70 gives "Hydrated",
     * 69.9 gives "Thirsty", and anything under 20 gives "Critical".
     */
    private String statusLabel(double percent) {
        if (percent >= 70) return "Hydrated";
        if (percent >= 40) return "Thirsty";
        if (percent >= 20) return "Dehydrating";
        return "Critical";
    }

    private String buildBar(double percent) {
        int length = plugin.getConfigManager().config().getInt("hud.bar-length", 10);
        String filled = plugin.getConfigManager().config().getString("hud.filled-char", "█");
        String empty = plugin.getConfigManager().config().getString("hud.empty-char", "░");
        // For example, 45 percent with length 10 gives 4.5, which rounds to 5 filled and 5 empty.
        int filledCount = (int) Math.round((percent / 100.0) * length);
        // The clamp keeps the count within 0 to length when percent falls outside 0 to 100, so the
        // empty count passed to repeat is never negative.
        filledCount = Math.max(0, Math.min(length, filledCount));
        return filled.repeat(filledCount) + empty.repeat(length - filledCount);
    }
}
