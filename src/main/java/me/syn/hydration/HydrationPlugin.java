/*
 * Runs the plugin's enable and disable lifecycle. onEnable loads configuration first, creates one
 * instance of each manager, and stores them in fields. It then registers the event listeners and
 * the "thirst" command, starts three repeating tasks with intervals read from config, and
 * registers the PlaceholderAPI expansion only if that plugin is present. The getters hand these
 * shared instances to listeners, which fetch them at event time. onDisable saves player data and
 * then unloads it. Debug mode is on if either a runtime override or the config flag is set.
 */
package me.syn.hydration;

import me.syn.hydration.commands.ThirstCommand;
import me.syn.hydration.hud.ActionBarHUD;
import me.syn.hydration.listeners.ActivityListener;
import me.syn.hydration.listeners.DrinkListener;
import me.syn.hydration.listeners.JoinQuitListener;
import me.syn.hydration.listeners.NaturalWaterListener;
import me.syn.hydration.listeners.SleepListener;
import me.syn.hydration.managers.CombatTracker;
import me.syn.hydration.managers.ConfigManager;
import me.syn.hydration.managers.MessageManager;
import me.syn.hydration.managers.MiningTracker;
import me.syn.hydration.managers.PlayerDataManager;
import me.syn.hydration.managers.StatisticsManager;
import me.syn.hydration.managers.ThirstManager;
import me.syn.hydration.managers.WarningManager;
import me.syn.hydration.placeholders.HydrationExpansion;
import me.syn.hydration.potion.PotionEffectManager;
import me.syn.hydration.tasks.AutosaveTask;
import me.syn.hydration.tasks.HudTask;
import me.syn.hydration.tasks.ThirstDrainTask;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main entry point for Hydration.
 *
 * <p>This class wires every manager, listener, command, and scheduled task
 * together and exposes typed getters so the rest of the plugin can fetch
 * collaborators via {@code plugin.getThirstManager()} and friends.
 */
public final class HydrationPlugin extends JavaPlugin {

    private ConfigManager configManager;
    private MessageManager messageManager;
    private PlayerDataManager playerDataManager;
    private ThirstManager thirstManager;
    private StatisticsManager statisticsManager;
    private WarningManager warningManager;
    private PotionEffectManager potionEffectManager;
    private ActionBarHUD actionBarHUD;
    private CombatTracker combatTracker;
    private MiningTracker miningTracker;

    private boolean debugOverride = false;

    @Override
    public void onEnable() {
        // Configuration is created and loaded before anything else because scheduleTasks and
        // isDebug read values through configManager.config().
        this.configManager = new ConfigManager(this);
        this.configManager.loadAll();

        this.messageManager = new MessageManager(this);
        this.playerDataManager = new PlayerDataManager(this);
        this.thirstManager = new ThirstManager(this);
        this.statisticsManager = new StatisticsManager(this);
        this.warningManager = new WarningManager(this);
        this.potionEffectManager = new PotionEffectManager(this);
        this.actionBarHUD = new ActionBarHUD(this);
        this.combatTracker = new CombatTracker();
        this.miningTracker = new MiningTracker();

        // Listeners, the command and the tasks are set up only after every manager field is
        // assigned, because the listeners call the getters whenever an event fires.
        registerListeners();
        registerCommands();
        scheduleTasks();
        registerPlaceholderApi();

        getLogger().info("Hydration v" + getDescription().getVersion() + " enabled.");
    }

    @Override
    public void onDisable() {
        // The null check covers onDisable running after onEnable stopped before this manager was
        // created. Data is saved before it is unloaded, so nothing in memory is dropped unwritten.
        if (playerDataManager != null) {
            playerDataManager.saveAll();
            playerDataManager.unloadAll();
        }
        getLogger().info("Hydration disabled, all player data saved.");
    }

    private void registerListeners() {
        getServer().getPluginManager().registerEvents(new DrinkListener(this), this);
        getServer().getPluginManager().registerEvents(new NaturalWaterListener(this), this);
        getServer().getPluginManager().registerEvents(new SleepListener(this), this);
        getServer().getPluginManager().registerEvents(new ActivityListener(this), this);
        getServer().getPluginManager().registerEvents(new JoinQuitListener(this), this);
    }

    private void registerCommands() {
        ThirstCommand thirstCommand = new ThirstCommand(this);
        // getCommand returns null when "thirst" is not declared in plugin.yml; the command is then
        // left unbound without an error. One ThirstCommand instance serves as both executor and
        // tab completer.
        PluginCommand command = getCommand("thirst");
        if (command != null) {
            command.setExecutor(thirstCommand);
            command.setTabCompleter(thirstCommand);
        }
    }

    private void scheduleTasks() {
        // Intervals are in server ticks, at 20 per second. The default of 100 ticks is 5 seconds,
        // HUD updates default to once per second, and autosave defaults to every 6000 ticks, which
        // is 5 minutes. Each value is both the initial delay and the period, so the first run
        // comes one full interval after enable. The values are read only here, so later config
        // changes do not reschedule running tasks.
        long drainInterval = configManager.config().getLong("thirst.drain-interval-ticks", 100L);
        new ThirstDrainTask(this).runTaskTimer(this, drainInterval, drainInterval);

        long hudInterval = configManager.config().getLong("hud.update-interval-ticks", 20L);
        new HudTask(this).runTaskTimer(this, hudInterval, hudInterval);

        long autosaveInterval = configManager.config().getLong("storage.autosave-interval-ticks", 6000L);
        new AutosaveTask(this).runTaskTimer(this, autosaveInterval, autosaveInterval);
    }

    private void registerPlaceholderApi() {
        // PlaceholderAPI is optional: HydrationExpansion is constructed and registered only when a
        // plugin with that name is loaded.
        if (getServer().getPluginManager().getPlugin("PlaceholderAPI") != null) {
            new HydrationExpansion(this).register();
            getLogger().info("PlaceholderAPI found; Hydration placeholders registered.");
        }
    }

    /**
     * The override lives only in memory and is not written to config, so it is lost on restart.
     */
    public void setDebugOverride(boolean value) {
        this.debugOverride = value;
    }

    /**
     * Debug is on if either source is true. Setting the override to false does not force debug
     * off; it falls back to the config "debug" value, which defaults to false.
     */
    public boolean isDebug() {
        return debugOverride || configManager.config().getBoolean("debug", false);
    }

    /**
     * These getters return the fields assigned in onEnable and return null if called before it
     * runs.
     */
    public ConfigManager getConfigManager() { return configManager; }
    public MessageManager getMessageManager() { return messageManager; }
    public PlayerDataManager getPlayerDataManager() { return playerDataManager; }
    public ThirstManager getThirstManager() { return thirstManager; }
    public StatisticsManager getStatisticsManager() { return statisticsManager; }
    public WarningManager getWarningManager() { return warningManager; }
    public PotionEffectManager getPotionEffectManager() { return potionEffectManager; }
    public ActionBarHUD getActionBarHUD() { return actionBarHUD; }
    public CombatTracker getCombatTracker() { return combatTracker; }
    public MiningTracker getMiningTracker() { return miningTracker; }
}
