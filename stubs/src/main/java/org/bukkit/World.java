// Stand-in for the Paper API: no registry here serves it, so this holds only what Hydration calls.
package org.bukkit;

import org.bukkit.block.Block;

public interface World {
    String getName();

    long getTime();

    boolean hasStorm();

    boolean isThundering();

    int getHighestBlockYAt(Location location);

    Block getBlockAt(Location location);

    void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra);
}
