// Stand-in for the Paper API: no registry here serves it, so this holds only what Hydration calls.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {
    private CommandExecutor executor;
    private TabCompleter completer;

    /** The owner is the plugin whose plugin.yml declares the command. */
    public PluginCommand(String name, Plugin owner) {
        // Drops owner, which Bukkit keeps as the owning plugin.
        super(name);
    }

    public CommandExecutor getExecutor() { return executor; }
    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
    public TabCompleter getTabCompleter() { return completer; }
    public void setTabCompleter(TabCompleter completer) { this.completer = completer; }
}
