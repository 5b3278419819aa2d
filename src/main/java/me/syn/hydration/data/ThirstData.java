/*
 * Holds one player's mutable thirst state. Current thirst is stored in absolute units and clamped
 * to 0..max by setThirst; the maximum is supplied by the caller on each call and is never stored.
 * The record also tracks lifetime statistics, which loadStatistics can restore in bulk, and
 * several timestamps that callers use for cooldowns. A flag makes each dehydration episode count
 * only once until thirst rises above zero again.
 */
package me.syn.hydration.data;

import java.util.UUID;

/**
 * In-memory state for a single player.
 *
 * <p>Thirst values are stored internally as absolute units (not percentages);
 * percentages are computed against a supplied maximum.
 */
public class ThirstData {
    private final UUID uuid;

    /**
     * Absolute units, not a percentage; getPercent converts using a caller-supplied maximum.
     */
    private double thirst;
    private long totalDrinksConsumed;
    private long timesDehydrated;
    private double lifetimeHydrationRestored;
    /**
     * Running maximum of ticksSinceLastDrink, updated only inside tickSinceLastDrink.
     */
    private long longestSurvivalWithoutDrinkingTicks;
    private long ticksSinceLastDrink;

    /** Last time this player drank from natural water. */
    private long lastNaturalWaterDrink;

    /** Last time the player received a chat warning. */
    private long lastChatWarning;

    /** Last time the player received a title warning. */
    private long lastTitleWarning;

    /** Last time the player heard a thirst warning sound. */
    private long lastSoundWarning;

    /** Whether we already counted them as having a "dehydrated episode" this cycle. */
    private boolean dehydratedEpisodeCounted;

    /** Whether thirst is bypassed for this player. */
    private boolean bypass;

    /**
     * initialThirst is stored as given, without the clamping that setThirst applies.
     */
    public ThirstData(UUID uuid, double initialThirst) {
        this.uuid = uuid;
        this.thirst = initialThirst;
    }

    public UUID getUuid() {
        return uuid;
    }

    public double getThirst() {
        return thirst;
    }

    /**
     * Clamps into 0..max: with max 100, -5 becomes 0 and 130 becomes 100. Any result above zero
     * re-arms the dehydration counter, so the next drop to zero counts as a new episode. A result
     * of exactly 0 leaves the flag unchanged.
     */
    public void setThirst(double thirst, double max) {
        if (thirst < 0) thirst = 0;
        if (thirst > max) thirst = max;
        this.thirst = thirst;
        if (this.thirst > 0) {
            dehydratedEpisodeCounted = false;
        }
    }

    /**
     * A max of zero or below returns 0 instead of dividing by zero. For example, 25 units against
     * a max of 50 gives 50.0.
     */
    public double getPercent(double max) {
        if (max <= 0) return 0;
        return (thirst / max) * 100.0;
    }

    public long getTotalDrinksConsumed() {
        return totalDrinksConsumed;
    }

    public void incrementDrinksConsumed() {
        this.totalDrinksConsumed++;
    }

    public long getTimesDehydrated() {
        return timesDehydrated;
    }

    /**
     * Counts at most once per episode. While thirst stays at zero, repeated calls add 1 only the
     * first time, until setThirst with a positive value clears the flag.
     */
    public void markDehydratedIfNeeded() {
        if (!dehydratedEpisodeCounted) {
            this.timesDehydrated++;
            this.dehydratedEpisodeCounted = true;
        }
    }

    public double getLifetimeHydrationRestored() {
        return lifetimeHydrationRestored;
    }

    /**
     * Zero or negative amounts are ignored, so the lifetime total never decreases.
     */
    public void addLifetimeHydrationRestored(double amount) {
        if (amount > 0) {
            this.lifetimeHydrationRestored += amount;
        }
    }

    public long getLongestSurvivalWithoutDrinkingTicks() {
        return longestSurvivalWithoutDrinkingTicks;
    }

    public long getTicksSinceLastDrink() {
        return ticksSinceLastDrink;
    }

    /**
     * Adds the elapsed ticks and raises the record when it is exceeded. For example, with a record
     * of 600 and 500 ticks since the last drink, adding 200 gives 700, which becomes the new
     * record.
     */
    public void tickSinceLastDrink(long ticks) {
        this.ticksSinceLastDrink += ticks;
        if (this.ticksSinceLastDrink > this.longestSurvivalWithoutDrinkingTicks) {
            this.longestSurvivalWithoutDrinkingTicks = this.ticksSinceLastDrink;
        }
    }

    /**
     * Resetting does not lower the longest-survival record.
     */
    public void resetTicksSinceLastDrink() {
        this.ticksSinceLastDrink = 0;
    }

    public long getLastNaturalWaterDrink() {
        return lastNaturalWaterDrink;
    }

    public void setLastNaturalWaterDrink(long ts) {
        this.lastNaturalWaterDrink = ts;
    }

    public long getLastChatWarning() {
        return lastChatWarning;
    }

    public void setLastChatWarning(long ts) {
        this.lastChatWarning = ts;
    }

    public long getLastTitleWarning() {
        return lastTitleWarning;
    }

    public void setLastTitleWarning(long ts) {
        this.lastTitleWarning = ts;
    }

    public long getLastSoundWarning() {
        return lastSoundWarning;
    }

    public void setLastSoundWarning(long ts) {
        this.lastSoundWarning = ts;
    }

    public boolean isBypass() {
        return bypass;
    }

    public void setBypass(boolean bypass) {
        this.bypass = bypass;
    }

    /**
     * Overwrites all four statistics as given, without validation. Current thirst and
     * ticksSinceLastDrink are not part of this restore.
     */
    public void loadStatistics(long totalDrinks, long timesDehydrated, double lifetimeRestored, long longestSurvival) {
        this.totalDrinksConsumed = totalDrinks;
        this.timesDehydrated = timesDehydrated;
        this.lifetimeHydrationRestored = lifetimeRestored;
        this.longestSurvivalWithoutDrinkingTicks = longestSurvival;
    }
}
