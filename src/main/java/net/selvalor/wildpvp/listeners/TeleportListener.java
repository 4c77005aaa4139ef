/*
 * Blocks teleports around cage matches. A match participant cannot teleport, and a non-participant
 * cannot teleport into a chunk that holds a match. Both handlers skip events that are already
 * cancelled. They also skip teleports with cause UNKNOWN, the cause the move listeners use for
 * their push-backs, so those push-backs are never blocked. Admin-permission holders are exempt
 * from both checks.
 */
package net.selvalor.wildpvp.listeners;

import net.selvalor.wildpvp.CagePvPPlugin;
import net.selvalor.wildpvp.wildpvp.CageMatch;
import net.selvalor.wildpvp.wildpvp.CageMatchManager;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerTeleportEvent;

public class TeleportListener implements Listener {

    private final CagePvPPlugin instance;

    public TeleportListener(CagePvPPlugin instance) {
        this.instance = instance;
    }

    @EventHandler
    public void onPlayerTeleportParticipant(final PlayerTeleportEvent e) {
        if (e.isCancelled()) {
            return;
        }
        // UNKNOWN is the only cause let through here, so ender pearl teleports by participants are
        // cancelled too.
        if (e.getCause() == PlayerTeleportEvent.TeleportCause.UNKNOWN) {
            return;
        }
        Player player = e.getPlayer();
        CageMatchManager wildPvPManager = instance.getWildPvPManager();
        if (wildPvPManager.hasWildPvP(player)) {
            if (e.getPlayer().hasPermission("cranked.admin")) return;
            e.setCancelled(true);
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', instance.getConfig().getString("Listeners.Teleport.Match.Participant.Message")));
            player.playSound(player.getLocation(), Sound.VILLAGER_NO, 1, 1);
        }
    }

    @EventHandler
    public void onPlayerTeleportMatch(PlayerTeleportEvent e) {
        if (e.isCancelled()) {
            return;
        }
        // Ender pearl teleports are also let through here, so a pearl landing in a match chunk is
        // not blocked by this handler; spectators are skipped as well.
        if (e.getCause() == PlayerTeleportEvent.TeleportCause.UNKNOWN || e.getCause() == PlayerTeleportEvent.TeleportCause.ENDER_PEARL) {
            return;
        }
        Player player = e.getPlayer();
        if (player.getGameMode() == GameMode.SPECTATOR) return;

        CageMatchManager cageMatchManager = instance.getWildPvPManager();
        // The match is found by the destination chunk, so only teleports into a match chunk are
        // checked, and that match's own participants pass.
        if (cageMatchManager.hasWildPvP(e.getTo().getChunk())) {
            if (e.getPlayer().hasPermission("cranked.admin")) return;
            CageMatch cageMatch = cageMatchManager.getWildPvP(e.getTo().getChunk());
            if (!cageMatch.isParticipant(player)) {
                e.setCancelled(true);
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', instance.getConfig().getString("Listeners.Teleport.Match.Match.Message")));
                player.playSound(player.getLocation(), Sound.VILLAGER_NO, 1, 1);
            }
        }
    }
}
