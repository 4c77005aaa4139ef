package com.massivecraft.factions.perms;

// Stand-in for Factions' Relation between two factions.
public enum Relation {
    MEMBER, ALLY, NEUTRAL
}
