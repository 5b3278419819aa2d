// Stand-in for the Paper server: no registry here serves one, so this plays the host's part for Hydration and no more.
package standin;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

/** Loads the plugin named by plugin.yml on the classpath, and drives it through events, ticks and commands. */
public class StandinServer implements Server, PluginManager {
    final PrintStream out;
    private final File folder;
    private final StandinWorld world = new StandinWorld(this);
    private final Map<String, StandinPlayer> online = new LinkedHashMap<>();
    private final Map<UUID, StandinPlayer.Data> playerData = new HashMap<>();
    private final Map<UUID, Integer> spots = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<Handler> handlers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final List<String> consoleReceived = new ArrayList<>();
    private final CommandSender console = new CommandSender() {
        @Override public void sendMessage(String message) { receive(consoleReceived, "[console] ", message); }
        @Override public String getName() { return "CONSOLE"; }
        @Override public boolean hasPermission(String name) { return true; }
    };
    private long currentTick;
    private JavaPlugin plugin;

    private record Handler(Listener listener, Method method, EventHandler info) { }

    private final class Task implements BukkitTask {
        private final Runnable runnable;
        private final long period;
        private long next;
        private boolean cancelled;

        private Task(Runnable runnable, long delay, long period) {
            this.runnable = runnable;
            // A negative period still repeats every tick here, whereas the Bukkit scheduler runs a
            // task with a negative period only once.
            this.next = currentTick + Math.max(1, delay);
            this.period = Math.max(1, period);
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }

    public StandinServer(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
    }

    /** Loads the PlaceholderAPI stand-in and the plugin of plugin.yml, then enables the plugin. */
    public JavaPlugin start() throws ReflectiveOperationException {
        JavaPlugin placeholderApi = new JavaPlugin() { };
        placeholderApi.init(this, new PluginDescriptionFile("PlaceholderAPI", "stand-in", "me.clip.placeholderapi.PlaceholderAPI"),
                new File(folder, "plugins/PlaceholderAPI"));
        plugins.put("PlaceholderAPI", placeholderApi);
        Map<String, Object> yml;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            yml = new Yaml().load(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("no readable plugin.yml on the classpath", e);
        }
        String name = String.valueOf(yml.get("name"));
        PluginDescriptionFile description = new PluginDescriptionFile(name, String.valueOf(yml.get("version")), String.valueOf(yml.get("main")));
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(folder, "plugins/" + name));
        if (yml.get("commands") instanceof Map<?, ?> declared) {
            for (Object command : declared.keySet()) commands.put(String.valueOf(command), new PluginCommand(String.valueOf(command), plugin));
        }
        plugins.put(name, plugin);
        out.println("Enabling " + name + " v" + description.getVersion());
        plugin.setEnabled(true);
        return plugin;
    }

    /** Disables the plugin first, as a real shutdown does, while the players are still online. */
    public void stop() {
        plugin.setEnabled(false);
        tasks.clear();
        handlers.clear();
        online.clear();
    }

    public StandinWorld getWorld() { return world; }
    public CommandSender getConsole() { return console; }
    public List<String> getConsoleReceived() { return consoleReceived; }

    public StandinPlayer join(String name) {
        if (online.containsKey(name.toLowerCase(Locale.ROOT))) throw new IllegalArgumentException(name + " is already online");
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        int spot = spots.computeIfAbsent(uuid, id -> spots.size() * 10);
        StandinPlayer player = new StandinPlayer(this, name, uuid, playerData.computeIfAbsent(uuid, id -> new StandinPlayer.Data()), spot);
        online.put(name.toLowerCase(Locale.ROOT), player);
        out.println(name + " joined the game");
        callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(String name) {
        StandinPlayer player = player(name);
        callEvent(new PlayerQuitEvent(player));
        online.remove(name.toLowerCase(Locale.ROOT));
        out.println(name + " left the game");
    }

    /** The online player of that name; an error when there is none. */
    public StandinPlayer player(String name) {
        StandinPlayer player = online.get(name.toLowerCase(Locale.ROOT));
        if (player == null) throw new IllegalArgumentException("no online player " + name);
        return player;
    }

    boolean isOnline(StandinPlayer player) {
        return online.get(player.getName().toLowerCase(Locale.ROOT)) == player;
    }

    void receive(List<String> received, String prefix, String line) {
        received.add(line);
        out.println(prefix + line);
    }

    public BukkitTask schedule(Runnable runnable, long delay, long period) {
        Task task = new Task(runnable, delay, period);
        tasks.add(task);
        return task;
    }

    /** Each tick advances the world's time and runs the tasks that are due. */
    public void tick(long count) {
        for (long i = 0; i < count; i++) {
            currentTick++;
            world.advance();
            for (Task task : List.copyOf(tasks)) {
                if (task.cancelled || task.next > currentTick) continue;
                task.next += task.period;
                // An exception from a task leaves tick and skips the remaining tasks and ticks,
                // whereas the Bukkit scheduler logs it and goes on.
                task.runnable.run();
            }
        }
    }

    /** Runs "label args..." for the sender; false when no plugin command has that label. */
    public boolean dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        PluginCommand command = commands.get(words[0].toLowerCase(Locale.ROOT));
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        // Neither permission nor aliases are checked here, whereas Bukkit tests the command's
        // permission before calling the executor and also accepts the aliases in plugin.yml.
        return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** Completions for the last word of a partial command line, which may be empty. */
    public List<String> tabComplete(CommandSender sender, String line) {
        String[] words = line.split(" ", -1);
        PluginCommand command = commands.get(words[0].toLowerCase(Locale.ROOT));
        if (command == null || command.getTabCompleter() == null || words.length < 2) return List.of();
        List<String> options = command.getTabCompleter().onTabComplete(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
        return options == null ? List.of() : options;
    }

    @Override public PluginManager getPluginManager() { return this; }
    @Override public Collection<? extends Player> getOnlinePlayers() { return List.copyOf(online.values()); }
    @Override public Player getPlayerExact(String name) { return online.get(name.toLowerCase(Locale.ROOT)); }
    /**
     * The name is matched exactly here, whereas Bukkit's command map looks it up in lower case.
     */
    @Override public PluginCommand getPluginCommand(String name) { return commands.get(name); }
    @Override public Plugin getPlugin(String name) { return plugins.get(name); }

    @Override
    public void registerEvents(Listener listener, Plugin owner) {
        // Only public methods are found here, whereas Bukkit also registers private or protected
        // handlers declared in the listener's own class. The owner is ignored, so a disabled
        // plugin can still register, where Bukkit would refuse.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler info = method.getAnnotation(EventHandler.class);
            if (info == null || method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) continue;
            handlers.add(new Handler(listener, method, info));
        }
        handlers.sort(Comparator.comparing(handler -> handler.info().priority()));
    }

    /** Calls the handlers in priority order; one that throws is logged and the rest still run. */
    @Override
    public void callEvent(Event event) {
        for (Handler handler : List.copyOf(handlers)) {
            if (!handler.method().getParameterTypes()[0].isInstance(event)) continue;
            if (handler.info().ignoreCancelled() && event instanceof Cancellable c && c.isCancelled()) continue;
            try {
                handler.method().invoke(handler.listener(), event);
            } catch (InvocationTargetException | IllegalAccessException e) {
                // The error is logged under the loaded plugin even for a listener registered by
                // another owner, since the owner is not kept, whereas Bukkit logs under the
                // listener's own plugin.
                plugin.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to " + plugin.getName(),
                        e instanceof InvocationTargetException ite ? ite.getCause() : e);
            }
        }
    }
}
