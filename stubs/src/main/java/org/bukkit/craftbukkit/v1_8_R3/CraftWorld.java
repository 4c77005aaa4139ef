package org.bukkit.craftbukkit.v1_8_R3;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

// Stand-in for CraftBukkit's world: one flat world, ground up to y 64 (grass on top), air above.
// The blocks that change are kept.
public class CraftWorld implements World {
    private final CraftServer server;
    private final String name;
    private final Map<String, Material> changed = new HashMap<>();

    public CraftWorld(CraftServer server, String name) {
        this.server = server;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return new CraftBlock(this, x, y, z);
    }

    @Override
    public Chunk getChunkAt(int x, int z) {
        return new CraftChunk(this, x, z);
    }

    public Material getType(int x, int y, int z) {
        Material type = changed.get(x + " " + y + " " + z);
        if (type != null) return type;
        return y == 64 ? Material.GRASS : y > 0 && y < 64 ? Material.DIRT : y == 0 ? Material.BEDROCK : Material.AIR;
    }

    public void setType(int x, int y, int z, Material type) {
        changed.put(x + " " + y + " " + z, type);
    }

    // The first air above the highest block of the column.
    public int getHighestBlockYAt(int x, int z) {
        int y = 256;
        while (y > 0 && getType(x, y - 1, z) == Material.AIR) y--;
        return y;
    }

    @Override
    public int getHighestBlockYAt(Location location) {
        return getHighestBlockYAt(location.getBlockX(), location.getBlockZ());
    }

    @Override
    public Collection<Entity> getNearbyEntities(Location location, double x, double y, double z) {
        List<Entity> entities = new ArrayList<>();
        // Only online players are checked, as this world keeps no other entities; Bukkit returns
        // every entity in the box.
        for (Player player : server.getOnlinePlayers()) {
            Location at = player.getLocation();
            if (Math.abs(at.getX() - location.getX()) <= x && Math.abs(at.getY() - location.getY()) <= y
                    && Math.abs(at.getZ() - location.getZ()) <= z) {
                entities.add(player);
            }
        }
        return entities;
    }
}
