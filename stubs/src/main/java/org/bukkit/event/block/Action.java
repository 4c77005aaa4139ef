package org.bukkit.event.block;

// Stand-in for Bukkit's Action of a PlayerInteractEvent.
public enum Action {
    RIGHT_CLICK_BLOCK, RIGHT_CLICK_AIR
}
