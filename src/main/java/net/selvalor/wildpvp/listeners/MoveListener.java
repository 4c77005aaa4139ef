/*
 * Keeps cage matches sealed to their chunk in both directions. A participant who crosses from the
 * match chunk into another chunk is teleported two blocks back along the reverse of the move. An
 * outsider who moves within a chunk that holds a match is pushed back the same way. Both teleports
 * use cause UNKNOWN, which the teleport listener ignores, so the push-back is not itself blocked.
 * Admin-permission holders are exempt. Outsiders are also exempt in spectator mode or with the
 * essentials tp-others permission.
 */
package net.selvalor.wildpvp.listeners;

import net.selvalor.wildpvp.CagePvPPlugin;
import net.selvalor.wildpvp.wildpvp.CageMatch;
import net.selvalor.wildpvp.wildpvp.CageMatchManager;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.util.Vector;

public class MoveListener implements Listener {

    private final CagePvPPlugin instance;

    public MoveListener(CagePvPPlugin instance) {
        this.instance = instance;
    }

    @EventHandler
    public void onPlayerMoveOutsideChunk(PlayerMoveEvent e) {
        Player player = e.getPlayer();
        Location fromLoc = e.getFrom();
        Location toLoc = e.getTo();
        CageMatchManager cageMatchManager = instance.getWildPvPManager();
        if (cageMatchManager.hasWildPvP(player)) {
            if (player.hasPermission("cranked.admin")) return;
            CageMatch cageMatch = cageMatchManager.getWildPvP(player);

            // Only the crossing is caught: the origin must be in the match chunk, compared by
            // chunk X and Z, and the destination outside it; a player already outside is not
            // pulled back here.
            if (fromLoc.getChunk().getX() == cageMatch.getChunk().getX() && fromLoc.getChunk().getZ() == cageMatch.getChunk().getZ())
                if (toLoc.getChunk().getX() != cageMatch.getChunk().getX() || toLoc.getChunk().getZ() != cageMatch.getChunk().getZ()) {
                    Location location = player.getLocation().clone();

                    // Reverse of the move scaled to length 2: a step from x=15.8 to x=16.1 gives
                    // (-0.3,0,0), normalized (-1,0,0), times 2 is (-2,0,0), landing two blocks
                    // back inside the chunk.
                    Vector move = fromLoc.toVector().subtract(toLoc.toVector()).normalize().multiply(2);
                    location.add(move);
                    // If the target block is solid, Y is raised to the highest block in that
                    // column so the player is not placed inside a block.
                    if (location.getBlock().getType().isSolid())
                        location.setY(location.getWorld().getHighestBlockYAt(location));
                    player.teleport(location, PlayerTeleportEvent.TeleportCause.UNKNOWN);
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', instance.getConfig().getString("Listeners.Move.Chunk.Participant.Message")));
                    player.playSound(player.getLocation(), Sound.FIREWORK_LAUNCH, 1, 5);
                }
        }
    }

    @EventHandler
    public void onPlayerMoveInsideChunk(PlayerMoveEvent e) {
        Player player = e.getPlayer();
        if (player.getGameMode() == GameMode.SPECTATOR) return;

        Location fromLoc = e.getFrom();
        Location toLoc = e.getTo();
        CageMatchManager cageMatchManager = instance.getWildPvPManager();
        // The match is found by destination chunk, so this runs on every move inside a match
        // chunk, not only on entering one.
        if (cageMatchManager.hasWildPvP(toLoc.getChunk())) {
            if (player.hasPermission("cranked.admin")) return;
            if (player.hasPermission("essentials.tp.others")) return;
            CageMatch cageMatch = cageMatchManager.getWildPvP(toLoc.getChunk());
            if (cageMatch.isParticipant(player)) {
                return;
            }
            // A turn of the head alone has no direction to push back along.
            if (fromLoc.distanceSquared(toLoc) == 0) return;
                // Same two-block push back along the reverse of the move, starting from the
                // player's current location.
                Location location = player.getLocation().clone();
                Vector move = fromLoc.toVector().subtract(toLoc.toVector()).normalize().multiply(2);
                location.add(move);

                if (location.getBlock().getType().isSolid())
                    location.setY(location.getWorld().getHighestBlockYAt(location));


                player.teleport(location, PlayerTeleportEvent.TeleportCause.UNKNOWN);
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', instance.getConfig().getString("Listeners.Move.Chunk.Match.Message")));
                player.playSound(player.getLocation(), Sound.FIREWORK_LAUNCH, 1, 5);

        }
    }
}
