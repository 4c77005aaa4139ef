package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;

// Stand-in for CraftBukkit's entity: an id and a place.
public abstract class CraftEntity implements Entity {
    private final UUID uuid;
    protected Location location;

    protected CraftEntity(UUID uuid, Location location) {
        this.uuid = uuid;
        this.location = location.clone();
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }
}
