package com.massivecraft.factions.event;

import com.massivecraft.factions.FLocation;
import com.massivecraft.factions.FPlayer;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

// Stand-in for Factions' LandClaimEvent: a faction claims a chunk, unless cancelled.
public class LandClaimEvent extends Event implements Cancellable {
    private final FLocation location;
    private final FPlayer fPlayer;

    public LandClaimEvent(FLocation location, FPlayer fPlayer) {
        this.location = location;
        this.fPlayer = fPlayer;
    }

    public FLocation getLocation() {
        return location;
    }

    public FPlayer getfPlayer() {
        return fPlayer;
    }
}
