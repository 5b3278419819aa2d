package me.syn.hydration.managers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import me.syn.hydration.HydrationPlugin;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Loads the plugin's seven YAML files from the data folder, copying each default out of the jar
 * the first time it is missing.
 */
public class ConfigManager {

    /**
     * Each name must also exist as a resource in the jar, or saveResource throws on the first run.
     */
    private static final String[] FILES = {
            "config.yml", "foods.yml", "sounds.yml", "particles.yml", "potions.yml", "biomes.yml", "messages.yml"
    };

    private final HydrationPlugin plugin;
    /**
     * Empty until loadAll runs, so every accessor below returns null before then.
     */
    private final Map<String, FileConfiguration> configs = new HashMap<>();

    public ConfigManager(HydrationPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Also used by /thirst reload: files already in the data folder are kept, so edits to them
     * take effect.
     */
    public void loadAll() {
        for (String name : FILES) {
            File file = new File(plugin.getDataFolder(), name);
            if (!file.exists()) plugin.saveResource(name, false);
            // A malformed file does not throw: loadConfiguration logs it and gives an empty
            // config, so lookups fall back to their defaults.
            configs.put(name, YamlConfiguration.loadConfiguration(file));
        }
    }

    public FileConfiguration config() { return configs.get("config.yml"); }
    public FileConfiguration foods() { return configs.get("foods.yml"); }
    public FileConfiguration sounds() { return configs.get("sounds.yml"); }
    public FileConfiguration particles() { return configs.get("particles.yml"); }
    public FileConfiguration potions() { return configs.get("potions.yml"); }
    public FileConfiguration biomes() { return configs.get("biomes.yml"); }
    public FileConfiguration messages() { return configs.get("messages.yml"); }
}
