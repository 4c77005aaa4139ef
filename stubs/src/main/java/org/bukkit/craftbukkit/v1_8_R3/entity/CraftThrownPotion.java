package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.Location;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.projectiles.ProjectileSource;

// Stand-in for CraftBukkit's thrown splash potion.
public class CraftThrownPotion extends CraftProjectile implements ThrownPotion {
    public CraftThrownPotion(ProjectileSource shooter, Location location) {
        super(shooter, location);
    }
}
