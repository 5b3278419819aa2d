// Stand-in for the Paper API: no registry here serves it, so this holds only what Hydration calls.
package org.bukkit;

public enum Particle {
    BUBBLE, BUBBLE_POP, CLOUD, DRIPPING_WATER, FALLING_WATER, FISHING, HAPPY_VILLAGER, RAIN, SMOKE, SNEEZE, SPLASH
}
