package com.massivecraft.factions;

import com.massivecraft.factions.iface.RelationParticipator;
import com.massivecraft.factions.perms.Relation;

// Stand-in for Factions' Faction.
public interface Faction extends RelationParticipator {
    String getTag();

    boolean isWilderness();

    void setRelationWish(Faction otherFaction, Relation relation);
}
