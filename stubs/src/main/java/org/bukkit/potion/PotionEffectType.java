// Stand-in for the Paper API: no registry here serves it, so this holds only what Hydration calls.
package org.bukkit.potion;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;

public abstract class PotionEffectType implements Keyed {
    private static final Map<String, PotionEffectType> BY_NAME = new HashMap<>();

    public static final PotionEffectType SLOWNESS = define("slowness");
    public static final PotionEffectType HASTE = define("haste");
    public static final PotionEffectType MINING_FATIGUE = define("mining_fatigue");
    public static final PotionEffectType NAUSEA = define("nausea");
    public static final PotionEffectType BLINDNESS = define("blindness");
    public static final PotionEffectType HUNGER = define("hunger");
    public static final PotionEffectType WEAKNESS = define("weakness");
    public static final PotionEffectType POISON = define("poison");
    public static final PotionEffectType WITHER = define("wither");
    public static final PotionEffectType DARKNESS = define("darkness");

    private static PotionEffectType define(String key) {
        NamespacedKey namespacedKey = NamespacedKey.minecraft(key);
        PotionEffectType type = new PotionEffectType() {
            @Override
            public NamespacedKey getKey() {
                return namespacedKey;
            }
        };
        BY_NAME.put(key, type);
        return type;
    }

    /** The effect whose key is the given name in any case, or null. */
    public static PotionEffectType getByName(String name) {
        // Only the ten types defined above resolve, so the name of any other effect, such as
        // speed, gives null here, unlike Bukkit.
        return BY_NAME.get(name.toLowerCase(Locale.ROOT));
    }
}
