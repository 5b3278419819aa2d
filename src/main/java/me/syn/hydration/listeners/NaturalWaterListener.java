/*
 * Lets a player drink by right-clicking water with the main hand: a water block, a water cauldron,
 * or any waterlogged block. The sneak requirement is configurable. Each drink passes a per-player
 * millisecond cooldown stored in ThirstData, restores a configured amount, plays optional effects,
 * and then rolls a chance to apply a random potion effect. That chance is scaled by the biome's
 * dirty-water multiplier. Finally the block's own interaction is denied.
 */
package me.syn.hydration.listeners;

import java.util.List;
import java.util.Random;

import me.syn.hydration.HydrationPlugin;
import me.syn.hydration.data.ThirstData;
import me.syn.hydration.managers.ThirstManager;
import me.syn.hydration.util.EffectUtil;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.data.Waterlogged;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Handles drinking natural water blocks (right-click + sneak by default).
 */
public class NaturalWaterListener implements Listener {

    private final HydrationPlugin plugin;
    /**
     * One Random instance serves every roll this listener makes.
     */
    private final Random random = new Random();

    public NaturalWaterListener(HydrationPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    public void onInteract(PlayerInteractEvent event) {
        ConfigurationSection cfg = plugin.getConfigManager().config().getConfigurationSection("natural-water");
        if (cfg == null || !cfg.getBoolean("enabled", true)) return;

        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        // The event fires once per hand; only the main hand drinks.
        if (event.getHand() != EquipmentSlot.HAND) return;

        Player player = event.getPlayer();
        if (cfg.getBoolean("require-sneak", true) && !player.isSneaking()) return;

        Block clicked = event.getClickedBlock();
        if (clicked == null || !isDrinkableWater(clicked)) return;

        ThirstData data = plugin.getPlayerDataManager().get(player);
        long now = System.currentTimeMillis();
        // With the default of 3 seconds the cooldown is 3000 ms. A retry 2500 ms after the last
        // drink shows the cooldown message and leaves the timestamp unchanged, so the wait is not
        // extended. The timestamp starts at 0, so the first drink always passes.
        long cooldownMillis = cfg.getLong("cooldown-seconds", 3) * 1000L;
        if (now - data.getLastNaturalWaterDrink() < cooldownMillis) {
            plugin.getMessageManager().send(player, "drinking.natural-water-cooldown");
            return;
        }
        data.setLastNaturalWaterDrink(now);

        double amount = cfg.getDouble("amount-restored", 8.0);
        // The restored amount is ignored here, so sound, particles and the dirty-water roll happen
        // even if nothing was restored, unlike DrinkListener.
        plugin.getThirstManager().consumeDrink(player, amount);

        if (cfg.getBoolean("sounds.enabled", true)) {
            EffectUtil.playSound(plugin.getConfigManager().sounds(), "drinking.natural-water", player);
        }
        if (cfg.getBoolean("particles.enabled", true)) {
            EffectUtil.playParticle(plugin.getConfigManager().particles(), "natural-water.splash", clicked.getLocation());
        }

        maybeApplyDirtyWater(player, clicked);

        // Denies the clicked block's normal use, such as a cauldron or waterlogged block
        // interaction. It is reached only after a successful drink.
        event.setUseInteractedBlock(Event.Result.DENY);
    }

    private boolean isDrinkableWater(Block block) {
        // A water cauldron counts at any fill level. Other blocks count only when they support
        // waterlogging and currently hold water.
        if (block.getType() == Material.WATER || block.getType() == Material.WATER_CAULDRON) {
            return true;
        }
        if (block.getBlockData() instanceof Waterlogged waterlogged) {
            return waterlogged.isWaterlogged();
        }
        return false;
    }

    private void maybeApplyDirtyWater(Player player, Block block) {
        ConfigurationSection dirty = plugin.getConfigManager().config().getConfigurationSection("dirty-water");
        if (dirty == null || !dirty.getBoolean("enabled", true)) return;

        double baseChance = dirty.getDouble("base-chance", 0.10);
        ThirstManager.BiomeModifiers modifiers = plugin.getThirstManager().getBiomeModifiers(block.getBiome());
        // The chance is the base scaled by the biome multiplier and capped at 1. For example, 0.10
        // × 1.5 gives 0.15, and 0.10 × 20 is capped to 1.0. The roll proceeds only when nextDouble
        // is at or below the chance.
        double chance = Math.min(1.0, baseChance * modifiers.dirtyWaterMultiplier());

        if (random.nextDouble() > chance) return;

        List<String> effects = dirty.getStringList("possible-effects");
        // An empty effect list ends the roll silently, with no message, sound or particle.
        if (effects.isEmpty()) return;

        String effectName = effects.get(random.nextInt(effects.size()));
        // An unknown effect name skips the potion, but the message, sound and particle still play.
        // The effect lasts 100 ticks, which is 5 seconds, at amplifier 0, which is level I.
        PotionEffectType type = PotionEffectType.getByName(effectName);
        if (type != null) {
            player.addPotionEffect(new PotionEffect(type, 100, 0));
        }

        plugin.getMessageManager().send(player, "drinking.dirty-water");
        EffectUtil.playSound(plugin.getConfigManager().sounds(), "drinking.dirty-water", player);
        EffectUtil.playParticle(plugin.getConfigManager().particles(), "dirty-water.effect", block.getLocation());
    }
}
