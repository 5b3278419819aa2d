/*
 * Reacts to a finished item consumption by mapping the item to a foods-config key and looking up
 * "drinks.<key>". Items with no entry are ignored; listed items are passed to
 * ThirstManager.consumeDrink. It runs at MONITOR priority and skips cancelled events, so it acts
 * only on consumptions that actually went through.
 */
package me.syn.hydration.listeners;

import me.syn.hydration.HydrationPlugin;
import me.syn.hydration.util.EffectUtil;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionType;

/**
 * Detects when a player finishes drinking an item and applies the
 * configured hydration value.
 */
public class DrinkListener implements Listener {

    private final HydrationPlugin plugin;

    public DrinkListener(HydrationPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onConsume(PlayerItemConsumeEvent event) {
        Player player = event.getPlayer();
        ItemStack item = event.getItem();
        Material material = item.getType();

        // Potions other than plain water return null and are ignored. Every other material uses
        // its enum name, so a milk bucket looks up "drinks.MILK_BUCKET".
        String configKey = resolveConfigKey(item, material);
        if (configKey == null) return;

        double amount = plugin.getConfigManager().foods().getDouble("drinks." + configKey, -1);
        // The -1 default marks a missing key. A configured 0 still passes and is sent to
        // consumeDrink.
        if (amount < 0) return;

        double restored = plugin.getThirstManager().consumeDrink(player, amount);

        // Sound and particles play only when the amount returned by consumeDrink is positive and
        // the config toggle is on.
        if (plugin.getConfigManager().foods().getBoolean("play-effects-on-consume", true) && restored > 0) {
            playFeedback(player, configKey);
        }
    }

    /** Mapping from a runtime item stack to a foods.yml key (e.g. WATER_BOTTLE). */
    private String resolveConfigKey(ItemStack item, Material material) {
        if (material == Material.POTION) {
            return isWaterBottle(item) ? "WATER_BOTTLE" : null;
        }
        return material.name();
    }

    private boolean isWaterBottle(ItemStack item) {
        // Only a base type of WATER counts, so awkward, thick and mundane potions are not treated
        // as water bottles.
        if (item.getItemMeta() instanceof PotionMeta meta) {
            return meta.getBasePotionType() == PotionType.WATER;
        }
        return false;
    }

    private void playFeedback(Player player, String configKey) {
        // Keys without a dedicated sound fall back to the water-bottle sound. The splash particle
        // is the same for every drink.
        String soundPath = switch (configKey) {
            case "WATER_BOTTLE" -> "drinking.water-bottle";
            case "MILK_BUCKET" -> "drinking.milk";
            case "HONEY_BOTTLE" -> "drinking.honey";
            default -> "drinking.water-bottle";
        };
        EffectUtil.playSound(plugin.getConfigManager().sounds(), soundPath, player);
        EffectUtil.playParticle(plugin.getConfigManager().particles(), "drinking.splash", player.getLocation());
    }
}
