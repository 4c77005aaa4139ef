package net.selvalor.combatlog;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.entity.Player;

// Stand-in for CombatLog's CombatTagAPI: the players in combat.
public class CombatTagAPI {
    private static final Set<UUID> inCombat = new HashSet<>();

    public static boolean isInCombat(Player player) {
        return inCombat.contains(player.getUniqueId());
    }

    public static void putPlayerInCombat(Player player) {
        inCombat.add(player.getUniqueId());
    }

    public static void removePlayerFromCombat(Player player) {
        inCombat.remove(player.getUniqueId());
    }
}
