// Stand-in for the Paper server: no registry here serves one, so this plays the host's part for Hydration and no more.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import net.kyori.adventure.title.Title;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionEffect;
import org.bukkit.util.Vector;

/**
 * A player standing on the flat world at x = spot; what it receives is printed and kept in
 * received(), one "kind: text" line each.
 */
public class StandinPlayer implements Player {
    private final StandinServer server;
    private final String name;
    private final UUID uuid;
    private final Data data;
    private final int spot;
    private final Set<String> permissions = new HashSet<>();
    private final List<String> received = new ArrayList<>();
    private boolean sneaking;
    private boolean sprinting;
    private boolean swimming;
    private boolean gliding;
    private boolean onGround = true;
    private boolean moving;
    private Entity vehicle;
    private double health = 20.0;

    /** The persistent data container, which the server keeps for a player who comes back. */
    static final class Data implements PersistentDataContainer {
        private final Map<NamespacedKey, Object> values = new HashMap<>();

        @Override
        public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) {
            // The type argument is ignored and the value is kept as given, whereas Bukkit converts
            // it through the type to its primitive form before storing it.
            values.put(key, value);
        }

        @Override
        public <P, C> C getOrDefault(NamespacedKey key, PersistentDataType<P, C> type, C defaultValue) {
            Object value = values.get(key);
            return type.getComplexType().isInstance(value) ? type.getComplexType().cast(value) : defaultValue;
        }
    }

    StandinPlayer(StandinServer server, String name, UUID uuid, Data data, int spot) {
        this.server = server;
        this.name = name;
        this.uuid = uuid;
        this.data = data;
        this.spot = spot;
    }

    public List<String> received() { return received; }

    public void grant(String permission) {
        permissions.add(permission);
    }

    /** Sets one of the flags that the console's state command names. */
    public void setState(String flag, boolean value) {
        StandinWorld world = server.getWorld();
        switch (flag) {
            case "sneaking" -> sneaking = value;
            case "sprinting" -> sprinting = value;
            case "swimming" -> swimming = value;
            case "gliding" -> gliding = value;
            case "on-ground" -> onGround = value;
            case "moving" -> moving = value;
            case "riding" -> vehicle = value ? new StandinPlayer(server, "horse", UUID.randomUUID(), new Data(), spot) : null;
            case "underwater" -> world.setBlock(spot, 65, 0, value ? Material.WATER : Material.AIR, false);
            case "covered" -> world.setBlock(spot, 66, 0, value ? Material.OAK_PLANKS : Material.AIR, false);
            default -> throw new IllegalArgumentException("unknown state " + flag);
        }
    }

    private void receive(String kind, String text) {
        server.receive(received, "[" + name + "] ", kind + ": " + text);
    }

    private static String legacy(Component component) {
        return LegacyComponentSerializer.legacySection().serialize(component);
    }

    /** The block that the player looks at, one east of where it stands. */
    Location target() {
        return new Location(server.getWorld(), spot + 1, 64, 0);
    }

    @Override public Location getLocation() { return new Location(server.getWorld(), spot + 0.5, 64, 0.5); }
    /**
     * The eye stays 1.62 above the feet even while sneaking, which differs from the game, where
     * sneaking lowers the eye.
     */
    @Override public Location getEyeLocation() { return new Location(server.getWorld(), spot + 0.5, 65.62, 0.5); }
    @Override public World getWorld() { return server.getWorld(); }
    @Override public Entity getVehicle() { return vehicle; }
    @Override public Vector getVelocity() { return moving ? new Vector(0.2, 0, 0) : new Vector(0, 0, 0); }
    @Override public boolean isOnGround() { return onGround; }
    @Override public UUID getUniqueId() { return uuid; }
    @Override public String getName() { return name; }
    @Override public boolean isOnline() { return server.isOnline(this); }
    @Override public PersistentDataContainer getPersistentDataContainer() { return data; }
    /**
     * Only permissions passed to grant count here, whereas Bukkit also gives a player the defaults
     * declared for permissions and whatever an operator holds.
     */
    @Override public boolean hasPermission(String permission) { return permissions.contains(permission); }
    @Override public boolean isSneaking() { return sneaking; }
    @Override public boolean isSprinting() { return sprinting; }
    @Override public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }
    @Override public boolean isSwimming() { return swimming; }
    @Override public boolean isGliding() { return gliding; }
    @Override public void sendMessage(String message) { receive("chat", message); }
    @Override public void sendActionBar(Component message) { receive("actionbar", legacy(message)); }

    @Override
    public void showTitle(Title title) {
        receive("title", legacy(title.title()));
        receive("subtitle", legacy(title.subtitle()));
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        receive("sound", sound.name());
    }

    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        receive("effect", effect.toString());
        return true;
    }

    @Override
    public void damage(double amount) {
        // The whole amount comes off health with no armour, effects or invulnerability time, and
        // at zero the player does not die, unlike Bukkit.
        health = Math.max(0, health - amount);
        receive("damage", amount + ", health " + health);
    }
}
