package com.massivecraft.factions;

// Stand-in for Factions' Board: the claimed chunks, set up by the Factions stand-in plug-in.
public abstract class Board {
    static Board instance;

    public static Board getInstance() {
        return instance;
    }

    public abstract Faction getFactionAt(FLocation location);

    public abstract void setFactionAt(Faction faction, FLocation location);
}
