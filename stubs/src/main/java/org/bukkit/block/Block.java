package org.bukkit.block;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;

// Stand-in for Bukkit's Block: one block of the world.
public interface Block {
    Material getType();

    void setType(Material type);

    Location getLocation();

    Chunk getChunk();
}
