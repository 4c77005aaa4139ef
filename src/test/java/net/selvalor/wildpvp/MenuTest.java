/*
 * Tests the /1v1 menu: match skulls in slots 0 to 17, page arrows at 18 and 26 and the book at 22,
 * founding and joining from it with their refusals, paging, the once-a-second rebuild and the
 * lore. Clicks are console lines such as "click 22" or "click 0 right".
 */
package net.selvalor.wildpvp;

import static net.selvalor.wildpvp.Host.notSaw;
import static net.selvalor.wildpvp.Host.saw;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.selvalor.wildpvp.wildpvp.CageMatch;
import net.selvalor.wildpvp.wildpvp.CageMatchManager;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

class MenuTest {

    /**
     * The menu is read from the top inventory of the player's open view.
     */
    private static Inventory menu(Host host, String name) {
        return host.player(name).getOpenInventory().getTopInventory();
    }

    @Test
    void oneVersusOneOpensTheMenuForAPlayerWhoJoinedAfterEnable() throws Exception {
        Host host = new Host();
        saw(host.run("join alice 8 8", "alice /1v1", "alice look"),
                "[alice] look: WildPvP Matches",
                "[alice]   18 ARROW No Previous Page",
                "[alice]   22 BOOK Match Information | Active matches: 0 | Queued matches: 0",
                "[alice]   26 ARROW No Next Page");
        // On page 1 the previous arrow only plays ANVIL_LAND, and the page stays.
        saw(host.run("alice click 18", "alice look"), "[alice] sound: ANVIL_LAND", "(cancelled)", "[alice]   18 ARROW No Previous Page");
    }

    @Test
    void aClickInTheOwnInventoryIsCancelledAndReachesNoHandler() throws Exception {
        Host host = new Host();
        // The menu has 3 rows, 27 slots, so raw slot 27 lies in alice's own inventory: the click
        // is cancelled, the stone she picked up stays in hand and the menu stays open.
        saw(host.run("join alice 8 8", "alice pickup", "alice /1v1", "alice click 27", "alice look"), "(cancelled)", "[alice] look: WildPvP Matches");
        assertEquals(Material.STONE, host.player("alice").getItemInHand().getType());
    }

    @Test
    void foundingQueuesTheMatchInTheCreatorsChunk() throws Exception {
        Host host = new Host();
        host.run("join bob 40 8");
        String out = host.found("alice", 8, 8);
        // bob at 40 8 gets the broadcast; the creator does not.
        saw(out, "[alice] Match created. Waiting for an opponent.", "[alice] title: Match created | Waiting for an opponent",
                "[alice] border: 3900", "[bob] alice created a 1v1 match.");
        notSaw(out, "[alice] alice created");
        Location at = host.player("alice").getLocation();
        // alice is placed at y 65 one block clear of the chunk's edges, and the menu closes,
        // leaving the default crafting view.
        assertTrue(at.getBlockX() >= 1 && at.getBlockX() <= 14 && at.getBlockZ() >= 1 && at.getBlockZ() <= 14);
        assertEquals(65, at.getBlockY());
        assertEquals("container.crafting", host.player("alice").getOpenInventory().getTitle());
        assertTrue(host.plugin.getWildPvPManager().hasWildPvP(host.player("alice")));
    }

    @Test
    void foundingIsRefusedWithItsOwnMessageAndTheMenuStaysOpen() throws Exception {
        Host host = new Host();
        host.found("alice", 8, 8);
        host.run("join dave 41 9", "join frank 100 8");
        // dave and 127 more players stand in chunk 2 0, where carol then tries to found.
        for (int i = 0; i < 127; i++) host.run("join crowd" + i + " 41 9");
        host.plugin.getImmuneManager().createImmune(host.player("frank"));
        saw(host.run("join bob 9 9", "bob /1v1", "bob click 22"), "[bob] There is already a match in this chunk.");
        saw(host.run("join carol 40 8", "carol /1v1", "carol click 22"), "[carol] There are other players in this chunk.");
        saw(host.run("join erin 70 8", "erin tag", "erin /1v1", "erin click 22"), "[erin] You cannot create a match while in combat.");
        saw(host.run("frank /1v1", "frank click 22"), "[frank] You cannot create a match while immune.");
        for (String name : new String[] {"bob", "carol", "erin", "frank"}) {
            // A refusal keeps the menu open, with its colour-coded title.
            assertEquals("\u00A78WildPvP Matches", host.player(name).getOpenInventory().getTitle());
        }
        assertEquals(1, host.plugin.getWildPvPManager().getWildPvPs().size());
    }

    @Test
    void joiningCagesTheJoinerAndEndsGraceAfterTheCountdown() throws Exception {
        Host host = new Host();
        host.found("alice", 8, 8);
        String joined = host.enter("bob", 40, 8, 0);
        saw(joined, "[alice] bob has joined your match!", "[alice] title: Opponent found | bob joined your match",
                "[bob] You joined the match of alice!");
        CageMatch match = host.plugin.getWildPvPManager().getWildPvP(host.player("bob"));
        // bob's join point is where he stood, while he himself is moved into chunk 0 0.
        assertEquals(40, match.getJoinLocation().getBlockX());
        assertEquals(0, host.player("bob").getLocation().getChunk().getX());
        // The border appears 30 ticks after the join, the title 10 ticks later, and grace ends 160
        // ticks after that, at tick 200; the countdown from 5 to 1 falls within the 159 ticks
        // before.
        notSaw(host.run("wait 29"), "[bob] border");
        saw(host.run("wait 1"), "[bob] border: 3900");
        saw(host.run("wait 10"), "[alice] title: alice vs bob | Get ready to fight", "[bob] title: alice vs bob");
        saw(host.run("bob hit alice"), "[bob] You cannot attack during the grace period.", "(cancelled)");
        String grace = host.run("wait 159");
        for (int count = 5; count >= 1; count--) {
            saw(grace, "[alice] Grace period ends in " + count + " seconds.", "[bob] title: " + count + " | Grace period ending");
        }
        notSaw(grace, "Grace period is over");
        saw(host.run("wait 1"), "[alice] Grace period is over. Fight bob!", "[bob] Grace period is over. Fight alice!");
        assertFalse(match.isGrace());
        // The end of grace tags both fighters, so a hit now lands.
        assertTrue(host.plugin.getCombatTagManager().isTagged(host.player("alice")));
        assertTrue(host.plugin.getCombatTagManager().isTagged(host.player("bob")));
        saw(host.run("bob hit alice"), "[alice] health: 19");
    }

    @Test
    void joiningIsRefusedInAMatchOnAStartedMatchWhileImmuneOrTagged() throws Exception {
        Host host = new Host();
        host.found("alice", 8, 8);
        // carol's menu opens before bob founds, and no tick passes to rebuild it, so its slot 0
        // still offers alice's match after dave joins it.
        host.run("join carol 70 8", "carol /1v1");
        host.found("bob", 40, 8);
        saw(host.run("bob /1v1", "bob click 0"), "[bob] You are already in a match.");
        host.enter("dave", 100, 8, 0);
        saw(host.run("carol click 0"), "[carol] That match has already started.");
        host.run("join erin 130 8");
        host.plugin.getImmuneManager().createImmune(host.player("erin"));
        // erin, immune, and frank, tagged, are refused, and bob's match stays unjoined.
        saw(host.run("erin /1v1", "erin click 0"), "[erin] You cannot join a match while immune.");
        saw(host.run("join frank 160 8", "frank tag", "frank /1v1", "frank click 0"), "[frank] You cannot join a match while in combat.");
        assertFalse(host.plugin.getWildPvPManager().getWildPvP(host.player("bob")).hasJoined());
    }

    @Test
    void theOwnSkullOrTheBookLeavesAndAnEndedMatchIsNoLongerAvailable() throws Exception {
        Host host = new Host();
        CageMatchManager matches = host.plugin.getWildPvPManager();
        host.found("alice", 8, 8);
        host.run("join bob 40 8", "bob /1v1");
        // A click on one's own skull leaves the match; bob's menu, opened before, still shows it
        // and reports it gone.
        saw(host.run("alice /1v1", "alice click 0"), "[alice] You left your match.");
        assertFalse(matches.hasWildPvP(host.player("alice")));
        saw(host.run("bob click 0"), "[bob] That match is no longer available.");
        // alice's menu stays open after leaving, so its book founds again, and later leaves the
        // match she is in.
        host.run("alice click 22");
        assertTrue(matches.hasWildPvP(host.player("alice")));
        saw(host.run("alice /1v1", "alice click 22"), "[alice] You left your match.");
        assertFalse(matches.hasWildPvP(host.player("alice")));
    }

    @Test
    void aRightClickOnASkullOpensTheCreatorsInventory() throws Exception {
        Host host = new Host();
        host.found("alice", 8, 8);
        // A right click on a skull opens the creator's inventory instead of joining.
        saw(host.run("join bob 40 8", "bob /1v1", "bob click 0 right", "bob look"), "[bob] look: Inventory of alice");
    }

    @Test
    void aPageHoldsEighteenMatches() throws Exception {
        Host host = new Host();
        // x = 8 + 16i puts each of the 19 matches in its own chunk, i 0 through 18; 18 fill page 1
        // and p18 alone opens page 2.
        for (int i = 0; i < 19; i++) host.found("p" + i, 8 + 16 * i, 8);
        host.run("join viewer 8 -40", "viewer /1v1");
        for (int slot = 0; slot < 18; slot++) assertEquals(Material.SKULL_ITEM, menu(host, "viewer").getItem(slot).getType());
        saw(host.run("viewer look"), "18 ARROW No Previous Page", "26 ARROW Next Page", "0 SKULL_ITEM p0 ", "17 SKULL_ITEM p17 ");
        host.run("viewer click 26");
        saw(host.run("viewer look"), "0 SKULL_ITEM p18 ", "18 ARROW Previous Page", "26 ARROW No Next Page");
        assertNull(menu(host, "viewer").getItem(1));
        // The page is kept in the viewer's PlayerData: 2 after the next arrow and 1 again after
        // the previous one.
        assertEquals(2, host.plugin.getPlayerDataManager().getPlayerData(host.player("viewer")).getPage());
        host.run("viewer click 18");
        assertEquals(1, host.plugin.getPlayerDataManager().getPlayerData(host.player("viewer")).getPage());
    }

    @Test
    void anOpenMenuIsRebuiltEverySecondAndAClosedOneStaysClosed() throws Exception {
        Host host = new Host();
        // closer opens and closes the menu before alice founds.
        host.run("join viewer 8 -40", "viewer /1v1", "join closer 40 -40", "closer /1v1", "closer close");
        host.found("alice", 8, 8);
        // viewer's menu lacks the new match until 20 ticks, one second, have passed; closer's view
        // is not reopened.
        assertNull(menu(host, "viewer").getItem(0));
        host.run("wait 20");
        assertEquals(Material.SKULL_ITEM, menu(host, "viewer").getItem(0).getType());
        assertEquals("container.crafting", host.player("closer").getOpenInventory().getTitle());
    }

    @Test
    void theLoreCountsTheMatchesAndDescribesTheCreator() throws Exception {
        Host host = new Host().match();
        host.found("carol", 100, 8);
        // carol takes 2 damage, so her lore shows 18 health; dave at 104 30 is the one player
        // counted nearby, and the faction line is empty without Factions.
        host.player("carol").damage(2);
        host.run("join dave 104 30", "join erin 300 300");
        saw(host.run("erin /1v1", "erin look"),
                "[erin]   0 SKULL_ITEM carol | Player: carol | Health: 18 | Players nearby: 1 | Faction:  | Left-click to join.",
                "[erin]   22 BOOK Match Information | Active matches: 1 | Queued matches: 1 | Click to create a match.");
    }
}
