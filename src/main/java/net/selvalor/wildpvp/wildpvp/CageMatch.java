/*
 * Models one two-player fight fenced inside the single chunk where its creator stood when it was
 * made. The creator's location fixes that chunk; a second player is attached later with setJoined
 * and setJoinLocation. startMatch announces the pairing and starts a once-per-20-ticks countdown
 * that shows titles, then clears the grace flag and combat-tags both players. showBorder and
 * hideBorder draw and remove a client-only fence around the chunk. Other code marks the match
 * finished through setEnded, which the countdown checks each run and stops on.
 */
package net.selvalor.wildpvp.wildpvp;

import java.util.Random;

import net.selvalor.wildpvp.CagePvPPlugin;
import net.selvalor.wildpvp.utils.TitleManager;

import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class CageMatch {
        
    private final CagePvPPlugin instance;
    
    private final Player creator;
    private Player joined;
    /**
     * Copy of the creator's position at creation; its chunk is the arena for both players and for
     * every border, teleport and chunk lookup.
     */
    private final Location location;
    /**
     * Where the joiner was before entering, so teleportToJoinLocation can send them back.
     */
    private Location joinLocation;
    
    /**
     * True from creation until the countdown reaches zero.
     */
    private boolean grace = true;
    /**
     * Checked at the start of every countdown run; once true, the next run cancels the timer
     * without further messages.
     */
    private boolean ended = false;
    
    public CageMatch(CagePvPPlugin instance, Player creator, Location location) {
        this.instance = instance;
        this.creator = creator;
        this.location = location;
    }
    
    public Player getCreator() {
        return creator;
    }
    
    public boolean isCreator(Player player) {
        return creator.getUniqueId().equals(player.getUniqueId());
    }
    
    public void setJoined(Player joined) {
        this.joined = joined;
    }
    
    public Player getJoined() {
        return joined;
    }
    
    public boolean isJoined(Player player) {
        return joined != null && joined.getUniqueId().equals(player.getUniqueId());
    }
    
    public boolean hasJoined() {
        return joined != null;
    }
    
    public boolean isParticipant(Player player) {
        // Compares by UUID rather than object identity, so a different Player object for the same
        // player still matches.
        return creator.getUniqueId().equals(player.getUniqueId()) || (joined != null && (joined.getUniqueId().equals(player.getUniqueId())));
    }
    
    public Location getLocation() {
        return location;
    }
    
    public void setJoinLocation(Location joinLocation) {
        this.joinLocation = joinLocation;
    }
    
    public Location getJoinLocation() {
        return joinLocation;
    }
    
    /**
     * Expects setJoinLocation to have been called first. Clones the stored spot so the saved value
     * is not altered, and if the feet or head block is now solid it moves up to the highest block
     * Y of that column so the player is not placed inside blocks.
     */
    public void teleportToJoinLocation(Player player) {
        Location location = joinLocation.clone();
        if (location.getBlock().getType().isSolid() || location.clone().add(0, 1, 0).getBlock().getType().isSolid()) {
            location.setY(location.getWorld().getHighestBlockYAt(location));
        }
        player.teleport(location, PlayerTeleportEvent.TeleportCause.UNKNOWN);
    }
    
    public Chunk getChunk() {
        return this.location.getChunk();
    }
    
    public boolean isGrace() {
        return this.grace;
    }
    
    public void setEnded(boolean ended) {
        this.ended = ended;
    }
    
    public boolean hasEnded() {
        return ended;
    }
    
    /**
     * Creator is always set by the constructor, so in practice this is the same test as hasJoined.
     */
    public boolean hasStarted() {
        return creator != null && joined != null;
    }
    
    // Sends client-side iron fences along the air blocks of the chunk's edges
    public void showBorder(final Player player) {
        // Each y layer from 0 to 129 covers the chunk's perimeter with four walks of 15 steps: x
        // 0..14 on z=0, z 0..14 on x=15, x 15..1 on z=15 and z 15..1 on x=0. Together they reach
        // all 60 edge columns exactly once; for example xz=0 touches the corners (0,0), (15,0),
        // (15,15) and (0,15).
        Chunk chunk = getChunk();
        
        for (int y = 0; y < 130; y++) {
            for (int xz = 0; xz < 15; xz++) {
                Location location1 = chunk.getBlock(xz, y, 0).getLocation();
                Location location2 = chunk.getBlock(15, y, xz).getLocation();
                Location location3 = chunk.getBlock(15 - xz, y, 15).getLocation();
                Location location4 = chunk.getBlock(0, y, 15 - xz).getLocation();
                // Only air blocks are replaced, and only in this player's client, so real blocks
                // and the world itself are untouched.
                if (location1.getBlock().getType() == Material.AIR)
                    player.sendBlockChange(location1, Material.IRON_FENCE, (byte) 0);
                if (location2.getBlock().getType() == Material.AIR)
                    player.sendBlockChange(location2, Material.IRON_FENCE, (byte) 0);
                if (location3.getBlock().getType() == Material.AIR)
                    player.sendBlockChange(location3, Material.IRON_FENCE, (byte) 0);
                if (location4.getBlock().getType() == Material.AIR)
                    player.sendBlockChange(location4, Material.IRON_FENCE, (byte) 0);
            }
        }
    }
    
    // Resets the client-side border blocks back to air
    public void hideBorder(final Player player) {
        // Walks the same 60 edge columns and layers as showBorder and resends air only where the
        // server block is still air, undoing exactly the fences showBorder drew unless the block
        // changed in between.
        Chunk chunk = getChunk();
        
        for (int y = 0; y < 130; y++) {
            for (int xz = 0; xz < 15; xz++) {
                Location location1 = chunk.getBlock(xz, y, 0).getLocation();
                Location location2 = chunk.getBlock(15, y, xz).getLocation();
                Location location3 = chunk.getBlock(15 - xz, y, 15).getLocation();
                Location location4 = chunk.getBlock(0, y, 15 - xz).getLocation();
                if (location1.getBlock().getType() == Material.AIR)
                    player.sendBlockChange(location1, Material.AIR, (byte) 0);
                if (location2.getBlock().getType() == Material.AIR)
                    player.sendBlockChange(location2, Material.AIR, (byte) 0);
                if (location3.getBlock().getType() == Material.AIR)
                    player.sendBlockChange(location3, Material.AIR, (byte) 0);
                if (location4.getBlock().getType() == Material.AIR)
                    player.sendBlockChange(location4, Material.AIR, (byte) 0);
            }
        }
    }
    
    public void teleport(Player player) {
        Random random = new Random();
        
        // nextInt(14)+1 picks 1..14 on both axes, so the player never lands on the edge columns 0
        // and 15 where the fence is drawn; the chunk block's location is in world coordinates.
        Location location = this.getChunk().getBlock(random.nextInt(14) + 1, 0, random.nextInt(14) + 1).getLocation().clone();
        // Lifts the spot to the highest block Y of that column.
        location.setY(location.getWorld().getHighestBlockYAt(location));
        player.teleport(location, PlayerTeleportEvent.TeleportCause.UNKNOWN);
    }
    
    public void startMatch() {
        // Nothing happens if no player has joined, since every message below uses the joiner's
        // name.
        if (joined != null) {
            FileConfiguration configLoad = instance.getConfig();
            
            // In each message %player is replaced by the opponent's name and '&' colour codes are
            // translated.
            this.creator.sendMessage(ChatColor.translateAlternateColorCodes('&', configLoad.getString("WildPvP.Joined.Creator.Message").replace("%player", joined.getName())));
            this.creator.playSound(this.creator.getLocation(), Sound.ENDERMAN_TELEPORT, 1, 5);

            // The title to the creator is optional and depends on the WildPvP.Match.Title setting;
            // the joiner's chat message and sound are always sent.
            if (configLoad.getBoolean("WildPvP.Match.Title")) {
                TitleManager.sendTitle(this.creator,
                    ChatColor.translateAlternateColorCodes('&', configLoad.getString("WildPvP.Joined.Creator.Title.Title")
                        .replace("%player", this.joined.getName())),
                    ChatColor.translateAlternateColorCodes('&', configLoad.getString("WildPvP.Joined.Creator.Title.SubTitle")
                        .replace("%player", this.joined.getName())),
                    0, 30, 10);
            }

            this.joined.sendMessage(ChatColor.translateAlternateColorCodes('&', configLoad.getString("WildPvP.Joined.Joiner.Message").replace("%player", this.creator.getName())));
            this.joined.playSound(this.joined.getLocation(), Sound.ENDERMAN_TELEPORT, 1, 5);

            // Runs first with no delay, then every 20 ticks. With countdown starting at 10: runs
            // at 10, 9, 7 and 6 only decrement, 8 shows the versus title, 5 down to 1 show the
            // grace-ending message and title, and 0 ends grace. That is eleven runs before the
            // timer stops.
            new BukkitRunnable() {
                private int countdown = 10;
                
                @Override
                public void run() {
                    // A match ended elsewhere falls to the else branch and stops the timer on its
                    // next run.
                    if (!ended && countdown >= 0) {
                        if(countdown == 8) {
                            TitleManager.sendTitle(creator,
                                ChatColor.translateAlternateColorCodes('&', configLoad.getString("WildPvP.Countdown.Versus.Title.Title")
                                    .replace("%creator", creator.getName())
                                    .replace("%joined", joined.getName())),
                                ChatColor.translateAlternateColorCodes('&', configLoad.getString("WildPvP.Countdown.Versus.Title.SubTitle")
                                    .replace("%creator", creator.getName())
                                    .replace("%joined", joined.getName())),
                                10, 30, 10);
                            TitleManager.sendTitle(joined,
                                ChatColor.translateAlternateColorCodes('&', configLoad.getString("WildPvP.Countdown.Versus.Title.Title")
                                    .replace("%creator", creator.getName())
                                    .replace("%joined", joined.getName())),
                                ChatColor.translateAlternateColorCodes('&', configLoad.getString("WildPvP.Countdown.Versus.Title.SubTitle")
                                    .replace("%creator", creator.getName())
                                    .replace("%joined", joined.getName())),
                                10, 30, 10);
                            creator.playSound(creator.getLocation(), Sound.VILLAGER_YES, 0.5F, 1.0F);
                            joined.playSound(joined.getLocation(), Sound.VILLAGER_YES, 0.5F, 1.0F);
                        }
                        else if (countdown > 0 && countdown <= 5) {
                            // %versus is filled with the opponent for each recipient: the joiner's
                            // name for the creator, the creator's name for the joiner.
                            creator.sendMessage(ChatColor.translateAlternateColorCodes('&', configLoad.getString("WildPvP.Countdown.Grace.Ending.Message")
                                .replace("%countdown", String.valueOf(countdown))
                                .replace("%creator", creator.getName())
                                .replace("%joined", joined.getName())
                                .replace("%versus", joined.getName())));
                            joined.sendMessage(ChatColor.translateAlternateColorCodes('&', configLoad.getString("WildPvP.Countdown.Grace.Ending.Message")
                                .replace("%countdown", String.valueOf(countdown))
                                .replace("%creator", creator.getName())
                                .replace("%joined", joined.getName())
                                .replace("%versus", creator.getName())));
                            
                            TitleManager.sendTitle(creator,
                                ChatColor.translateAlternateColorCodes('&', configLoad.getString("WildPvP.Countdown.Grace.Ending.Title.Title")
                                    .replace("%countdown", String.valueOf(countdown))
                                    .replace("%creator", creator.getName())
                                    .replace("%joined", joined.getName())
                                    .replace("%versus", joined.getName())),
                                ChatColor.translateAlternateColorCodes('&', configLoad.getString("WildPvP.Countdown.Grace.Ending.Title.SubTitle")
                                    .replace("%countdown", String.valueOf(countdown))
                                    .replace("%creator", creator.getName())
                                    .replace("%joined", joined.getName())
                                    .replace("%versus", joined.getName())),
                                0, 30, 0);
                            TitleManager.sendTitle(joined,
                                ChatColor.translateAlternateColorCodes('&', configLoad.getString("WildPvP.Countdown.Grace.Ending.Title.Title")
                                    .replace("%countdown", String.valueOf(countdown))
                                    .replace("%creator", creator.getName())
                                    .replace("%joined", joined.getName())
                                    .replace("%versus", creator.getName())),
                                ChatColor.translateAlternateColorCodes('&', configLoad.getString("WildPvP.Countdown.Grace.Ending.Title.SubTitle")
                                    .replace("%countdown", String.valueOf(countdown))
                                    .replace("%creator", creator.getName())
                                    .replace("%joined", joined.getName())
                                    .replace("%versus", creator.getName())),
                                0, 30, 0);
                            
                            creator.playSound(creator.getLocation(), Sound.NOTE_STICKS, 1, 1);
                            joined.playSound(joined.getLocation(), Sound.NOTE_STICKS, 1, 1);
                        }
                        else if (countdown == 0) {
                            // Cleared before the messages so isGrace already reports false when
                            // the tags are given.
                            grace = false;
                            
                            // cancel only stops future runs; the rest of this run, including the
                            // messages and combat tags below, still executes.
                            cancel();
                            
                            creator.sendMessage(ChatColor.translateAlternateColorCodes('&', configLoad.getString("WildPvP.Countdown.Grace.Ended.Message")
                                .replace("%countdown", String.valueOf(countdown))
                                .replace("%creator", creator.getName())
                                .replace("%joined", joined.getName())
                                .replace("%versus", joined.getName())));
                            joined.sendMessage(ChatColor.translateAlternateColorCodes('&', configLoad.getString("WildPvP.Countdown.Grace.Ended.Message")
                                .replace("%countdown", String.valueOf(countdown))
                                .replace("%creator", creator.getName())
                                .replace("%joined", joined.getName())
                                .replace("%versus", creator.getName())));
                            
                            TitleManager.sendTitle(creator,
                                ChatColor.translateAlternateColorCodes('&', configLoad.getString("WildPvP.Countdown.Grace.Ended.Title.Title")
                                    .replace("%countdown", String.valueOf(countdown))
                                    .replace("%creator", creator.getName())
                                    .replace("%joined", joined.getName())
                                    .replace("%versus", joined.getName())),
                                ChatColor.translateAlternateColorCodes('&', configLoad.getString("WildPvP.Countdown.Grace.Ended.Title.SubTitle")
                                    .replace("%countdown", String.valueOf(countdown))
                                    .replace("%creator", creator.getName())
                                    .replace("%joined", joined.getName())
                                    .replace("%versus", joined.getName())),
                                0, 30, 10);
                            TitleManager.sendTitle(joined,
                                ChatColor.translateAlternateColorCodes('&', configLoad.getString("WildPvP.Countdown.Grace.Ended.Title.Title")
                                    .replace("%countdown", String.valueOf(countdown))
                                    .replace("%creator", creator.getName())
                                    .replace("%joined", joined.getName())
                                    .replace("%versus", creator.getName())),
                                ChatColor.translateAlternateColorCodes('&', configLoad.getString("WildPvP.Countdown.Grace.Ended.Title.SubTitle")
                                    .replace("%countdown", String.valueOf(countdown))
                                    .replace("%creator", creator.getName())
                                    .replace("%joined", joined.getName())
                                    .replace("%versus", creator.getName())),
                                0, 30, 10);
                            
                            creator.playSound(creator.getLocation(), Sound.WITHER_SHOOT, 1.0F, 10F);
                            joined.playSound(joined.getLocation(), Sound.WITHER_SHOOT, 1.0F, 10F);
                            
                            // Both players are tagged only at the end of grace, never during the
                            // countdown.
                            instance.getCombatTagManager().giveTag(creator);
                            instance.getCombatTagManager().giveTag(joined);
                        }
                        
                        // Decremented after the branch so each value from 10 down to 0 is seen
                        // once.
                        countdown--;
                    }
                    else {
                        cancel();
                    }
                }
            }.runTaskTimer(this.instance, 0, 20);
        }
    }
}
