/*
 * Cancels item pickups by any player who is currently in a cage match, so match players cannot
 * collect dropped items.
 */
package net.selvalor.wildpvp.listeners;

import net.selvalor.wildpvp.CagePvPPlugin;
import net.selvalor.wildpvp.wildpvp.CageMatchManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPickupItemEvent;

public class ItemListener implements Listener {

    private final CagePvPPlugin instance;

    public ItemListener(CagePvPPlugin instance) {
        this.instance = instance;
    }

    @EventHandler
    public void onPlayerPickupItem(PlayerPickupItemEvent e) {
        // Pickups already cancelled by an earlier handler are skipped, so the manager lookup runs
        // only for pickups that are still pending.
        if (!e.isCancelled()){
            Player player = e.getPlayer();
            CageMatchManager wildPvPManager = instance.getWildPvPManager();
            if (wildPvPManager.hasWildPvP(player)) {
                e.setCancelled(true);
            }
        }
    }
}
