// Stand-in for the Paper server: no registry here serves one, so this plays the host's part for Hydration and no more.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;

/** A flat world of one biome: stone up to y 62, grass at 63, air above, except the blocks that were set. */
public class StandinWorld implements World {
    private static final int GROUND = 63;
    private final StandinServer server;
    private final Map<String, StandinBlock> blocks = new HashMap<>();
    private final List<String> particles = new ArrayList<>();
    private long time = 1000;
    private boolean storm;
    private boolean thundering;
    private Biome biome = Biome.PLAINS;

    StandinWorld(StandinServer server) {
        this.server = server;
    }

    public List<String> particles() { return particles; }
    Biome getBiome() { return biome; }

    void advance() {
        time = (time + 1) % 24000;
    }

    /** Sets time, storm, thunder or biome from the console's words. */
    public void set(String what, String value) {
        switch (what) {
            case "time" -> time = Console.number(value) % 24000;
            case "storm" -> storm = Console.bool(value);
            case "thunder" -> thundering = Console.bool(value);
            case "biome" -> biome = Console.constant(Biome.class, value);
            default -> throw new IllegalArgumentException("unknown world setting " + what);
        }
    }

    StandinBlock setBlock(int x, int y, int z, Material type, boolean waterlogged) {
        StandinBlock block = new StandinBlock(this, x, y, z, type, waterlogged);
        blocks.put(x + "," + y + "," + z, block);
        return block;
    }

    StandinBlock blockAt(int x, int y, int z) {
        StandinBlock block = blocks.get(x + "," + y + "," + z);
        if (block != null) return block;
        return new StandinBlock(this, x, y, z, y < GROUND ? Material.STONE : y == GROUND ? Material.GRASS_BLOCK : Material.AIR, false);
    }

    @Override public String getName() { return "world"; }
    @Override public long getTime() { return time; }
    @Override public boolean hasStorm() { return storm; }
    @Override public boolean isThundering() { return thundering; }

    @Override
    public Block getBlockAt(Location location) {
        return blockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    @Override
    public int getHighestBlockYAt(Location location) {
        int highest = GROUND;
        for (StandinBlock block : blocks.values()) {
            if (block.x == location.getBlockX() && block.z == location.getBlockZ() && block.getType() != Material.AIR) {
                highest = Math.max(highest, block.y);
            }
        }
        return highest;
    }

    @Override
    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
        // Nothing is shown to players, unlike Bukkit. The offsets and extra are dropped, and only
        // the particle, count and location are recorded.
        server.receive(particles, "[world] ", "particle: " + particle + " x" + count + " at " + location);
    }
}
