/*
 * Tests the optional hooks: with Factions a match needs unclaimed land, the menu lore names the
 * creator's faction and FactionsManager tells members from allies; with WorldGuard a region
 * refuses a match.
 */
package net.selvalor.wildpvp;

import static net.selvalor.wildpvp.Host.saw;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.massivecraft.factions.FactionsPlugin;
import com.massivecraft.factions.perms.Relation;

import net.selvalor.wildpvp.factions.FactionsManager;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class HookTest {

    @Test
    void withFactionsAMatchNeedsWildernessAndTheLoreNamesTheFaction() throws Exception {
        Host host = new Host("Factions");
        // alice claims chunk 0 0 for red, so founding there is refused; at 40 8 it succeeds.
        saw(host.run("join alice 8 8", "alice faction red", "alice claim", "alice /1v1", "alice click 22"),
                "[alice] You can only create a match in the wilderness.");
        saw(host.run("alice tp 40 8 UNKNOWN", "alice /1v1", "alice click 22"), "[alice] Match created.");
        host.found("bob", 100, 8);
        // carol views from 300 300; the lore names red for alice and Wilderness for bob, who has
        // no faction.
        saw(host.run("join carol 300 300", "carol /1v1", "carol look"),
                "SKULL_ITEM alice | Player: alice | Health: 20 | Players nearby: 0 | Faction: red |",
                "SKULL_ITEM bob | Player: bob | Health: 20 | Players nearby: 0 | Faction: Wilderness |");
    }

    @Test
    void factionsManagerTellsMembersAndAllies() throws Exception {
        Host host = new Host("Factions");
        host.run("join a1 0 0", "join a2 0 20", "join b1 0 40", "join c1 0 60", "join w1 0 80", "join w2 0 100",
                "a1 faction red", "a2 faction red", "b1 faction blue", "c1 faction green");
        FactionsPlugin factions = (FactionsPlugin) host.server.getPluginManager().getPlugin("Factions");
        // red and blue wish alliance both ways, but green never answers red, so c1 counts as
        // neither member nor ally.
        factions.getFaction("red").setRelationWish(factions.getFaction("blue"), Relation.ALLY);
        factions.getFaction("blue").setRelationWish(factions.getFaction("red"), Relation.ALLY);
        factions.getFaction("red").setRelationWish(factions.getFaction("green"), Relation.ALLY);
        FactionsManager manager = host.plugin.getFactionsManager();
        Player a1 = host.player("a1");
        assertTrue(manager.isFactionMember(a1, host.player("a2")));
        assertFalse(manager.isFactionAlly(a1, host.player("a2")));
        assertTrue(manager.isFactionAlly(a1, host.player("b1")));
        assertFalse(manager.isFactionMember(a1, host.player("b1")));
        assertFalse(manager.isFactionMember(a1, host.player("c1")) || manager.isFactionAlly(a1, host.player("c1")));
        // Two players with no faction are neither members nor allies of each other.
        assertFalse(manager.isFactionMember(host.player("w1"), host.player("w2")) || manager.isFactionAlly(host.player("w1"), host.player("w2")));
    }

    @Test
    void withWorldGuardARegionRefusesAMatch() throws Exception {
        Host host = new Host("WorldGuard");
        // The region covers blocks 0 to 15, which is chunk 0 0, so alice at 8 8 is refused while
        // bob at 40 8 founds.
        saw(host.run("region 0 0 15 15", "join alice 8 8", "alice /1v1", "alice click 22"),
                "[alice] You cannot create a match in a protected region.");
        saw(host.found("bob", 40, 8), "[bob] Match created.");
    }
}
