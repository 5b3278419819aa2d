// Stand-in for the Paper API: no registry here serves it, so this holds only what Hydration calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.potion.PotionEffect;

public interface Player extends Entity, OfflinePlayer {
    boolean isSneaking();

    boolean isSprinting();

    void setSprinting(boolean sprinting);

    boolean isSwimming();

    boolean isGliding();

    Location getEyeLocation();

    boolean addPotionEffect(PotionEffect effect);

    void damage(double amount);

    void playSound(Location location, Sound sound, float volume, float pitch);
}
