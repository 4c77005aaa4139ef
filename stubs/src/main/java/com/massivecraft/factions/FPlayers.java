package com.massivecraft.factions;

import org.bukkit.entity.Player;

// Stand-in for Factions' FPlayers: the memberships, set up by the Factions stand-in plug-in.
public abstract class FPlayers {
    static FPlayers instance;

    public static FPlayers getInstance() {
        return instance;
    }

    public abstract FPlayer getByPlayer(Player player);
}
