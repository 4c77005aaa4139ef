/*
 * Finds the WorldGuard plugin through Bukkit's plugin manager when constructed, and again lazily
 * while the cached reference is null, then reports whether any region covers a location.
 * isRegionAtLocation reads the cached field without getWorldGuard's retry.
 */
package net.selvalor.wildpvp.worldguard;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.managers.RegionManager;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.plugin.PluginManager;

public class WorldGuardManager {

	/**
	 * Null while WorldGuard was absent at lookup.
	 */
	private WorldGuardPlugin worldGuard;

	public WorldGuardManager() {
		registerWorldGuard();
	}

	public void registerWorldGuard() {
		PluginManager pm = Bukkit.getServer().getPluginManager();
		if (pm.getPlugin("WorldGuard") != null) {
			System.out.println("Hooked into Worldguard!");
			worldGuard = (WorldGuardPlugin) pm.getPlugin("WorldGuard");
		} else {
			System.out.println("Could not find worldguard :(");
		}
	}

	public boolean isRegionAtLocation(Location loc) {
		RegionManager rm = worldGuard.getRegionManager(loc.getWorld());
		ApplicableRegionSet set = rm.getApplicableRegions(loc);
		// Any non-empty set counts, so overlapping regions still give true.
		if (set.size() != 0) {
			return true;
		}
		return false;
	}

	public WorldGuardPlugin getWorldGuard() {
		if (worldGuard == null) {
			registerWorldGuard();
		}
		return worldGuard;
	}

	public boolean hasWorldGuard() {
		return getWorldGuard() != null;
	}

}
