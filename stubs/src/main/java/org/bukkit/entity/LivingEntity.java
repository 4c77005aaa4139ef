package org.bukkit.entity;

import org.bukkit.projectiles.ProjectileSource;

// Stand-in for Bukkit's LivingEntity, with Damageable's health.
public interface LivingEntity extends Entity, ProjectileSource {
    double getHealth();
}
