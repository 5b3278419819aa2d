// Stand-in for the Paper API: no registry here serves it, so this holds only what Hydration calls.
package org.bukkit.inventory;

public enum EquipmentSlot {
    HAND, OFF_HAND
}
