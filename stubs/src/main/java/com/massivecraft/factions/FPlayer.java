package com.massivecraft.factions;

import org.bukkit.entity.Player;

// Stand-in for Factions' FPlayer: a player's membership.
public interface FPlayer {
    Faction getFaction();

    void setFaction(Faction faction);

    Player getPlayer();
}
