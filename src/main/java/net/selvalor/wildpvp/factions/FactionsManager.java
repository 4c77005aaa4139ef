/*
 * Wraps the Factions queries the plugin needs: a player's faction tag, whether two players'
 * factions stand in a member or ally relation, and whether a location is unclaimed. The
 * constructor records in a flag whether a plugin named Factions is loaded, and hasFactions checks
 * again on each call until it is found. The query methods call the Factions classes directly
 * without checking that flag, so callers check hasFactions first.
 */
package net.selvalor.wildpvp.factions;

import com.massivecraft.factions.Board;
import com.massivecraft.factions.FLocation;
import com.massivecraft.factions.FPlayer;
import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.Faction;
import com.massivecraft.factions.perms.Relation;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class FactionsManager {

    private boolean factionsPlugin;

    public FactionsManager() {
        registerFactions();
    }


    public String getFactionName(Player player) {
        final FPlayers fPlayers = FPlayers.getInstance();
        final FPlayer fPlayer = fPlayers.getByPlayer(player);
        final Faction faction = fPlayer.getFaction();
        return faction.getTag();
    }

    public boolean isFactionMember(Player player1, Player player2) {
        final FPlayers fPlayers = FPlayers.getInstance();
        // Compares the relation from player1's faction to player2's faction, so the order of the
        // arguments decides which side's view is read.
        return fPlayers.getByPlayer(player1).getFaction().getRelationTo(fPlayers.getByPlayer(player2).getFaction()) == Relation.MEMBER;
    }

    public boolean isFactionAlly(Player player1, Player player2) {
        final FPlayers fPlayers = FPlayers.getInstance();
        return fPlayers.getByPlayer(player1).getFaction().getRelationTo(fPlayers.getByPlayer(player2).getFaction()) == Relation.ALLY;
    }

    public boolean isWilderness(Location location) {
        final Board board = Board.getInstance();
        final Faction factionAtLocation = board.getFactionAt(new FLocation(location));
        // A location with no faction at all also counts as wilderness.
        return factionAtLocation == null || factionAtLocation.isWilderness();
    }

    public void registerFactions() {
        final PluginManager pluginManager = Bukkit.getServer().getPluginManager();
        if (pluginManager.getPlugin("Factions") != null) {
            factionsPlugin = true;
        }
    }

    public boolean hasFactions() {
        // A false flag triggers another lookup, so Factions is still detected if it loads after
        // this manager. Once the flag is true it is never reset.
        if (!factionsPlugin) registerFactions();
        return factionsPlugin;
    }

}
