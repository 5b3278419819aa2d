/*
 * Drives /thirst and the placeholders through whole server command lines. It checks the exact
 * message text, the permission denials, the console-only and player-only answers, reload picking
 * up edited files, and tab completion as seen by a plain player and by the console.
 */
package me.syn.hydration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import org.junit.jupiter.api.Test;

class ThirstCommandTest extends ServerTest {

    /**
     * The console's latest message, used where the console issued the command.
     */
    private String lastConsoleLine() {
        List<String> lines = server.getConsoleReceived();
        return lines.get(lines.size() - 1);
    }

    @Test
    void playerSeesOwnThirstAndStats() {
        // Setting 150 clamps to 100. Drinking water at full still counts a drink but adds nothing,
        // so "restored" stays 0.0.
        run("join Alex", "cmd console thirst set Alex 150", "consume Alex POTION WATER", "cmd Alex thirst", "cmd Alex thirst stats");
        assertEquals("§aThirst of Alex set to 100.0.", lastConsoleLine());
        assertEquals(List.of("chat: §bThirst: §f100.0/100.0 §7(100%)",
                "chat: §bStats of Alex: §fthirst 100.0, drinks 1, dehydrated 0 times, restored 0.0 in all, longest without drinking 0s"),
                received("Alex"));
    }

    @Test
    void adminSubcommandsReloadToggleDebugAndShowOthersStats() throws Exception {
        // Toggling debug from off turns it on, and the reply names the new state.
        run("join Alex", "join Bob", "perm Alex hydration.admin", "cmd Alex thirst debug");
        assertTrue(plugin.isDebug());
        assertTrue(got("Alex", "Debug mode is now §fon"));
        edit("config.yml", "base-drain-amount: 1.0", "base-drain-amount: 2.0");
        run("cmd Alex thirst reload", "tick 100", "cmd Alex thirst stats Bob");
        assertTrue(got("Alex", "configuration reloaded"));
        // After the reload, drain is 2.0 per 100 ticks, so Bob goes from 100 to 98.
        assertEquals(98.0, thirst("Bob"), 1e-9);
        assertTrue(got("Alex", "Stats of Bob: §fthirst 98.0"));
    }

    @Test
    void errorPathsAnswerWithMessages() {
        run("join Alex", "join Bob", "cmd Alex thirst set Alex 5", "cmd Alex thirst stats Bob", "cmd Alex thirst reload");
        // A player without admin is refused three times: set, another player's stats, and reload.
        // The set has no effect.
        assertEquals(3, received("Alex").stream().filter(line -> line.contains("do not have permission")).count());
        assertEquals(100.0, thirst("Alex"));
        run("cmd console thirst", "cmd console thirst set Carl 5", "cmd console thirst set Alex lots", "cmd console thirst set Alex NaN",
                "cmd console thirst set Alex", "cmd console thirst drink");
        // Each console line gets exactly one reply in order. "set Alex" with only two arguments
        // and the unknown "drink" both get the usage text.
        assertEquals(List.of("§cOnly players have a thirst meter.", "§cPlayer Carl is not online.", "§clots is not a number.",
                "§cNaN is not a number.", "§7Usage: /thirst [stats [player] | set <player> <amount> | reload | debug]",
                "§7Usage: /thirst [stats [player] | set <player> <amount> | reload | debug]"), server.getConsoleReceived());
        assertEquals(100.0, thirst("Alex"));
    }

    @Test
    void statsCanBeDisabled() throws Exception {
        edit("config.yml", "statistics:\n  enabled: true", "statistics:\n  enabled: false");
        run("join Alex", "cmd console thirst reload", "cmd Alex thirst stats");
        assertTrue(got("Alex", "Statistics are disabled"));
    }

    @Test
    void tabCompletesAllowedSubcommandsAndNames() {
        run("join Alex", "join Bob");
        // Without admin, Alex is offered only stats.
        assertEquals(List.of("stats"), server.tabComplete(server.player("Alex"), "thirst "));
        // The console has admin, and "s" keeps both subcommands that start with it.
        assertEquals(List.of("stats", "set"), server.tabComplete(server.getConsole(), "thirst s"));
        // The lowercase "b" still matches Bob, and Alex is filtered out.
        assertEquals(List.of("Bob"), server.tabComplete(server.getConsole(), "thirst set b"));
        // No names are offered after reload.
        assertFalse(server.tabComplete(server.getConsole(), "thirst reload ").contains("Alex"));
    }

    @Test
    void placeholdersAnswerForOnlinePlayers() {
        run("join Alex", "cmd console thirst set Alex 45");
        // At 45 the percent is also 45, the status reads Thirsty and the bar has five filled cells
        // of ten. An unknown parameter is left as typed.
        assertEquals("45 45 Thirsty █████░░░░░ %hydration_nope%",
                PlaceholderAPI.setPlaceholders(server.player("Alex"), "%hydration_thirst% %hydration_percent% %hydration_status% %hydration_bar% %hydration_nope%"));
    }
}
