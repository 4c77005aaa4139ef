/*
 * A scheduled runnable that, on each run, finds online players whose open inventory title matches
 * the configured Menus.Matches.Title and calls open on the Matches menu for each of them again.
 * Scheduling it repeatedly therefore rebuilds that menu for whoever is viewing it.
 */
package net.selvalor.wildpvp.tasks;

import net.selvalor.wildpvp.CagePvPPlugin;
import net.selvalor.wildpvp.menus.Matches;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.InventoryView;
import org.bukkit.scheduler.BukkitRunnable;

public class MatchesTask extends BukkitRunnable {
    private final CagePvPPlugin instance;

    public MatchesTask(CagePvPPlugin instance) {
        this.instance = instance;
    }

    @Override
    public void run() {
        // The config is fetched once per run and shared by the comparison for every player.
        final FileConfiguration configLoad = this.instance.getConfig();
        for (Player all : Bukkit.getOnlinePlayers()) {
            InventoryView inv = all.getOpenInventory();
            if (inv != null) {
                // The configured title has its '&' colour codes translated first, so it can equal
                // the displayed title, and the comparison ignores case.
                if (inv.getTitle().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', configLoad.getString("Menus.Matches.Title")))) {
                    Matches.getInstance().open(all);
                }
            }
        }
    }
}
