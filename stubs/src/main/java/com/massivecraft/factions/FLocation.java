package com.massivecraft.factions;

import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;

// Stand-in for Factions' FLocation: the chunk a location lies in.
public class FLocation {
    private final String worldName;
    private final int x;
    private final int z;

    public FLocation(Location location) {
        worldName = location.getWorld().getName();
        x = location.getBlockX() >> 4;
        z = location.getBlockZ() >> 4;
    }

    public Chunk getChunk() {
        return Bukkit.getWorld(worldName).getChunkAt(x, z);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof FLocation)) return false;
        FLocation that = (FLocation) other;
        return worldName.equals(that.worldName) && x == that.x && z == that.z;
    }

    @Override
    public int hashCode() {
        return Objects.hash(worldName, x, z);
    }
}
