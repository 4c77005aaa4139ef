/*
 * Runs a per-player immunity countdown that the owning ImmuneManager entry depends on. start()
 * first sends the configured start message, then schedules a repeating task that runs once every
 * 20 server ticks while counting from 20 down to 0. At 15, 10 and 5 through 1 it sends configured
 * chat, title and sound warnings. At 0, or earlier if cancelled is set or the player goes offline,
 * the task removes this player's entry from ImmuneManager and stops itself. The cancelled flag is
 * shared between the task and outside callers through its setter.
 */
package net.selvalor.wildpvp.immune;

import lombok.Getter;
import lombok.Setter;

import net.selvalor.wildpvp.CagePvPPlugin;
import net.selvalor.wildpvp.utils.TitleManager;

import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class Immune {

    private final CagePvPPlugin instance;
    @Getter
    private final Player player;
    @Getter
    @Setter
    private boolean cancelled = false;

    public Immune(CagePvPPlugin instance, Player player) {
        this.instance = instance;
        this.player = player;
    }

    public void start() {
        ImmuneManager immuneManager = instance.getImmuneManager();
        FileConfiguration configLoad = instance.getConfig();
        player.sendMessage(ChatColor.translateAlternateColorCodes('&', configLoad.getString("Immune.Countdown.Started.Message")));
        BukkitRunnable runnable = new BukkitRunnable() {
            // Counts the runs left; with a period of 20 ticks it falls by one per run, so 20 runs
            // pass before it reaches 0.
            int countdown = 20;
            @Override
            public void run() {
                if(!cancelled && player.isOnline() && countdown >= 0) {
                    // Warning values are 15, 10, 5, 4, 3, 2 and 1; && binds tighter than ||, so
                    // the last test means 1 to 5.
                    if(countdown == 15 || countdown == 10 || countdown > 0 && countdown <= 5) {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', configLoad.getString("Immune.Countdown.Ending.Message").replace("%countdown", String.valueOf(countdown))));
                        TitleManager.sendTitle(player, ChatColor.translateAlternateColorCodes('&', configLoad.getString("Immune.Countdown.Ending.Title.Title").replace("%countdown", String.valueOf(countdown))), ChatColor.translateAlternateColorCodes('&', configLoad.getString("Immune.Countdown.Ending.Title.SubTitle").replace("%countdown", String.valueOf(countdown))), 0, 30, 0);
                        player.playSound(player.getLocation(), Sound.NOTE_STICKS, 1, 1);
                    } else if(countdown == 0) {
                        // Flagging and cancelling here stop any further runs, even though
                        // countdown is still decremented below.
                        cancelled = true;
                        cancel();
                        immuneManager.removeImmune(player);
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', configLoad.getString("Immune.Countdown.Ended.Message").replace("%countdown", String.valueOf(countdown))));
                        TitleManager.sendTitle(player, ChatColor.translateAlternateColorCodes('&', configLoad.getString("Immune.Countdown.Ended.Title.Title").replace("%countdown", String.valueOf(countdown))), ChatColor.translateAlternateColorCodes('&', configLoad.getString("Immune.Countdown.Ended.Title.SubTitle").replace("%countdown", String.valueOf(countdown))), 0, 30, 10);
                        player.playSound(player.getLocation(), Sound.FIZZ, 1, 1);
                    }
                    countdown--;
                } else {
                    immuneManager.removeImmune(player);
                    cancel();
                }
            }
        };
        // A delay of 0 makes the first run immediate, with countdown at 20, which matches no
        // warning branch.
        runnable.runTaskTimer(instance, 0, 20);
    }

}
