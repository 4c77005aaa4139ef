/*
 * Settles a cage match when one of its players dies. If the match has a second player, the
 * survivor is the winner. Both borders are hidden, each side gets configured messages, sounds and
 * optional titles, and the winner gets a fresh Immune countdown. Everyone else online gets a
 * broadcast, and the winner's combat tag is cleared. If nobody has joined yet, only the dead
 * player is told. In either case the match is then removed from CageMatchManager.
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
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class DeathListener implements Listener {

    private final CagePvPPlugin instance;

    public DeathListener(CagePvPPlugin instance) {
        this.instance = instance;
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player player = event.getEntity();
        CombatTagManager combatTagManager = instance.getCombatTagManager();
        CageMatchManager cageMatchManager = instance.getWildPvPManager();
        ImmuneManager immuneManager = instance.getImmuneManager();
        FileConfiguration configLoad = instance.getConfig();
        if(cageMatchManager.hasWildPvP(player)) {
            CageMatch cageMatch = cageMatchManager.getWildPvP(player);
            // hasJoined tells whether a second player is in the match; without one there is no
            // winner to reward.
            if(cageMatch.hasJoined()) {
                // The match is marked ended before the outcome is announced and before it is
                // removed at the end of the handler.
                cageMatch.setEnded(true);
                // The two branches differ only in who wins: the creator when the joined player
                // died, the joined player otherwise.
                if(cageMatch.isJoined(player)) {
                    Player winner = cageMatch.getCreator();
                    cageMatch.hideBorder(player);
                    cageMatch.hideBorder(winner);
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', configLoad.getString("Listeners.Death.Lost.Message").replace("%player", winner.getName())));
                    player.playSound(player.getLocation(), Sound.ENDERDRAGON_GROWL, 1, 5);
                    // Titles are sent only when WildPvP.Match.Title is true; the chat messages and
                    // sounds are always sent.
                    if (configLoad.getBoolean("WildPvP.Match.Title"))
                        TitleManager.sendTitle(player, ChatColor.translateAlternateColorCodes('&', configLoad.getString("Listeners.Death.Lost.Title.Title")), ChatColor.translateAlternateColorCodes('&', configLoad.getString("Listeners.Death.Lost.Title.SubTitle")), 0, 30, 10);
                    winner.sendMessage(ChatColor.translateAlternateColorCodes('&', configLoad.getString("Listeners.Death.Won.Message").replace("%player", player.getName())));
                    winner.playSound(winner.getLocation(), Sound.ENDERDRAGON_GROWL, 1, 5);
                    if (configLoad.getBoolean("WildPvP.Match.Title"))
                        TitleManager.sendTitle(winner, ChatColor.translateAlternateColorCodes('&', configLoad.getString("Listeners.Death.Won.Title.Title")), ChatColor.translateAlternateColorCodes('&', configLoad.getString("Listeners.Death.Won.Title.SubTitle")), 0, 30, 10);
                    // The countdown starts right away, and while it runs EntityListener cancels
                    // damage to and from the winner.
                    Immune immune = immuneManager.createImmune(winner);
                    immune.start();
                    // Both players are skipped by unique id because they already got their own
                    // messages; %winner and %loser are replaced with the two names.
                    for (Player all : Bukkit.getOnlinePlayers()) {
                        if (all.getUniqueId().equals(player.getUniqueId()) || all.getUniqueId().equals(winner.getUniqueId()))
                            continue;
                        all.sendMessage(ChatColor.translateAlternateColorCodes('&', configLoad.getString("Listeners.Death.Broadcast.Message").replace("%winner", winner.getName()).replace("%loser", player.getName())));
                    }
                    if(combatTagManager.isTagged(winner)) {
                        combatTagManager.removeTag(winner);
                    }
                } else {
                    // Here the dead player is the creator, and the winner is the joined player.
                    Player winner = cageMatch.getJoined();
                    cageMatch.hideBorder(player);
                    cageMatch.hideBorder(winner);
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', configLoad.getString("Listeners.Death.Lost.Message").replace("%player", winner.getName())));
                    player.playSound(player.getLocation(), Sound.ENDERDRAGON_GROWL, 1, 5);
                    if (configLoad.getBoolean("WildPvP.Match.Title"))
                        TitleManager.sendTitle(player, ChatColor.translateAlternateColorCodes('&', configLoad.getString("Listeners.Death.Lost.Title.Title")), ChatColor.translateAlternateColorCodes('&', configLoad.getString("Listeners.Death.Lost.Title.SubTitle")), 0, 30, 10);
                    winner.sendMessage(ChatColor.translateAlternateColorCodes('&', configLoad.getString("Listeners.Death.Won.Message").replace("%player", player.getName())));
                    winner.playSound(winner.getLocation(), Sound.ENDERDRAGON_GROWL, 1, 5);
                    if (configLoad.getBoolean("WildPvP.Match.Title"))
                        TitleManager.sendTitle(winner, ChatColor.translateAlternateColorCodes('&', configLoad.getString("Listeners.Death.Won.Title.Title")), ChatColor.translateAlternateColorCodes('&', configLoad.getString("Listeners.Death.Won.Title.SubTitle")), 0, 30, 10);
                    Immune immune = immuneManager.createImmune(winner);
                    immune.start();
                    for (Player all : Bukkit.getOnlinePlayers()) {
                        if (all.getUniqueId().equals(player.getUniqueId()) || all.getUniqueId().equals(winner.getUniqueId()))
                            continue;
                        all.sendMessage(ChatColor.translateAlternateColorCodes('&', configLoad.getString("Listeners.Death.Broadcast.Message").replace("%winner", winner.getName()).replace("%loser", player.getName())));
                    }
                    if(combatTagManager.isTagged(winner)) {
                        combatTagManager.removeTag(winner);
                    }
                }
            } else {
                // Dying in a match nobody joined only brings the Alone message and sound; no
                // immunity, broadcast or tag change follows.
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', configLoad.getString("Listeners.Death.Alone.Message")));
                player.playSound(player.getLocation(), Sound.IRONGOLEM_HIT, 1, 1);
            }
            // Runs for both outcomes, so a match with no joined player is removed here as well.
            cageMatchManager.removeWildPvP(cageMatch);
        }
    }

}
