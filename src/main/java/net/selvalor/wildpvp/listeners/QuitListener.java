/*
 * Cleans up after a player leaves: their player data is dropped, any running immunity is cancelled
 * and removed, and any match they were in is marked ended and removed. When a second player had
 * joined, the outcome depends on whether the leaver was combat-tagged. An untagged leaver counts
 * as leaving and the remaining player gets the left message. A tagged leaver counts as losing: the
 * other player is told they won, gets a fresh immunity, and everyone else sees a broadcast. LOWEST
 * priority makes this run before other quit handlers.
 */
package net.selvalor.wildpvp.listeners;

import net.selvalor.wildpvp.CagePvPPlugin;
import net.selvalor.wildpvp.combattag.CombatTagManager;
import net.selvalor.wildpvp.immune.Immune;
import net.selvalor.wildpvp.immune.ImmuneManager;
import net.selvalor.wildpvp.utils.TitleManager;
import net.selvalor.wildpvp.wildpvp.CageMatch;
import net.selvalor.wildpvp.wildpvp.CageMatchManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class QuitListener implements Listener {

    private final CagePvPPlugin instance;

    public QuitListener(CagePvPPlugin instance) {
        this.instance = instance;
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onPlayerQuit(PlayerQuitEvent e) {
        Player player = e.getPlayer();
        instance.getPlayerDataManager().removePlayerData(player);

        CombatTagManager ctManager = instance.getCombatTagManager();
        CageMatchManager wildPvPManager = instance.getWildPvPManager();
        ImmuneManager immuneManager = instance.getImmuneManager();

        FileConfiguration configLoad = this.instance.getConfig();

        if (immuneManager.hasImmune(player)) {
            Immune immune = immuneManager.getImmune(player);
            // The immunity is flagged cancelled before it is removed from the manager.
            immune.setCancelled(true);
            immuneManager.removeImmune(immune);
        }

        if (wildPvPManager.hasWildPvP(player)) {
            Player otherPlayer;
            CageMatch cageMatch = wildPvPManager.getWildPvP(player);
            // The match is flagged ended at the start and removed at the end, so it is ended in
            // every path, including one where nobody joined.
            cageMatch.setEnded(true);
            // Without a joined player, only the creator was in the match, so nobody is notified
            // and the match is just removed.
            if (cageMatch.hasJoined()) {
                if (!ctManager.isTagged(player)) {
                    // The leaver is the joined player, so the creator is the one who remains, and
                    // teleportToJoinLocation is called for the leaving player.
                    if (cageMatch.isJoined(player)) {
                        otherPlayer = cageMatch.getCreator();
                        cageMatch.teleportToJoinLocation(player);


                        cageMatch.hideBorder(otherPlayer);

                        otherPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', configLoad.getString("Listeners.Quit.Left.Message").replace("%player", player.getName())));
                        otherPlayer.playSound(otherPlayer.getLocation(), Sound.IRONGOLEM_HIT, 1, 1);

                    } else {
                        // The creator left, so the joined player remains, is sent to the join
                        // location and gets the extra teleported message.
                        otherPlayer = cageMatch.getJoined();
                        cageMatch.teleportToJoinLocation(otherPlayer);

                        cageMatch.hideBorder(otherPlayer);

                        otherPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', configLoad.getString("Listeners.Quit.Left.Message").replace("%player", player.getName())));
                        otherPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', configLoad.getString("Listeners.Quit.Teleported.Message").replace("%player", player.getName())));
                        otherPlayer.playSound(otherPlayer.getLocation(), Sound.ENDERMAN_TELEPORT, 1, 1);
                    }

                    // Titles are sent only when the WildPvP.Match.Title config flag is true.
                    if (configLoad.getBoolean("WildPvP.Match.Title"))
                        TitleManager.sendTitle(otherPlayer, ChatColor.translateAlternateColorCodes('&', configLoad.getString("Listeners.Quit.Left.Title.Title")), ChatColor.translateAlternateColorCodes('&', configLoad.getString("Listeners.Quit.Left.Title.SubTitle")), 0, 30, 10);
                } else {
                    // A tagged leaver forfeits; the remaining player is picked the same way as in
                    // the untagged branch, but nobody is teleported.
                    if (cageMatch.isJoined(player)) {
                        otherPlayer = cageMatch.getCreator();
                    } else {
                        otherPlayer = cageMatch.getJoined();
                    }

                    cageMatch.hideBorder(otherPlayer);

                    otherPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', configLoad.getString("Listeners.Quit.Won.Message").replace("%player", player.getName())));
                    otherPlayer.playSound(otherPlayer.getLocation(), Sound.ENDERDRAGON_GROWL, 1, 5);

                    if (configLoad.getBoolean("WildPvP.Match.Title"))
                        TitleManager.sendTitle(otherPlayer, ChatColor.translateAlternateColorCodes('&', configLoad.getString("Listeners.Quit.Won.Title.Title")), ChatColor.translateAlternateColorCodes('&', configLoad.getString("Listeners.Quit.Won.Title.SubTitle")), 0, 30, 10);

                    // The winner's tag is cleared and a new immunity started for them.
                    ctManager.removeTag(otherPlayer);

                    Immune immune = immuneManager.createImmune(otherPlayer);
                    immune.start();

                    for (Player all : Bukkit.getOnlinePlayers()) {
                        // The winner is skipped because they already got the Won message.
                        if (all.getUniqueId().equals(otherPlayer.getUniqueId()))
                            continue;
                        all.sendMessage(ChatColor.translateAlternateColorCodes('&', configLoad.getString("Listeners.Quit.Broadcast.Message").replace("%winner", otherPlayer.getName()).replace("%loser", player.getName())));
                    }

                }

                // Runs after both branches, so the remaining player's tag is cleared either way;
                // the isTagged check avoids a second removal in the forfeit branch.
                if (ctManager.isTagged(otherPlayer))
                    ctManager.removeTag(otherPlayer);
            }
            // Placed outside the hasJoined check, so a match nobody joined is still removed.
            wildPvPManager.removeWildPvP(cageMatch);
        }
    }
}
