package com.massivecraft.factions;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.massivecraft.factions.event.LandClaimEvent;
import com.massivecraft.factions.iface.RelationParticipator;
import com.massivecraft.factions.perms.Relation;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

// Stand-in for the Factions plug-in: factions, their members, allies and claimed chunks. A player
// in no faction, and land nobody claimed, belong to the Wilderness.
public class FactionsPlugin extends JavaPlugin {
    private final Map<String, Faction> factions = new HashMap<>();
    private final Map<UUID, Faction> members = new HashMap<>();
    private final Map<FLocation, Faction> claims = new HashMap<>();
    private final Faction wilderness = new Tag("Wilderness", true);

    @Override
    public void onEnable() {
        FPlayers.instance = new FPlayers() {
            @Override
            public FPlayer getByPlayer(Player player) {
                return new Member(player);
            }
        };
        Board.instance = new Board() {
            @Override
            public Faction getFactionAt(FLocation location) {
                return claims.getOrDefault(location, wilderness);
            }

            @Override
            public void setFactionAt(Faction faction, FLocation location) {
                claims.put(location, faction);
            }
        };
    }

    // Joins the faction of that tag, founding it if there is none.
    public void join(Player player, String tag) {
        Faction faction = factions.computeIfAbsent(tag, key -> new Tag(key, false));
        FPlayers.getInstance().getByPlayer(player).setFaction(faction);
        player.sendMessage("You joined the faction " + tag + ".");
    }

    public Faction getFaction(String tag) {
        return factions.get(tag);
    }

    // Claims the player's chunk for their faction unless LandClaimEvent is cancelled; returns
    // whether it was.
    public boolean claim(Player player) {
        FPlayer fPlayer = FPlayers.getInstance().getByPlayer(player);
        if (fPlayer.getFaction().isWilderness()) {
            player.sendMessage("You are not a member of any faction.");
            return false;
        }
        LandClaimEvent event = new LandClaimEvent(new FLocation(player.getLocation()), fPlayer);
        getServer().getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            Board.getInstance().setFactionAt(fPlayer.getFaction(), event.getLocation());
            player.sendMessage("Land claimed for " + fPlayer.getFaction().getTag() + ".");
        }
        return event.isCancelled();
    }

    private final class Member implements FPlayer {
        private final Player player;

        private Member(Player player) {
            this.player = player;
        }

        @Override
        public Faction getFaction() {
            return members.getOrDefault(player.getUniqueId(), wilderness);
        }

        @Override
        public void setFaction(Faction faction) {
            members.put(player.getUniqueId(), faction);
        }

        @Override
        public Player getPlayer() {
            return player;
        }
    }

    // A faction: MEMBER of itself, ALLY of a faction when each wishes it, else NEUTRAL.
    private static final class Tag implements Faction {
        private final String tag;
        private final boolean wilderness;
        private final Map<Faction, Relation> wishes = new HashMap<>();

        private Tag(String tag, boolean wilderness) {
            this.tag = tag;
            this.wilderness = wilderness;
        }

        @Override
        public String getTag() {
            return tag;
        }

        @Override
        public boolean isWilderness() {
            return wilderness;
        }

        @Override
        public void setRelationWish(Faction otherFaction, Relation relation) {
            wishes.put(otherFaction, relation);
        }

        @Override
        public Relation getRelationTo(RelationParticipator that) {
            if (wilderness || !(that instanceof Tag) || ((Tag) that).wilderness) return Relation.NEUTRAL;
            if (that == this) return Relation.MEMBER;
            boolean allied = wishes.get(that) == Relation.ALLY && ((Tag) that).wishes.get(this) == Relation.ALLY;
            return allied ? Relation.ALLY : Relation.NEUTRAL;
        }
    }
}
