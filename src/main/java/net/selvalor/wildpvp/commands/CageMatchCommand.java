/*
 * Handles the /1v1 command. With no arguments it resets the player's menu page to 1, opens the
 * Matches menu and plays a chest sound. The leave subcommand takes a player out of their cage
 * match. Leaving is refused when the player has no match, or when they are combat tagged in a
 * match that has started. Otherwise the match is marked ended, borders are hidden and both sides
 * get messages, sounds and an optional title. Their combat tags are then cleared and the match is
 * removed from the manager.
 */
package net.selvalor.wildpvp.commands;

import me.mattstudios.mf.annotations.Command;
import me.mattstudios.mf.annotations.Default;
import me.mattstudios.mf.annotations.SubCommand;
import me.mattstudios.mf.base.CommandBase;

import net.selvalor.wildpvp.CagePvPPlugin;
import net.selvalor.wildpvp.combattag.CombatTagManager;
import net.selvalor.wildpvp.menus.Matches;
import net.selvalor.wildpvp.utils.TitleManager;
import net.selvalor.wildpvp.wildpvp.CageMatch;
import net.selvalor.wildpvp.wildpvp.CageMatchManager;

import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

@Command("1v1")
public class CageMatchCommand extends CommandBase {
    private final CagePvPPlugin plugin;
    private final CombatTagManager combatTagManager;
    private final CageMatchManager cageMatchManager;

    public CageMatchCommand(CagePvPPlugin plugin) {
        this.plugin = plugin;
        combatTagManager = this.plugin.getCombatTagManager();
        cageMatchManager = this.plugin.getWildPvPManager();
    }

    @Default
    public void defaultCommand(Player player) {
        // The page is reset before opening so the menu always starts at its first page, whatever
        // the player viewed last.
        plugin.getPlayerDataManager().getPlayerData(player).setPage(1);
        Matches.getInstance().open(player);
        player.playSound(player.getLocation(), Sound.CHEST_OPEN, 1, 1);
    }

    @SubCommand("leave")
    public void leaveCommand(Player player) {
        // Read when the command runs, so a reloaded config applies.
        final FileConfiguration configLoad = plugin.getConfig();
        // A player without a match gets only an error message and an anvil sound, and nothing else
        // changes.
        if (!cageMatchManager.hasWildPvP(player)) {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                    configLoad.getString("Commands.WildPvP.Leave.Match.Message")));
            player.playSound(player.getLocation(), Sound.ANVIL_LAND, 1, 1);
        } else if (combatTagManager.isTagged(player) && cageMatchManager.getWildPvP(player).hasStarted()) {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                    configLoad.getString("Commands.WildPvP.Leave.CombatTag.Message")));
            player.playSound(player.getLocation(), Sound.ANVIL_LAND, 1, 1);
        } else {
            final CageMatch cageMatch = cageMatchManager.getWildPvP(player);
            // Marked ended before anyone is moved, while the match object stays in the manager
            // until the last step of this branch.
            cageMatch.setEnded(true);

            // The leaver gets this title in every case, whether or not anyone joined.
            if (configLoad.getBoolean("WildPvP.Match.Title")) {
                TitleManager.sendTitle(player, ChatColor.translateAlternateColorCodes('&',
                        configLoad.getString("Commands.WildPvP.Leave.Left.Title.Title")), ChatColor.translateAlternateColorCodes('&',
                        configLoad.getString("Commands.WildPvP.Leave.Left.Title.SubTitle")), 0, 30, 10);
            }

            // Only the joined participant is teleported back to the join location. The creator
            // stays where they are.
            if (cageMatch.hasJoined()) {
                final Player otherPlayer;
                // The leaver is the joined player, so they are teleported and get the teleport
                // message. The creator is the other side.
                if (cageMatch.isJoined(player)) {
                    otherPlayer = cageMatch.getCreator();
                    // In both branches the leaver gets the Left.Player.Participant message naming
                    // the other player, and the other side gets the Left.Participant message
                    // naming the leaver.
                    cageMatch.teleportToJoinLocation(player);
                    cageMatch.hideBorder(player);
                    cageMatch.hideBorder(otherPlayer);
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                            configLoad.getString("Commands.WildPvP.Leave.Left.Player.Participant.Message").replace("%player", otherPlayer.getName())));
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                            configLoad.getString("Commands.WildPvP.Leave.Teleported.Message")));
                    player.playSound(player.getLocation(), Sound.ENDERMAN_TELEPORT, 1, 1);
                    otherPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&',
                            configLoad.getString("Commands.WildPvP.Leave.Left.Participant.Message").replace("%player", player.getName())));
                    otherPlayer.playSound(otherPlayer.getLocation(), Sound.IRONGOLEM_HIT, 1, 1);
                } else {
                    // The leaver is the creator, so the joined player is teleported although they
                    // did not leave, and they get the teleport message and sound.
                    otherPlayer = cageMatch.getJoined();
                    cageMatch.teleportToJoinLocation(otherPlayer);
                    cageMatch.hideBorder(player);
                    cageMatch.hideBorder(otherPlayer);
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                            configLoad.getString("Commands.WildPvP.Leave.Left.Player.Participant.Message").replace("%player", otherPlayer.getName())));
                    player.playSound(player.getLocation(), Sound.IRONGOLEM_HIT, 1, 1);
                    otherPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&',
                            configLoad.getString("Commands.WildPvP.Leave.Left.Participant.Message").replace("%player", player.getName())));
                    otherPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&',
                            configLoad.getString("Commands.WildPvP.Leave.Teleported.Message")));
                    otherPlayer.playSound(otherPlayer.getLocation(), Sound.ENDERMAN_TELEPORT, 1, 1);
                }

                // The other side gets the same title the leaver received above.
                if (configLoad.getBoolean("WildPvP.Match.Title")) {
                    TitleManager.sendTitle(otherPlayer, ChatColor.translateAlternateColorCodes('&',
                            configLoad.getString("Commands.WildPvP.Leave.Left.Title.Title")), ChatColor.translateAlternateColorCodes('&',
                            configLoad.getString("Commands.WildPvP.Leave.Left.Title.SubTitle")), 0, 30, 10);
                }
            } else {
                // With nobody joined there is no one to teleport, so only the creator's border is
                // hidden.
                cageMatch.hideBorder(player);
                player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                        configLoad.getString("Commands.WildPvP.Leave.Left.Player.Alone.Message")));
                player.playSound(player.getLocation(), Sound.IRONGOLEM_HIT, 1, 1);

                if (configLoad.getBoolean("WildPvP.Match.Title")) {
                    TitleManager.sendTitle(player, ChatColor.translateAlternateColorCodes('&',
                            configLoad.getString("Commands.WildPvP.Leave.Left.Title.Title")), ChatColor.translateAlternateColorCodes('&',
                            configLoad.getString("Commands.WildPvP.Leave.Left.Title.SubTitle")), 0, 30, 10);
                }
            }

            // Clears both players' tags so neither stays in combat after the match. hasJoined is
            // checked first because a match nobody joined may have no joined player to look up.
            if (combatTagManager.isTagged(cageMatch.getCreator())) combatTagManager.removeTag(cageMatch.getCreator());
            if (cageMatch.hasJoined() && combatTagManager.isTagged(cageMatch.getJoined())) {
                combatTagManager.removeTag(cageMatch.getJoined());
            }
            // Removal comes last, after the creator and joined player have been read from the
            // match.
            cageMatchManager.removeWildPvP(cageMatch);
        }
    }
}
