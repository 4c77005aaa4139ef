/*
 * Holds every cage match of the plugin in one list and finds them by participant or by chunk.
 * createWildPvP builds a match at the player's current position, optionally moves them to a random
 * spot inside that chunk, and adds it; removeWildPvP drops it. A match counts as active once
 * someone has joined and pending before that. onDisable restores the borders and sends joiners
 * back when the plugin shuts down.
 */
package net.selvalor.wildpvp.wildpvp;

import java.util.ArrayList;
import java.util.List;

import net.selvalor.wildpvp.CagePvPPlugin;

import org.bukkit.Chunk;
import org.bukkit.entity.Player;

public class CageMatchManager {
    
    private final CagePvPPlugin instance;
    
    private List<CageMatch> cageMatches = new ArrayList<>();
    
    public CageMatchManager(CagePvPPlugin instance) {
        this.instance = instance;
    }
    
    /**
     * For every listed match, clears the fake border in the creator's client, and if someone
     * joined, returns the joiner to their join location before clearing their border too.
     */
    public void onDisable() {
        for (CageMatch cageMatch : cageMatches) {
            cageMatch.hideBorder(cageMatch.getCreator());
            
            if (cageMatch.hasJoined()) {
                cageMatch.teleportToJoinLocation(cageMatch.getJoined());
                cageMatch.hideBorder(cageMatch.getJoined());
            }
        }
    }
    
    public CageMatch createWildPvP(Player player, boolean teleport) {
        // The location is cloned before any teleport, so the arena chunk is where the creator
        // stood, and the random teleport below lands inside that same chunk.
        CageMatch cageMatch = new CageMatch(instance, player, player.getLocation().clone());

        if (teleport) {
            cageMatch.teleport(player);
        }
        
        this.cageMatches.add(cageMatch);
        return cageMatch;
    }
    
    public void removeWildPvP(CageMatch cageMatch) {
        this.cageMatches.remove(cageMatch);
    }
    
    /**
     * Linear scan returning the first match where the player is creator or joiner, or null when
     * none.
     */
    public CageMatch getWildPvP(Player player) {
        for (CageMatch cageMatch : cageMatches) {
            if (cageMatch.isCreator(player) || cageMatch.isJoined(player)) {
                return cageMatch;
            }
        }
        return null;
    }
    
    public boolean hasWildPvP(Player player) {
        return this.getWildPvP(player) != null;
    }
    
    public CageMatch getWildPvP(Chunk chunk) {
        for (CageMatch cageMatch : cageMatches) {
            // Compares the world and the chunk X and Z.
            if (cageMatch.getLocation().getWorld().equals(chunk.getWorld()) && cageMatch.getChunk().getX() == chunk.getX() && cageMatch.getChunk().getZ() == chunk.getZ()) {
                return cageMatch;
            }
        }
        return null;
    }
    
    public boolean hasWildPvP(Chunk chunk) {
        return getWildPvP(chunk) != null;
    }
    
    /**
     * Builds a new list on each call, so changing it does not affect the stored matches.
     */
    public List<CageMatch> getActiveWildPvPs() {
        List<CageMatch> activeCageMatches = new ArrayList<>();
        
        for (CageMatch cageMatch : cageMatches) {
            if (cageMatch.hasJoined()) {
                activeCageMatches.add(cageMatch);
            }
        }
        return activeCageMatches;
    }
    
    public List<CageMatch> getPendingWildPvPs() {
        List<CageMatch> pendingCageMatches = new ArrayList<>();
        
        for (CageMatch cageMatch : cageMatches) {
            if (!cageMatch.hasJoined()) {
                pendingCageMatches.add(cageMatch);
            }
        }
        return pendingCageMatches;
    }
    
    /**
     * Returns the stored list itself, so adding or removing through it changes the manager's
     * matches.
     */
    public List<CageMatch> getWildPvPs() {
        return cageMatches;
    }
}
