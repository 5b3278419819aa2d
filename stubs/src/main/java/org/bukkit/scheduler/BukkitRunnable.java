// Stand-in for the Paper API: no registry here serves it, so this holds only what Hydration calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

import standin.StandinServer;

public abstract class BukkitRunnable implements Runnable {
    /** The stand-in server is the only scheduler here; it runs the task as it ticks. */
    public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        // No already-scheduled check; Bukkit throws IllegalStateException.
        return ((StandinServer) plugin.getServer()).schedule(this, delay, period);
    }
}
