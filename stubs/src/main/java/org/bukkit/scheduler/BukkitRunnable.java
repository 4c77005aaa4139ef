package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

// Stand-in for Bukkit's BukkitRunnable: a task that can cancel itself.
public abstract class BukkitRunnable implements Runnable {
    private BukkitTask task;

    /**
     * Unlike Bukkit, scheduling a runnable that is already scheduled replaces its task here
     * instead of throwing.
     */
    public synchronized BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        task = Bukkit.getServer().getScheduler().runTaskTimer(plugin, this, delay, period);
        return task;
    }

    public synchronized BukkitTask runTaskTimerAsynchronously(Plugin plugin, long delay, long period) {
        task = Bukkit.getServer().getScheduler().runTaskTimerAsynchronously(plugin, this, delay, period);
        return task;
    }

    public synchronized void cancel() {
        if (task == null) throw new IllegalStateException("Not scheduled yet");
        task.cancel();
    }
}
