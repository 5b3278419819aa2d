/*
 * Sends low-thirst warnings through chat, title and sound. Each channel can be switched in config
 * and is rate-limited by its own timestamp in the player's ThirstData. A call does nothing unless
 * warnings are enabled, the player is not bypassing, and the thirst percent is at or below the
 * threshold. Each channel then fires only once its cooldown has passed since its last send.
 */
package me.syn.hydration.managers;

import java.time.Duration;

import me.syn.hydration.HydrationPlugin;
import me.syn.hydration.data.ThirstData;
import me.syn.hydration.util.ColorUtil;

import net.kyori.adventure.title.Title;

import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class WarningManager {

    private final HydrationPlugin plugin;

    public WarningManager(HydrationPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Sends chat/title/sound warnings to the player if their thirst is below the
     * low-thirst threshold and their per-warning cooldown has elapsed.
     */
    public void checkAndWarn(Player player) {
        ConfigurationSection cfg = plugin.getConfigManager().config()
                .getConfigurationSection("low-thirst-warnings");
        if (cfg == null || !cfg.getBoolean("enabled", true)) return;

        if (plugin.getThirstManager().isBypassing(player)) return;

        double threshold = cfg.getDouble("threshold", 20.0);
        double percent = plugin.getThirstManager().getPercent(player);
        // The threshold is compared with a percent of max, not raw thirst. With threshold 20 and
        // max 200, a thirst of 40 (20%) warns and 41 does not.
        if (percent > threshold) return;

        ThirstData data = plugin.getPlayerDataManager().get(player);
        long now = System.currentTimeMillis();
        MessageManager msg = plugin.getMessageManager();

        // Chat warning
        if (cfg.getBoolean("chat", true)) {
            // Seconds are converted to milliseconds to match currentTimeMillis, so 60 becomes
            // 60000.
            long cooldown = cfg.getLong("chat-cooldown-seconds", 60) * 1000L;
            if ((now - data.getLastChatWarning()) >= cooldown) {
                player.sendMessage(ColorUtil.colorize(msg.raw("warnings.chat")));
                data.setLastChatWarning(now);
            }
        }

        // Title + subtitle (shared cooldown since they share timing)
        if (cfg.getBoolean("title", true) || cfg.getBoolean("subtitle", true)) {
            long cooldown = cfg.getLong("title-cooldown-seconds", 120) * 1000L;
            if ((now - data.getLastTitleWarning()) >= cooldown) {
                // A disabled part is shown as empty text while the other still appears.
                String titleText = cfg.getBoolean("title", true) ? msg.raw("warnings.title") : "";
                String subtitleText = cfg.getBoolean("subtitle", true) ? msg.raw("warnings.subtitle") : "";

                // Fades in over 250 ms, stays 2 s, and fades out over 500 ms.
                Title title = Title.title(
                        ColorUtil.component(titleText),
                        ColorUtil.component(subtitleText),
                        Title.Times.times(Duration.ofMillis(250), Duration.ofSeconds(2), Duration.ofMillis(500))
                );
                player.showTitle(title);
                data.setLastTitleWarning(now);
            }
        }

        // Sound warning
        if (cfg.getBoolean("sound", true)) {
            long cooldown = cfg.getLong("sound-cooldown-seconds", 30) * 1000L;
            if ((now - data.getLastSoundWarning()) >= cooldown) {
                ConfigurationSection soundCfg = plugin.getConfigManager().sounds()
                        .getConfigurationSection("low-thirst.warning");
                if (soundCfg != null) {
                    try {
                        Sound sound = Sound.valueOf(soundCfg.getString("sound", "ENTITY_PLAYER_HURT_DROWN"));
                        player.playSound(player.getLocation(), sound,
                                (float) soundCfg.getDouble("volume", 0.5),
                                (float) soundCfg.getDouble("pitch", 1.5));
                    } catch (IllegalArgumentException ignored) { /* bad sound name in config */ }
                }
                // The timestamp is set even when the sound section is missing or the name is
                // invalid. A bad config is therefore retried only once per cooldown, not on every
                // call.
                data.setLastSoundWarning(now);
            }
        }
    }
}
