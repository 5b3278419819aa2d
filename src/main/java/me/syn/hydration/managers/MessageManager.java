package me.syn.hydration.managers;

import me.syn.hydration.HydrationPlugin;
import me.syn.hydration.util.ColorUtil;

import org.bukkit.command.CommandSender;

/**
 * Looks up player-facing text in messages.yml.
 */
public class MessageManager {

    private final HydrationPlugin plugin;

    public MessageManager(HydrationPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * The uncoloured message at key; a missing key returns the key itself so the gap is visible.
     */
    public String raw(String key) {
        return plugin.getConfigManager().messages().getString(key, key);
    }

    /**
     * Replacements come in pairs, e.g. {@code "{player}", name}.
     */
    public void send(CommandSender sender, String key, String... replacements) {
        String text = raw(key);
        // An unpaired trailing value is ignored; pairs apply in order, so later ones also match
        // text inserted earlier.
        for (int i = 0; i + 1 < replacements.length; i += 2) {
            text = text.replace(replacements[i], replacements[i + 1]);
        }
        // Colouring after substitution also translates '&' codes inside inserted values.
        sender.sendMessage(ColorUtil.colorize(text));
    }
}
