/*
 * Stateless helpers that play a sound for a player or spawn particles at a location, with each one
 * described by a named section of the given config. Volume, pitch, count, offsets and speed fall
 * back to defaults when the section leaves them out. A missing section or an unknown sound or
 * particle name does nothing and raises no error.
 */
package me.syn.hydration.util;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public final class EffectUtil {

    private EffectUtil() {}

    public static void playSound(FileConfiguration soundsCfg, String path, Player player) {
        ConfigurationSection sec = soundsCfg.getConfigurationSection(path);
        if (sec == null) return;
        try {
            // The empty default makes a missing "sound" key fail in valueOf, which the catch turns
            // into a silent no-op.
            Sound sound = Sound.valueOf(sec.getString("sound", ""));
            float volume = (float) sec.getDouble("volume", 1.0);
            float pitch = (float) sec.getDouble("pitch", 1.0);
            player.playSound(player.getLocation(), sound, volume, pitch);
        } catch (IllegalArgumentException | NullPointerException ignored) { }
    }

    public static void playParticle(FileConfiguration particlesCfg, String path, Location location) {
        ConfigurationSection sec = particlesCfg.getConfigurationSection(path);
        if (sec == null) return;
        try {
            // Particle names resolve the same way, so a missing or unknown name spawns nothing.
            Particle particle = Particle.valueOf(sec.getString("particle", ""));
            // With every key omitted, ten particles spawn with a spread of 0.3 on each axis and a
            // speed of 0.05.
            int count = sec.getInt("count", 10);
            double ox = sec.getDouble("offset-x", 0.3);
            double oy = sec.getDouble("offset-y", 0.3);
            double oz = sec.getDouble("offset-z", 0.3);
            double speed = sec.getDouble("speed", 0.05);
            // The caught NullPointerException also covers a location whose world is null.
            location.getWorld().spawnParticle(particle, location, count, ox, oy, oz, speed);
        } catch (IllegalArgumentException | NullPointerException ignored) { }
    }
}
