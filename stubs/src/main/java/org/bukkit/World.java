package org.bukkit;

import java.util.Collection;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

// Stand-in for Bukkit's World.
public interface World {
    String getName();

    Block getBlockAt(int x, int y, int z);

    Chunk getChunkAt(int x, int z);

    int getHighestBlockYAt(Location location);

    Collection<Entity> getNearbyEntities(Location location, double x, double y, double z);
}
