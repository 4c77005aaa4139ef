package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

// Stand-in for Bukkit's Entity.
public interface Entity {
    Location getLocation();

    UUID getUniqueId();

    World getWorld();
}
