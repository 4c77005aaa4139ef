/*
 * Passes combat-tag checks, tagging and untagging of a player straight to the static CombatTagAPI,
 * giving the plugin one instance to call through.
 */
package net.selvalor.wildpvp.combattag;

import net.selvalor.combatlog.CombatTagAPI;

import org.bukkit.entity.Player;

public class CombatTagManager {

    public boolean isTagged(Player player) {
        return CombatTagAPI.isInCombat(player);
    }

    public void removeTag(Player player) {
        CombatTagAPI.removePlayerFromCombat(player);
    }

    public void giveTag(Player player) {
        CombatTagAPI.putPlayerInCombat(player);
    }

}
