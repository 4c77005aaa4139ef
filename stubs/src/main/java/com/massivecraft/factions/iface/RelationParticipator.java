package com.massivecraft.factions.iface;

import com.massivecraft.factions.perms.Relation;

// Stand-in for Factions' RelationParticipator: what stands in a relation to another.
public interface RelationParticipator {
    Relation getRelationTo(RelationParticipator that);
}
