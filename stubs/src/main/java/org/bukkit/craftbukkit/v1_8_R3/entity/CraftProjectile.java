package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Projectile;
import org.bukkit.projectiles.ProjectileSource;

// Stand-in for CraftBukkit's projectile, an arrow here: it starts where its shooter stands.
public class CraftProjectile extends CraftEntity implements Projectile {
    private final ProjectileSource shooter;

    public CraftProjectile(ProjectileSource shooter, Location location) {
        super(UUID.randomUUID(), location);
        this.shooter = shooter;
    }

    @Override
    public ProjectileSource getShooter() {
        return shooter;
    }
}
