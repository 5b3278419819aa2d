/*
 * Exercises the ways a player can drink: consuming items, and sneak-clicking water, cauldrons or
 * waterlogged blocks, with a cooldown between clicks and a chance of dirty water. Each test first
 * sets thirst to 50 so gains show as exact differences.
 */
package me.syn.hydration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class DrinkingTest extends ServerTest {

    /**
     * Reads the drink count that the statistics manager keeps for Alex.
     */
    private long drinks() {
        return plugin.getStatisticsManager().getTotalDrinksConsumed(server.player("Alex"));
    }

    @Test
    void waterBottleRestoresWithSoundAndParticle() {
        run("join Alex", "cmd console thirst set Alex 50", "consume Alex POTION WATER");
        // A water bottle adds 25, taking 50 to 75, and counts as one drink.
        assertEquals(75.0, thirst("Alex"), 1e-9);
        assertEquals(1, drinks());
        assertTrue(got("Alex", "sound: ENTITY_GENERIC_DRINK"));
        assertTrue(server.getWorld().particles().get(0).startsWith("particle: SPLASH"));
    }

    @Test
    void otherDrinksFollowFoodsFile() {
        run("join Alex", "cmd console thirst set Alex 50", "consume Alex POTION AWKWARD", "consume Alex APPLE");
        // An awkward potion and an apple change nothing and count no drink, because the foods file
        // gives them no value.
        assertEquals(50.0, thirst("Alex"), 1e-9);
        assertEquals(0, drinks());
        run("consume Alex MILK_BUCKET", "consume Alex HONEY_BOTTLE");
        // Milk and honey together add 45. Honey alone adds 15 in the lifecycle test (30 to 45),
        // which leaves 30 for milk.
        assertEquals(95.0, thirst("Alex"), 1e-9);
        assertTrue(got("Alex", "sound: ITEM_HONEY_BOTTLE_DRINK"));
    }

    @Test
    void sneakClickOnWaterRestoresThenCoolsDown() {
        run("join Alex", "cmd console thirst set Alex 50", "click Alex WATER");
        // Clicking water without sneaking does nothing.
        assertEquals(50.0, thirst("Alex"), 1e-9);
        run("state Alex sneaking true", "click Alex WATER");
        // A sneaking click on water adds 8.
        assertEquals(58.0, thirst("Alex"), 1e-9);
        assertTrue(got("Alex", "sound: ITEM_BOTTLE_FILL"));
        run("click Alex WATER_CAULDRON");
        // A second click straight after the first is blocked by the cooldown even on a different
        // water source, and the player gets the "catch your breath" message.
        assertEquals(58.0, thirst("Alex"), 1e-9);
        assertTrue(got("Alex", "catch your breath"));
    }

    @Test
    void onlyWaterloggedBlocksCount() {
        run("join Alex", "join Bob", "state Alex sneaking true", "state Bob sneaking true",
                "cmd console thirst set Alex 50", "cmd console thirst set Bob 50",
                "click Alex OAK_SLAB", "click Bob OAK_SLAB waterlogged");
        // Only the waterlogged slab gives Bob 8; Alex's plain slab leaves him at 50.
        assertEquals(50.0, thirst("Alex"), 1e-9);
        assertEquals(58.0, thirst("Bob"), 1e-9);
    }

    @Test
    void dirtyWaterAppliesAnEffectWhenTheRollHits() throws Exception {
        // Raising base-chance to 1.0 makes the dirty-water roll always hit. The reload is needed
        // for the plugin to read the edited file.
        edit("config.yml", "base-chance: 0.10", "base-chance: 1.0");
        run("join Alex", "cmd console thirst reload", "state Alex sneaking true", "click Alex WATER");
        assertTrue(got("Alex", "That water tasted dirty"));
        assertTrue(got("Alex", "effect: "));
    }
}
