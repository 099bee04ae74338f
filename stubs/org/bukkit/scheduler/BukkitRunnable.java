// Bukkit API stand-in.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable, BukkitTask {
    private long next, period;

    public BukkitTask runTaskTimer(JavaPlugin plugin, long delay, long period) {
        next = delay;
        this.period = period;
        Bukkit.getServer().tasks.add(this);
        return this;
    }

    public void tick() {
        if (next-- == 0) {
            next = period - 1;
            run();
        }
    }

    /**
     * A task that was never scheduled is silently ignored; Bukkit throws `IllegalStateException`.
     */
    public void cancel() { Bukkit.getServer().tasks.remove(this); }
}
