// Stand-in for the Paper API: no registry here serves it, so this holds only what Hydration calls.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

public interface Block {
    Material getType();

    BlockData getBlockData();

    Biome getBiome();

    Location getLocation();

    boolean isLiquid();
}
