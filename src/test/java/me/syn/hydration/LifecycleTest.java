/*
 * Checks the plugin's life cycle. Enabling copies all seven default files, starts the drain and
 * HUD tasks and answers placeholders. Stopping the server saves thirst into the player's
 * persistent data. Quitting and rejoining restores thirst and statistics, and the autosave runs on
 * a 6000-tick boundary and logs only in debug mode.
 */
package me.syn.hydration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.Test;

class LifecycleTest extends ServerTest {

    /**
     * Reads the plugin's "thirst" key from persistent data; -1 means nothing has been written yet.
     */
    private double saved(Player player) {
        return player.getPersistentDataContainer().getOrDefault(new NamespacedKey(plugin, "thirst"), PersistentDataType.DOUBLE, -1.0);
    }

    @Test
    void enableCopiesDefaultsAndRegistersEverythingAndDisableSaves() {
        for (String name : new String[] {"config.yml", "foods.yml", "sounds.yml", "particles.yml", "potions.yml", "biomes.yml", "messages.yml"}) {
            assertTrue(new File(plugin.getDataFolder(), name).isFile(), name);
        }
        run("join Alex", "cmd console thirst set Alex 40", "tick 100");
        assertTrue(got("Alex", "actionbar: "), "HUD task");
        // One drain step of 1.0 in 100 ticks takes 40 to 39.
        assertEquals(39.0, thirst("Alex"), 1e-9, "drain task");
        // The thirst placeholder prints a whole number, "39", not "39.0".
        assertEquals("39", PlaceholderAPI.setPlaceholders(server.player("Alex"), "%hydration_thirst%"));
        Player alex = server.player("Alex");
        // Stopping the server runs the plugin's shutdown, which is what writes the saved value
        // checked next.
        server.stop();
        assertEquals(39.0, saved(alex), 1e-9);
    }

    @Test
    void rejoiningRestoresThirstAndStatistics() {
        run("join Alex", "cmd console thirst set Alex 30", "consume Alex HONEY_BOTTLE");
        UUID id = server.player("Alex").getUniqueId();
        run("quit Alex");
        // Quitting unloads the player's entry as well as saving it.
        assertFalse(plugin.getPlayerDataManager().isLoaded(id));
        run("join Alex");
        // 30 plus 15 from the honey bottle is 45. It survives the quit, and so does the drink
        // count.
        assertEquals(45.0, thirst("Alex"), 1e-9);
        assertEquals(1, plugin.getStatisticsManager().getTotalDrinksConsumed(server.player("Alex")));
    }

    @Test
    void autosaveWritesEveryOnlinePlayerAndLogsOnlyInDebug() {
        List<String> logged = new ArrayList<>();
        Handler capture = new Handler() {
            @Override public void publish(LogRecord record) { logged.add(record.getMessage()); }
            @Override public void flush() { }
            @Override public void close() { }
        };
        plugin.getLogger().addHandler(capture);
        run("join Alex", "cmd console thirst set Alex 50", "tick 5999");
        // After 5999 ticks nothing has been saved yet.
        assertEquals(-1.0, saved(server.player("Alex")));
        run("tick 1");
        // The 6000th tick triggers the autosave, which stores the current in-memory thirst.
        assertEquals(thirst("Alex"), saved(server.player("Alex")), 1e-9);
        // With debug off the autosave logs nothing.
        assertEquals(List.of(), logged);
        run("cmd console thirst debug", "tick 6000");
        plugin.getLogger().removeHandler(capture);
        // After debug is switched on, the next 6000 ticks log exactly one prefixed line.
        assertEquals(List.of("[Hydration] Autosaved thirst data for all online players."), logged);
    }
}
