/*
 * Checks thirst drain and its effects over whole 100-tick steps. Activity and biome multipliers
 * apply to the base drain of 1.0, and bypass and rain change it. Reaching zero counts one
 * dehydration, waking restores thirst, and low brackets bring effects, damage and warnings with
 * cooldowns. The HUD bar is checked too.
 */
package me.syn.hydration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class ThirstTest extends ServerTest {

    @Test
    void drainMultipliesActivityAndBiome() {
        // Sprinting, fighting and mining each apply 1.5 in the desert's 1.5, giving 100 - 2.25 =
        // 97.75. Carl both fights and breaks a block yet gets the same total, so those two
        // multipliers do not multiply together.
        run("join Alex", "join Bob", "join Carl", "state Alex sprinting true", "hit Carl Bob", "break Carl", "world biome desert", "tick 100");
        assertEquals(100 - 1.5 * 1.5, thirst("Alex"), 1e-9);
        assertEquals(100 - 1.5 * 1.5, thirst("Bob"), 1e-9);
        assertEquals(100 - 1.5 * 1.5, thirst("Carl"), 1e-9);
        run("join Dana", "break Dana", "perm Bob hydration.bypass", "tick 100");
        // Mining alone applies 1.3: 100 - 1.3 * 1.5 = 98.05. Carl's fight therefore set his 1.5,
        // not his mining.
        assertEquals(100 - 1.3 * 1.5, thirst("Dana"), 1e-9);
        // With hydration.bypass, Bob stays at 97.75 through the second step.
        assertEquals(100 - 1.5 * 1.5, thirst("Bob"), 1e-9);
    }

    @Test
    void rainRestoresOnlyUnderOpenSky() {
        run("join Alex", "join Bob", "state Bob covered true", "world storm true", "tick 100");
        // In the open, rain offsets 0.3 of the 1.0 drain (99.3); covered Bob loses the full 1.0.
        assertEquals(99.3, thirst("Alex"), 1e-9);
        assertEquals(99.0, thirst("Bob"), 1e-9);
    }

    @Test
    void reachingZeroCountsOneDehydration() {
        run("join Alex", "cmd console thirst set Alex 1", "tick 300");
        // Three drain steps from 1 leave 0 rather than a negative value, and only one dehydration
        // is counted.
        assertEquals(0.0, thirst("Alex"));
        assertEquals(1, plugin.getStatisticsManager().getTimesDehydrated(server.player("Alex")));
    }

    @Test
    void wakingRestoresSleepAmountUnlessDisabled() throws Exception {
        run("join Alex", "cmd console thirst set Alex 50", "sleep Alex");
        // Waking adds 15; after the reload with sleeping disabled, it adds nothing.
        assertEquals(65.0, thirst("Alex"), 1e-9);
        edit("config.yml", "sleeping:\n  enabled: true", "sleeping:\n  enabled: false");
        run("cmd console thirst reload", "sleep Alex");
        assertEquals(65.0, thirst("Alex"), 1e-9);
    }

    @Test
    void lowestBracketAppliesEffectsDamageAndStopsSprinting() {
        // At 5, Alex is in the lowest bracket and gets slowness amplifier 1 and mining fatigue
        // amplifier 0 for 120 ticks, plus 1.0 damage, and sprinting stops. At 50, Bob gets
        // nothing.
        run("join Alex", "join Bob", "state Alex sprinting true", "cmd console thirst set Alex 5", "cmd console thirst set Bob 50", "tick 100");
        assertFalse(got("Bob", "effect: ") || got("Bob", "damage: "));
        assertTrue(got("Alex", "effect: SLOWNESS 1 120t"));
        assertTrue(got("Alex", "effect: MINING_FATIGUE 0 120t"));
        assertTrue(got("Alex", "damage: 1.0"));
        assertFalse(server.player("Alex").isSprinting());
    }

    @Test
    void warningOnlyBracketAppliesNoEffects() {
        // At 16 the bracket sends a chat warning and no effect.
        run("join Alex", "cmd console thirst set Alex 16", "tick 100");
        assertFalse(got("Alex", "effect: "));
        assertTrue(got("Alex", "chat: §cYou are dehydrating!"));
    }

    @Test
    void warningsRepeatOnlyAfterTheirCooldowns() {
        // At 15 the warning is a title, subtitle and sound. The next 100 ticks send none of these,
        // so every cooldown is longer than one step.
        run("join Alex", "cmd console thirst set Alex 15", "tick 100");
        assertTrue(got("Alex", "title: §cThirsty!"));
        assertTrue(got("Alex", "subtitle: §7Drink water"));
        assertTrue(got("Alex", "sound: ENTITY_PLAYER_HURT_DROWN"));
        received("Alex").clear();
        run("tick 100");
        assertFalse(got("Alex", "chat: ") || got("Alex", "title: ") || got("Alex", "sound: "));
    }

    @Test
    void hudShowsColouredBarAndPercent() {
        run("join Alex", "cmd console thirst set Alex 45", "tick 20");
        // At 45, five cells are filled in yellow and five empty in dark grey, followed by the
        // percent.
        assertEquals(List.of("actionbar: 💧§e█████§8░░░░░§e 45%"), received("Alex"));
    }
}
