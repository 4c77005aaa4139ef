package org.bukkit.craftbukkit.v1_8_R3;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

// Stand-in for CraftBukkit's chunk: the 16 x 16 columns from block (x * 16, z * 16).
public class CraftChunk implements Chunk {
    private final CraftWorld world;
    private final int x;
    private final int z;

    public CraftChunk(CraftWorld world, int x, int z) {
        this.world = world;
        this.x = x;
        this.z = z;
    }

    @Override
    public World getWorld() {
        return world;
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getZ() {
        return z;
    }

    @Override
    public Block getBlock(int x, int y, int z) {
        return world.getBlockAt(this.x * 16 + x, y, this.z * 16 + z);
    }

    // The players standing in the chunk.
    @Override
    public Entity[] getEntities() {
        // Only online players are listed, as this world keeps no other entities; Bukkit lists
        // every entity in the chunk.
        List<Entity> entities = new ArrayList<>();
        for (Player player : Bukkit.getOnlinePlayers()) {
            Chunk chunk = player.getLocation().getChunk();
            if (chunk.getX() == x && chunk.getZ() == z) entities.add(player);
        }
        return entities.toArray(new Entity[0]);
    }
}
