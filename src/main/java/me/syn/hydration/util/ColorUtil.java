package me.syn.hydration.util;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.ChatColor;

/**
 * Turns '&amp;' colour codes from the config files into chat colours.
 */
public final class ColorUtil {

    private ColorUtil() {}

    /**
     * Gives a legacy section-sign string for sendMessage.
     */
    public static String colorize(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    /**
     * Builds an Adventure component straight from '&' codes.
     */
    public static Component component(String text) {
        return LegacyComponentSerializer.legacyAmpersand().deserialize(text);
    }
}
