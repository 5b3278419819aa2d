// Stand-in for the Paper API: no registry here serves it, so this holds only what Hydration calls.
package org.bukkit.block;

import java.util.Locale;

import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;

public enum Biome implements Keyed {
    PLAINS, FOREST, BIRCH_FOREST, JUNGLE, OCEAN, RIVER, BEACH, DESERT, BADLANDS, SAVANNA, SNOWY_PLAINS, TAIGA, SWAMP;

    @Override
    public NamespacedKey getKey() {
        return NamespacedKey.minecraft(name().toLowerCase(Locale.ROOT));
    }
}
