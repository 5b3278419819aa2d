// Stand-in for the Paper API: no registry here serves it, so this holds only what Hydration calls.
package org.bukkit;

public enum Material {
    AIR, STONE, DIRT, GRASS_BLOCK, SAND, OAK_LOG, OAK_PLANKS, OAK_SLAB, OAK_STAIRS, OAK_FENCE, GLASS, WATER, LAVA,
    CAULDRON, WATER_CAULDRON, LAVA_CAULDRON, POTION, MILK_BUCKET, HONEY_BOTTLE, WATER_BUCKET, APPLE, BREAD
}
