/*
 * Handles /thirst. With no arguments it shows a player their own thirst. Otherwise it lowercases
 * the first argument and dispatches to stats, set, reload or debug. Unknown words fall through to
 * the usage message. Values come from the plugin's thirst, statistics and config managers. Every
 * reply goes through MessageManager.send with placeholder pairs. Tab completion offers only the
 * subcommands the sender may run, and offers player names after stats or set.
 */
package me.syn.hydration.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.syn.hydration.HydrationPlugin;
import me.syn.hydration.managers.MessageManager;
import me.syn.hydration.managers.StatisticsManager;
import me.syn.hydration.managers.ThirstManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * /thirst: shows the sender's thirst, plus the stats, set, reload and debug subcommands.
 */
public class ThirstCommand implements CommandExecutor, TabCompleter {

    /**
     * Checked before dispatch for set, reload and debug, and again inside stats when another
     * player is named.
     */
    private static final String ADMIN = "hydration.admin";
    /** Only stats is open to everyone; the rest need hydration.admin. */
    private static final List<String> SUBCOMMANDS = List.of("stats", "set", "reload", "debug");

    private final HydrationPlugin plugin;

    public ThirstCommand(HydrationPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        MessageManager msg = plugin.getMessageManager();
        // A bare /thirst reports the sender's own meter, so the console is refused here rather
        // than shown a value.
        if (args.length == 0) {
            if (!(sender instanceof Player player)) {
                msg.send(sender, "command.players-only");
                return true;
            }
            ThirstManager thirst = plugin.getThirstManager();
            // Thirst and max go through format to one decimal, while the percent is rounded to a
            // whole number, so 45 of 100 prints "45.0/100.0 (45%)".
            msg.send(sender, "command.thirst", "{thirst}", format(thirst.getThirst(player)),
                    "{max}", format(thirst.getMax()), "{percent}", String.valueOf(Math.round(thirst.getPercent(player))));
            return true;
        }

        // Locale.ROOT keeps the lowercasing independent of the server's default locale, so "SET"
        // matches "set" everywhere.
        String sub = args[0].toLowerCase(Locale.ROOT);
        // The permission check runs only for known subcommands other than stats, so an unknown
        // word such as "drink" reaches the usage message even for a sender without admin.
        if (SUBCOMMANDS.contains(sub) && !sub.equals("stats") && !sender.hasPermission(ADMIN)) {
            msg.send(sender, "command.no-permission");
            return true;
        }
        switch (sub) {
            case "stats" -> stats(sender, args);
            case "set" -> set(sender, args);
            case "reload" -> {
                plugin.getConfigManager().loadAll();
                msg.send(sender, "command.reloaded");
            }
            case "debug" -> {
                // Flips whatever isDebug currently reports, then reads isDebug again so the
                // message shows the resulting state.
                plugin.setDebugOverride(!plugin.isDebug());
                msg.send(sender, "command.debug", "{state}", plugin.isDebug() ? "on" : "off");
            }
            default -> msg.send(sender, "command.usage");
        }
        // Always true, so Bukkit never adds its own usage text; every error path has already sent
        // a message.
        return true;
    }

    /**
     * Shows statistics for the sender, or for a named online player. Naming a player other than
     * yourself needs admin.
     */
    private void stats(CommandSender sender, String[] args) {
        MessageManager msg = plugin.getMessageManager();
        StatisticsManager stats = plugin.getStatisticsManager();
        // The disabled check comes first, so a disabled feature is reported even when the named
        // player is offline.
        if (!stats.isEnabled()) {
            msg.send(sender, "command.stats-disabled");
            return;
        }
        Player target;
        if (args.length > 1) {
            target = findPlayer(sender, args[1]);
            if (target == null) return;
            // Reference comparison with the sender: a player who names themselves passes without
            // admin.
            if (target != sender && !sender.hasPermission(ADMIN)) {
                msg.send(sender, "command.no-permission");
                return;
            }
        } else if (sender instanceof Player player) {
            target = player;
        } else {
            msg.send(sender, "command.players-only");
            return;
        }
        msg.send(sender, "command.stats", "{player}", target.getName(),
                "{thirst}", format(stats.getCurrentThirst(target)),
                "{drinks}", String.valueOf(stats.getTotalDrinksConsumed(target)),
                "{dehydrated}", String.valueOf(stats.getTimesDehydrated(target)),
                "{restored}", format(stats.getLifetimeHydrationRestored(target)),
                // Survival is tracked in ticks; 20 ticks make a second.
                "{longest}", String.valueOf(stats.getLongestSurvivalWithoutDrinkingTicks(target) / 20));
    }

    /**
     * Expects "set <player> <amount>". Fewer than three arguments gives the usage message, and any
     * extra arguments are ignored.
     */
    private void set(CommandSender sender, String[] args) {
        MessageManager msg = plugin.getMessageManager();
        if (args.length < 3) {
            msg.send(sender, "command.usage");
            return;
        }
        Player target = findPlayer(sender, args[1]);
        if (target == null) return;
        double amount;
        try {
            amount = Double.parseDouble(args[2]);
        } catch (NumberFormatException e) {
            // Mapping a parse failure to NaN lets one check reject both non-numbers like "lots"
            // and the literal "NaN", which parseDouble would otherwise accept.
            amount = Double.NaN;
        }
        if (Double.isNaN(amount)) {
            msg.send(sender, "command.invalid-amount", "{amount}", args[2]);
            return;
        }
        // setThirst clamps to 0..max, so the confirmation shows the stored value.
        plugin.getThirstManager().setThirst(target, amount);
        // Reads the value back after setting it, so "set Alex 150" confirms "100.0".
        msg.send(sender, "command.set", "{player}", target.getName(),
                "{thirst}", format(plugin.getThirstManager().getThirst(target)));
    }

    /**
     * Matches the exact online name and reports a miss itself, so callers just return on null.
     */
    private Player findPlayer(CommandSender sender, String name) {
        Player player = plugin.getServer().getPlayerExact(name);
        if (player == null) plugin.getMessageManager().send(sender, "command.player-not-found", "{player}", name);
        return player;
    }

    /**
     * Always one decimal with a '.' separator whatever the server locale, e.g. 98 becomes "98.0".
     */
    private static String format(double value) {
        return String.format(Locale.ROOT, "%.1f", value);
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> options = new ArrayList<>();
        if (args.length == 1) {
            for (String sub : SUBCOMMANDS) {
                // The first argument lists stats for everyone and the admin subcommands only with
                // hydration.admin.
                if (sub.equals("stats") || sender.hasPermission(ADMIN)) options.add(sub);
            }
        } else if (args.length == 2 && (args[0].equalsIgnoreCase("stats") || args[0].equalsIgnoreCase("set"))) {
            // Player names are offered only as the second argument after stats or set. The first
            // argument is compared case-insensitively.
            for (Player player : plugin.getServer().getOnlinePlayers()) options.add(player.getName());
        }
        // Filters by a case-insensitive prefix of the last argument. For "thirst set b" the prefix
        // "b" keeps Bob, and a trailing space leaves an empty prefix that keeps everything.
        String typed = args.length == 0 ? "" : args[args.length - 1].toLowerCase(Locale.ROOT);
        options.removeIf(option -> !option.toLowerCase(Locale.ROOT).startsWith(typed));
        return options;
    }
}
