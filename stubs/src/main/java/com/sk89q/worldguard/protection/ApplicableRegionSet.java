package com.sk89q.worldguard.protection;

import java.util.List;

// Stand-in for WorldGuard's ApplicableRegionSet: the regions at a location.
public class ApplicableRegionSet {
    private final List<int[]> regions;

    public ApplicableRegionSet(List<int[]> regions) {
        this.regions = regions;
    }

    public int size() {
        return regions.size();
    }
}
