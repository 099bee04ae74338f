// Stand-in for Bukkit's BukkitRunnable: next is the ticks until it runs.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable, BukkitTask {
    public long next;
    public long period;

    public BukkitTask runTaskTimer(JavaPlugin plugin, long delay, long period) {
        next = delay;
        this.period = period;
        Bukkit.getServer().tasks.add(this);
        return this;
    }

    public void cancel() { Bukkit.getServer().tasks.remove(this); }
}
