/*
 * Filters the players hit by a splash potion by cage-match and immunity state. Each filtered
 * player is removed from the affected list and given zero intensity. With no player shooter,
 * players in a match or with immunity are spared. A shooter in a match can only reach players in
 * that same match. A shooter with neither status cannot reach match or immune players. An immune
 * shooter reaches no other player. The shooter and non-player entities are never filtered.
 */
package net.selvalor.wildpvp.listeners;

import java.util.Iterator;

import net.selvalor.wildpvp.CagePvPPlugin;
import net.selvalor.wildpvp.immune.ImmuneManager;
import net.selvalor.wildpvp.wildpvp.CageMatch;
import net.selvalor.wildpvp.wildpvp.CageMatchManager;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PotionSplashEvent;

public class PotionListener implements Listener {

    private final CagePvPPlugin instance;

    public PotionListener(CagePvPPlugin instance) {
        this.instance = instance;
    }

    @EventHandler
    public void onPotionSplash(PotionSplashEvent e) {
        // Returning early when nothing was hit skips the manager lookups.
        if (e.getAffectedEntities().size() == 0) return;
        ThrownPotion thrownPotion = e.getPotion();
        CageMatchManager cageMatchManager = instance.getWildPvPManager();
        ImmuneManager immuneManager = instance.getImmuneManager();
        Iterator<LivingEntity> iterator = e.getAffectedEntities().iterator();

        // Covers a null shooter and any shooter that is not a player.
        if (thrownPotion.getShooter() == null || !(thrownPotion.getShooter() instanceof Player)) {
            while (iterator.hasNext()) {
                LivingEntity next = iterator.next();
                if (next instanceof Player) {
                    Player player = (Player) next;

                    if (cageMatchManager.hasWildPvP(player) || immuneManager.hasImmune(player)) {
                        // Removal goes through the iterator, not the collection, so the loop does
                        // not fail with a concurrent modification while the collection shrinks.
                        iterator.remove();
                        e.setIntensity(next, 0.0D);
                    }
                }
            }
            return;
        }
        final Player shooter = (Player) thrownPotion.getShooter();
        if (cageMatchManager.hasWildPvP(shooter)) {
            CageMatch cageMatch = cageMatchManager.getWildPvP(shooter);
            while (iterator.hasNext()) {
                LivingEntity next = iterator.next();
                if (next instanceof Player) {
                    Player player = (Player) next;

                    // The shooter is skipped in each branch, so a player's own potion always
                    // reaches them.
                    if (player.getUniqueId().equals(shooter.getUniqueId()))
                        continue;

                    // Players outside the shooter's match are spared, whether or not they are
                    // immune or in another match.
                    if (!cageMatch.isParticipant(player)) {
                        iterator.remove();
                        e.setIntensity(next, 0.0D);
                    }
                }
            }
        } else if (!immuneManager.hasImmune(shooter)) {
            while (iterator.hasNext()) {
                LivingEntity next = iterator.next();
                if (next instanceof Player) {
                    Player player = (Player) next;
                    if (player.getUniqueId().equals(shooter.getUniqueId()))
                        continue;
                    if (cageMatchManager.hasWildPvP(player) || immuneManager.hasImmune(player)) {
                        iterator.remove();
                        e.setIntensity(next, 0.0D);
                    }
                }
            }
        } else {
            // An immune shooter's potion is stripped from every other player, so immunity also
            // stops them from affecting anyone with potions.
            while (iterator.hasNext()) {
                LivingEntity next = iterator.next();
                if (next instanceof Player) {
                    Player player = (Player) next;
                    if (player.getUniqueId().equals(shooter.getUniqueId()))
                        continue;
                    iterator.remove();
                    e.setIntensity(next, 0.0D);
                }
            }
        }
    }
}
