package net.selvalor.wildpvp.listeners;

import net.selvalor.wildpvp.CagePvPPlugin;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinListener implements Listener {

    private final CagePvPPlugin instance;

    public JoinListener(CagePvPPlugin instance) {
        this.instance = instance;
    }

    /**
     * Gives each joining player the data that /1v1 and the menu read.
     */
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        instance.getPlayerDataManager().createPlayerData(e.getPlayer());
    }
}
