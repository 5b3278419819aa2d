// Stand-in for the Paper server: no registry here serves one, so this plays the host's part for Hydration and no more.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerBedLeaveEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionType;

/** The server console: reads lines from standard input until stop or the end of input. */
public final class Console {
    private static final Map<String, String> USAGE = new LinkedHashMap<>();

    static {
        USAGE.put("help", "");
        USAGE.put("join", "<name>");
        USAGE.put("quit", "<name>");
        USAGE.put("perm", "<name> <permission>");
        USAGE.put("state", "<name> <sneaking|sprinting|swimming|gliding|riding|on-ground|moving|underwater|covered> <true|false>");
        USAGE.put("world", "<time|storm|thunder|biome> <value>");
        USAGE.put("tick", "[n]");
        USAGE.put("cmd", "<name|console> <command line>");
        USAGE.put("tab", "<name|console> <partial command line>");
        USAGE.put("consume", "<name> <MATERIAL> [POTION_TYPE]");
        USAGE.put("click", "<name> <MATERIAL> [waterlogged]");
        USAGE.put("sleep", "<name>");
        USAGE.put("break", "<name>");
        USAGE.put("hit", "<attacker> <victim>");
        USAGE.put("papi", "<name> <text>");
        USAGE.put("stop", "");
    }

    private Console() {}

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
        StandinServer server = new StandinServer(new File(args.length > 0 ? args[0] : "server"), System.out);
        server.start();
        System.out.println("Done. Type help for the console's commands.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                handle(server, line);
            } catch (RuntimeException e) {
                System.out.println("error: " + e.getMessage());
            }
        }
        server.stop();
        System.out.println("Server stopped.");
    }

    static boolean bool(String value) {
        if (!value.equals("true") && !value.equals("false")) throw new IllegalArgumentException("expected true or false, not " + value);
        return value.equals("true");
    }

    /** Runs one console line; a mistyped one throws with a short message. */
    public static void handle(StandinServer server, String line) {
        String[] words = line.trim().split(" +");
        String name = words[0].toLowerCase(Locale.ROOT);
        if (name.isEmpty() || name.startsWith("#")) return;
        String usage = USAGE.get(name);
        if (usage == null) throw new IllegalArgumentException("unknown command " + name + ", type help");
        if (words.length < usage.split("<", -1).length) throw new IllegalArgumentException("usage: " + name + " " + usage);
        String rest = words.length > 2 ? line.trim().split(" +", 3)[2] : "";
        switch (name) {
            case "help" -> USAGE.forEach((command, args) -> server.out.println(command + " " + args));
            case "join" -> server.join(words[1]);
            case "quit" -> server.quit(words[1]);
            case "perm" -> server.player(words[1]).grant(rest);
            case "state" -> server.player(words[1]).setState(words[2], bool(words[3]));
            case "world" -> server.getWorld().set(words[1], rest);
            case "tick" -> server.tick(words.length > 1 ? number(words[1]) : 1);
            case "cmd" -> server.dispatch(sender(server, words[1]), rest.replaceFirst("^/", ""));
            case "tab" -> server.out.println("[tab] " + server.tabComplete(sender(server, words[1]), line.split(" ", 3)[2].replaceFirst("^/", "")));
            case "consume" -> {
                ItemStack item = new ItemStack(constant(Material.class, words[2]));
                if (words.length > 3) {
                    if (!(item.getItemMeta() instanceof PotionMeta meta)) throw new IllegalArgumentException(item.getType() + " has no potion type");
                    meta.setBasePotionType(constant(PotionType.class, words[3]));
                }
                server.callEvent(new PlayerItemConsumeEvent(server.player(words[1]), item));
            }
            case "click" -> {
                StandinPlayer player = server.player(words[1]);
                boolean waterlogged = words.length > 3 && words[3].equals("waterlogged");
                var target = player.target();
                StandinBlock block = server.getWorld().setBlock(target.getBlockX(), target.getBlockY(), target.getBlockZ(),
                        constant(Material.class, words[2]), waterlogged);
                // One event per hand, as a client sends when the main hand does not use the click.
                for (EquipmentSlot hand : EquipmentSlot.values()) {
                    server.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, null, block, hand));
                }
            }
            case "sleep" -> server.callEvent(new PlayerBedLeaveEvent(server.player(words[1])));
            case "break" -> {
                StandinPlayer player = server.player(words[1]);
                server.callEvent(new BlockBreakEvent(player.getLocation().getBlock(), player));
            }
            case "hit" -> server.callEvent(new EntityDamageByEntityEvent(server.player(words[1]), server.player(words[2])));
            case "papi" -> server.out.println("[papi] " + PlaceholderAPI.setPlaceholders(server.player(words[1]), rest));
            default -> { }
        }
    }

    private static CommandSender sender(StandinServer server, String name) {
        return name.equalsIgnoreCase("console") ? server.getConsole() : server.player(name);
    }

    static <E extends Enum<E>> E constant(Class<E> type, String name) {
        try {
            return Enum.valueOf(type, name.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("unknown " + type.getSimpleName() + " " + name);
        }
    }

    static long number(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("not a number: " + value);
        }
    }
}
