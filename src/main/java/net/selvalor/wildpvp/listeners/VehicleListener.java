/*
 * Cancels vehicle entry for any player the match manager reports as in a match; other players and
 * other entities enter as usual.
 */
package net.selvalor.wildpvp.listeners;

import net.selvalor.wildpvp.CagePvPPlugin;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.vehicle.VehicleEnterEvent;

public class VehicleListener implements Listener {

    private final CagePvPPlugin instance;

    public VehicleListener(CagePvPPlugin instance) {
        this.instance = instance;
    }

    /**
     * Match participants cannot enter vehicles, which would carry them past MoveListener.
     */
    @EventHandler
    public void onVehicleEnter(VehicleEnterEvent e) {
        // The instanceof test comes first, so the cast is reached only for players and a mob
        // boarding a boat passes untouched.
        if (e.getEntered() instanceof Player && instance.getWildPvPManager().hasWildPvP((Player) e.getEntered())) {
            e.setCancelled(true);
        }
    }
}
