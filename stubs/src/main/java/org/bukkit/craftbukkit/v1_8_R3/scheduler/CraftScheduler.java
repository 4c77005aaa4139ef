package org.bukkit.craftbukkit.v1_8_R3.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

// Stand-in for CraftBukkit's scheduler. There is no clock: the host advances the ticks, and each
// task due runs on the tick, in the order due, the asynchronous ones included.
public class CraftScheduler implements BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;
    private int ids;

    /**
     * The plugin is ignored here, even null, while Bukkit's scheduler rejects a null or disabled
     * plugin.
     */
    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return schedule(task, 0, -1);
    }

    /**
     * The task runs on the caller's thread at runDue, while Bukkit runs asynchronous tasks on
     * another thread.
     */
    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        return schedule(task, 0, -1);
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return schedule(task, delay, -1);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(task, delay, Math.max(period, 1));
    }

    @Override
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        return runTaskTimer(plugin, task, delay, period);
    }

    private Task schedule(Runnable runnable, long delay, long period) {
        Task task = new Task(++ids, runnable, currentTick + Math.max(delay, 0), period);
        tasks.add(task);
        return task;
    }

    // Runs the tasks due by now, and those they schedule for now in turn.
    public void runDue() {
        while (true) {
            Task next = null;
            for (Task task : tasks) {
                if (task.due <= currentTick && (next == null || task.due < next.due)) next = task;
            }
            if (next == null) return;
            if (next.period < 0) {
                tasks.remove(next);
            } else {
                next.due = currentTick + next.period;
            }
            try {
                next.runnable.run();
            } catch (RuntimeException e) {
                System.err.println("Task " + next.id + " threw an exception");
                e.printStackTrace();
            }
        }
    }

    public void tick() {
        currentTick++;
        runDue();
    }

    private final class Task implements BukkitTask {
        private final int id;
        private final Runnable runnable;
        private final long period;
        private long due;

        private Task(int id, Runnable runnable, long due, long period) {
            this.id = id;
            this.runnable = runnable;
            this.due = due;
            this.period = period;
        }

        @Override
        public void cancel() {
            tasks.remove(this);
        }
    }
}
