/*
 * Cancels commands typed by players in a cage match. Exceptions are /wildpvp and /1v1 commands,
 * commands listed in the config, and any command from a player with the admin permission. Players
 * outside a match are never blocked.
 */
package net.selvalor.wildpvp.listeners;

import net.selvalor.wildpvp.CagePvPPlugin;

import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class CommandListener implements Listener {

    private final CagePvPPlugin instance;

    public CommandListener(CagePvPPlugin instance) {
        this.instance = instance;
    }

    @EventHandler
    public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent event) {
        // This is a prefix test, so any message that begins with these texts passes, whatever
        // arguments follow.
        if(event.getMessage().toLowerCase().startsWith("/wildpvp") || event.getMessage().toLowerCase().startsWith("/1v1")) return;
        if(event.getPlayer().hasPermission("cranked.admin")) return;
        Player player = event.getPlayer();
        FileConfiguration configLoad = instance.getConfig();
        for(String allowedCommand : configLoad.getStringList("Listeners.Command.AllowedCommands")) {
            // Compares only the first word, ignoring case. For "/Spawn home" and a listed "spawn",
            // both sides become "/spawn", so the command passes.
            if(event.getMessage().split(" ")[0].toLowerCase().equalsIgnoreCase("/" + allowedCommand.toLowerCase())) return;
        }
        if(instance.getWildPvPManager().hasWildPvP(player)) {
            event.setCancelled(true);
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', configLoad.getString("Listeners.Command.Match.Message")));
            player.playSound(player.getLocation(), Sound.ANVIL_LAND, 1, 1);
        }
    }

}
