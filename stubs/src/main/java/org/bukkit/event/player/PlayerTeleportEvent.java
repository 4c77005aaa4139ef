package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

// Stand-in for Bukkit's PlayerTeleportEvent. Its handlers are apart from PlayerMoveEvent's.
public class PlayerTeleportEvent extends PlayerMoveEvent {
    private final TeleportCause cause;

    public PlayerTeleportEvent(Player player, Location from, Location to, TeleportCause cause) {
        super(player, from, to);
        this.cause = cause;
    }

    public TeleportCause getCause() {
        return cause;
    }

    public enum TeleportCause {
        ENDER_PEARL, COMMAND, UNKNOWN
    }
}
