package org.bukkit.entity;

// Stand-in for Bukkit's ThrownPotion: a splash potion in flight.
public interface ThrownPotion extends Projectile {
}
