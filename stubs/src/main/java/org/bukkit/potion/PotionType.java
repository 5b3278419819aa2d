// Stand-in for the Paper API: no registry here serves it, so this holds only what Hydration calls.
package org.bukkit.potion;

public enum PotionType {
    WATER, MUNDANE, THICK, AWKWARD, SWIFTNESS, HEALING, POISON, REGENERATION
}
