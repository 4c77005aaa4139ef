package org.bukkit.projectiles;

// Stand-in for Bukkit's ProjectileSource: what shoots or throws a projectile.
public interface ProjectileSource {
}
