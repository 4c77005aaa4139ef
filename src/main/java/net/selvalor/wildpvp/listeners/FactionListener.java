/*
 * Stops Factions land claims on chunks tied to a cage match; claims that carry no location are
 * ignored.
 */
package net.selvalor.wildpvp.listeners;

import com.massivecraft.factions.event.LandClaimEvent;

import net.selvalor.wildpvp.CagePvPPlugin;

import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class FactionListener implements Listener {

    private final CagePvPPlugin instance;

    public FactionListener(CagePvPPlugin instance) {
        this.instance = instance;
    }

    @EventHandler
    public void onLandClaim(LandClaimEvent event) {
        if(event.getLocation() == null) return;
        // The check uses the chunk that contains the claimed location.
        if(instance.getWildPvPManager().hasWildPvP(event.getLocation().getChunk())) {
            // The claim is cancelled either way; the message and sound are sent only when a Bukkit
            // player is available to receive them.
            if(event.getfPlayer() != null && event.getfPlayer().getPlayer() != null) {
                event.setCancelled(true);
                Player player = event.getfPlayer().getPlayer();
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', instance.getConfig().getString("Listeners.Claim.Match.Message")));
                player.playSound(player.getLocation(), Sound.ANVIL_LAND, 1, 1);
            } else event.setCancelled(true);
        }
    }

}
