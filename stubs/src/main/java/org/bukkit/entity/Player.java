package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;

// Stand-in for Bukkit's Player (Entity's teleport included).
public interface Player extends HumanEntity, CommandSender {
    boolean isOnline();

    boolean teleport(Location location, TeleportCause cause);

    void playSound(Location location, Sound sound, float volume, float pitch);

    void sendBlockChange(Location location, Material material, byte data);

    boolean performCommand(String command);

    void updateInventory();
}
