/*
 * Blocks two kinds of interaction for players in a cage match. A right-click on a block whose
 * material name matches an entry in the configured blacklist is cancelled. Any interaction while
 * the player holds an ender pearl is also cancelled, so the pearl is not used. Both handlers look
 * up match state through the plugin's manager on every event, and send a config message and a
 * refusal sound.
 */
package net.selvalor.wildpvp.listeners;

import java.util.List;

import net.selvalor.wildpvp.CagePvPPlugin;
import net.selvalor.wildpvp.wildpvp.CageMatchManager;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class InteractListener implements Listener{

    private final CagePvPPlugin instance;

    public InteractListener(CagePvPPlugin instance) {
        this.instance = instance;
    }

    @EventHandler
    public void onPlayerInteract(final PlayerInteractEvent e) {
        // Only right-clicks on a block are checked; left-clicks and clicks into air pass straight
        // through.
        if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
            Player player = e.getPlayer();
            CageMatchManager wildPvPManager = instance.getWildPvPManager();
            if (wildPvPManager.hasWildPvP(player)) {
                FileConfiguration configLoad = this.instance.getConfig();
                // Names are compared case-insensitively with the Bukkit material enum name, so
                // "chest" matches CHEST; an empty or missing list lets every block through.
                List<String> blockBlacklist = configLoad.getStringList("WildPvP.Match.BlockInteractBlacklist");
                for (String material : blockBlacklist) {
                    Block clickedBlock = e.getClickedBlock();
                    if (clickedBlock.getType().name().equalsIgnoreCase(material)) {
                        e.setCancelled(true);
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', configLoad.getString("Listeners.Interact.Match.Message")));
                        player.playSound(player.getLocation(), Sound.VILLAGER_NO, 1, 1);
                        // Returning on the first match sends the message and sound once, even if
                        // the list holds the same material twice.
                        return;
                    }
                }
            }
        }
    }

    /**
     * LOWEST priority makes this run before other handlers of the event, and it applies to every
     * action type, not only right-clicks.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onPearl(final PlayerInteractEvent e) {
        Player player = e.getPlayer();
        CageMatchManager wildPvPManager = instance.getWildPvPManager();
        if (wildPvPManager.hasWildPvP(player)) {
            if(player.getItemInHand() != null && player.getItemInHand().getType() == Material.ENDER_PEARL) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', instance.getConfig().getString("Listeners.Teleport.Match.Participant.Message")));
                player.playSound(player.getLocation(), Sound.VILLAGER_NO, 1, 1);
                player.playSound(player.getLocation(), Sound.VILLAGER_NO, 1, 1);
                e.setCancelled(true);
                // Cancelling the event and denying the held-item use are both set, and
                // updateInventory resends the inventory so the client's view of the pearl stack
                // matches the server after the denied use.
                e.setUseItemInHand(Event.Result.DENY);
                player.updateInventory();
            }
        }
    }
}
