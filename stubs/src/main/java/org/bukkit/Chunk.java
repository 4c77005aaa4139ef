package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

// Stand-in for Bukkit's Chunk: a 16 x 16 column of blocks.
public interface Chunk {
    World getWorld();

    int getX();

    int getZ();

    Block getBlock(int x, int y, int z);

    Entity[] getEntities();
}
