/*
 * Blocks building, breaking and explosion damage tied to cage matches. Each handler asks
 * CageMatchManager whether the acting player is in a match, or whether the affected block's chunk
 * belongs to one. If so, it cancels the event with a configured message and sound. Placement and
 * breaking check the player first, so a player in a match gets the Match message even when the
 * block also lies in a match chunk. Explosions only drop the blocks that lie in match chunks, and
 * only when the config flag is off.
 */
package net.selvalor.wildpvp.listeners;

import java.util.Iterator;

import net.selvalor.wildpvp.CagePvPPlugin;
import net.selvalor.wildpvp.wildpvp.CageMatchManager;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityExplodeEvent;

public class BlockListeners implements Listener {

    private final CagePvPPlugin instance;

    public BlockListeners(CagePvPPlugin instance) {
        this.instance = instance;
    }

    /**
     * LOWEST priority runs this before other listeners of the same event, so later handlers
     * already see the event cancelled.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onBlockPlace(BlockPlaceEvent event) {
        Player player = event.getPlayer();
        CageMatchManager cageMatchManager = instance.getWildPvPManager();
        FileConfiguration configLoad = instance.getConfig();
        if(cageMatchManager.hasWildPvP(player)) {
            event.setCancelled(true);
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', configLoad.getString("Listeners.Block.Place.Match.Message")));
            player.playSound(player.getLocation(), Sound.VILLAGER_NO, 1, 1);
        } else if(cageMatchManager.hasWildPvP(event.getBlock().getChunk())) {
            event.setCancelled(true);
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', configLoad.getString("Listeners.Block.Place.Chunk.Message")));
            player.playSound(player.getLocation(), Sound.VILLAGER_NO, 1, 1);
        }
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onBlockBreak(BlockBreakEvent event) {
        Player player = event.getPlayer();
        CageMatchManager cageMatchManager = instance.getWildPvPManager();
        FileConfiguration configLoad = instance.getConfig();
        if(cageMatchManager.hasWildPvP(player)) {
            // Players in a match may still break double plants; returning here leaves the event
            // exactly as it was.
            if(event.getBlock().getType() == Material.DOUBLE_PLANT) return;
            event.setCancelled(true);
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', configLoad.getString("Listeners.Block.Break.Match.Message")));
            player.playSound(player.getLocation(), Sound.VILLAGER_NO, 1, 1);
        } else if(cageMatchManager.hasWildPvP(event.getBlock().getChunk())) {
            // Double plants in a match chunk can be broken by outsiders too, for the same reason.
            if(event.getBlock().getType() == Material.DOUBLE_PLANT) return;
            event.setCancelled(true);
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', configLoad.getString("Listeners.Block.Break.Chunk.Message")));
            player.playSound(player.getLocation(), Sound.VILLAGER_NO, 1, 1);
        }
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onEntityExplode(EntityExplodeEvent event) {
        CageMatchManager cageMatchManager = instance.getWildPvPManager();
        // When explosions are enabled in the config, the block list is left untouched and the
        // explosion damages match chunks as usual.
        if(!instance.getConfig().getBoolean("WildPvP.EntityExplosion.Enable")) {
            // Removal goes through the iterator, because removing from the list inside a for-each
            // loop would throw ConcurrentModificationException.
            Iterator<Block> iterator = event.blockList().iterator();
            while(iterator.hasNext()) {
                Block block = iterator.next();
                if(cageMatchManager.hasWildPvP(block.getChunk())) {
                    iterator.remove();
                }
            }
        }
    }

}
