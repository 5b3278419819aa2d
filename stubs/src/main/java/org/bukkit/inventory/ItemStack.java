// Stand-in for the Paper API: no registry here serves it, so this holds only what Hydration calls.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionType;

public class ItemStack {
    private final Material type;
    private final ItemMeta meta;

    public ItemStack(Material type) {
        this.type = type;
        this.meta = type == Material.POTION ? new Potion() : new ItemMeta() { };
    }

    public Material getType() {
        return type;
    }

    public ItemMeta getItemMeta() {
        // Unlike Bukkit's copy, edits here stick without setItemMeta.
        return meta;
    }

    private static final class Potion implements PotionMeta {
        private PotionType base;

        @Override public PotionType getBasePotionType() { return base; }
        @Override public void setBasePotionType(PotionType type) { this.base = type; }
    }
}
