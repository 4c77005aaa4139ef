/*
 * Filters player-versus-player damage around immunity and cage matches. It first resolves the
 * attacker, either a player hitting directly or the player who shot a projectile, and ignores all
 * other damage. The checks then run in a fixed order: an immune attacker, an immune victim, an
 * attacker in a match, and a victim in a match while the attacker is not. The first check that
 * applies decides the outcome, and each cancellation tells the attacker why with a configured
 * message and sound.
 */
package net.selvalor.wildpvp.listeners;

import net.selvalor.wildpvp.CagePvPPlugin;
import net.selvalor.wildpvp.immune.ImmuneManager;
import net.selvalor.wildpvp.wildpvp.CageMatch;
import net.selvalor.wildpvp.wildpvp.CageMatchManager;

import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class EntityListener implements Listener {

    private final CagePvPPlugin instance;

    public EntityListener(CagePvPPlugin instance) {
        this.instance = instance;
    }

    @EventHandler
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        // Damage already cancelled by another listener is left alone, so no message is sent for
        // it.
        if (event.isCancelled()) return;
        Player damaged;
        Player damager;
        if(event.getEntity() instanceof Player && event.getDamager() instanceof Player) {
            damaged = (Player) event.getEntity();
            damager = (Player) event.getDamager();
        } else if (event.getEntity() instanceof Player && event.getDamager() instanceof Projectile) {
            Projectile projectile = (Projectile) event.getDamager();
            // Projectiles without a player shooter, such as those fired by mobs, pass through
            // unchanged.
            if(projectile.getShooter() == null) return;
            if(!(projectile.getShooter() instanceof Player)) return;
            damaged = (Player) event.getEntity();
            damager = (Player) projectile.getShooter();
            // A player hit by their own projectile is not filtered.
            if(damaged.getUniqueId().equals(damager.getUniqueId())) return;
        } else return;
        CageMatchManager cageMatchManager = instance.getWildPvPManager();
        ImmuneManager immuneManager = instance.getImmuneManager();
        FileConfiguration configLoad = instance.getConfig();
        if(immuneManager.hasImmune(damager)) {
            event.setCancelled(true);
            damager.sendMessage(ChatColor.translateAlternateColorCodes('&', configLoad.getString("Listeners.Damage.Immune.Immune.Message")));
            damager.playSound(damager.getLocation(), Sound.VILLAGER_NO, 1, 1);
        } else if(immuneManager.hasImmune(damaged)) {
            event.setCancelled(true);
            damager.sendMessage(ChatColor.translateAlternateColorCodes('&', configLoad.getString("Listeners.Damage.Immune.Player.Message")));
            damager.playSound(damager.getLocation(), Sound.VILLAGER_NO, 1, 1);
        } else if (cageMatchManager.hasWildPvP(damager)) {
            CageMatch cageMatch = cageMatchManager.getWildPvP(damager);
            // For example, if creator A hits fellow participant B, the hit stands after grace and
            // is cancelled during grace; A hitting an outsider C is always cancelled.
            if (cageMatch.isParticipant(damaged)) {
                if (cageMatch.isGrace()) {
                    event.setCancelled(true);
                    damager.sendMessage(ChatColor.translateAlternateColorCodes('&', configLoad.getString("Listeners.Damage.Grace.Message")));
                    damager.playSound(damager.getLocation(), Sound.VILLAGER_NO, 1, 1);
                }
            } else {
                event.setCancelled(true);
                damager.sendMessage(ChatColor.translateAlternateColorCodes('&', configLoad.getString("Listeners.Damage.Match.Participant.Message")));
                damager.playSound(damager.getLocation(), Sound.VILLAGER_NO, 1, 1);
            }
        } else if(cageMatchManager.hasWildPvP(damaged)) {
            event.setCancelled(true);
            damager.sendMessage(ChatColor.translateAlternateColorCodes('&', configLoad.getString("Listeners.Damage.Match.Player.Message")));
            damager.playSound(damager.getLocation(), Sound.VILLAGER_NO, 1, 1);
        }
    }

}
