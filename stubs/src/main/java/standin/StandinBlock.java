// Stand-in for the Paper server: no registry here serves one, so this plays the host's part for Hydration and no more.
package standin;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Waterlogged;

/** A block of the flat world; slabs, stairs and fences carry waterlogged data, as in the game. */
public class StandinBlock implements Block, Waterlogged {
    final int x;
    final int y;
    final int z;
    private final StandinWorld world;
    private final Material type;
    private boolean waterlogged;

    StandinBlock(StandinWorld world, int x, int y, int z, Material type, boolean waterlogged) {
        if (waterlogged && !waterloggable(type)) throw new IllegalArgumentException(type + " can't be waterlogged");
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.type = type;
        this.waterlogged = waterlogged;
    }

    private static boolean waterloggable(Material type) {
        return type.name().endsWith("_SLAB") || type.name().endsWith("_STAIRS") || type.name().endsWith("_FENCE");
    }

    @Override public Material getType() { return type; }
    @Override public Material getMaterial() { return type; }
    /**
     * Changes to the returned data alter this block at once; in Paper they take effect only
     * through setBlockData.
     */
    @Override public BlockData getBlockData() { return waterloggable(type) ? this : () -> type; }
    @Override public Biome getBiome() { return world.getBiome(); }
    @Override public Location getLocation() { return new Location(world, x, y, z); }
    @Override public boolean isLiquid() { return type == Material.WATER || type == Material.LAVA; }
    @Override public boolean isWaterlogged() { return waterlogged; }
    @Override public void setWaterlogged(boolean waterlogged) { this.waterlogged = waterlogged; }
}
