package com.sk89q.worldguard.bukkit;

import java.util.HashMap;
import java.util.Map;

import com.sk89q.worldguard.protection.managers.RegionManager;

import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;

// Stand-in for the WorldGuard 6 plug-in: a region manager for each world.
public class WorldGuardPlugin extends JavaPlugin {
    private final Map<String, RegionManager> managers = new HashMap<>();

    public RegionManager getRegionManager(World world) {
        return managers.computeIfAbsent(world.getName(), name -> new RegionManager());
    }
}
