/*
 * Checks what the plugin cancels around a match: damage, splash potions, block changes,
 * explosions, commands, interactions, moves, teleports and Factions claims. Each test drives a
 * fresh server by console lines and asserts on the printed text, where "(cancelled)" marks a
 * cancelled event. Host.match leaves alice and bob fighting in chunk 0 0, bob having joined from
 * 40 8.
 */
package net.selvalor.wildpvp;

import static net.selvalor.wildpvp.Host.notSaw;
import static net.selvalor.wildpvp.Host.saw;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Location;
import org.bukkit.craftbukkit.Main;
import org.bukkit.event.player.PlayerMoveEvent;
import org.junit.jupiter.api.Test;

class CageTest {

    @Test
    void damageStandsOnlyBetweenOpponentsAndBetweenOthers() throws Exception {
        Host host = new Host().match();
        // 200 ticks reach the end of grace, as MenuTest traces: 30 to cage the joiner, 10 more to
        // the title and 160 of grace. carol and dave stand outside the match chunk.
        host.run("wait 200", "join carol 70 8", "join dave 72 8");
        // A participant may hit only the opponent, and an outsider may neither hit nor shoot a
        // participant, each refusal told to the attacker; shots between opponents and blows
        // between outsiders land.
        saw(host.run("alice hit carol"), "[alice] You can only attack your opponent during a match.", "(cancelled)");
        saw(host.run("carol hit alice"), "[carol] That player is in a match.", "(cancelled)");
        saw(host.run("carol shoot bob"), "[carol] That player is in a match.", "(cancelled)");
        saw(host.run("bob shoot alice"), "[alice] health: 19");
        saw(host.run("carol hit dave"), "[dave] health: 19");
    }

    @Test
    void splashPotionsSpareParticipantsAndImmunePlayers() throws Exception {
        Host host = new Host().match();
        host.run("join carol 70 8", "join dave 72 8", "join erin 74 8");
        host.plugin.getImmuneManager().createImmune(host.player("dave"));
        // A potion with no thrower still leaves out participant alice and immune dave.
        Main.splash(host.server, null, host.player("alice"), host.player("dave"), host.player("erin"));
        saw(String.join("\n", host.player("erin").received), "splashed");
        notSaw(String.join("\n", host.player("alice").received), "splashed");
        notSaw(String.join("\n", host.player("dave").received), "splashed");
        // A participant's potion reaches the two fighters but not carol, an immune thrower's
        // reaches only himself, and an outsider's skips both participants and immune players.
        String participant = host.run("alice splash bob carol");
        saw(participant, "[alice] splashed by alice", "[bob] splashed by alice");
        notSaw(participant, "[carol] splashed");
        String immune = host.run("dave splash carol");
        saw(immune, "[dave] splashed by dave");
        notSaw(immune, "[carol] splashed");
        String other = host.run("carol splash alice dave erin");
        saw(other, "[carol] splashed by carol", "[erin] splashed by carol");
        notSaw(other, "[alice] splashed", "[dave] splashed");
    }

    @Test
    void blocksStayInMatchChunksAndExplosionsSpareThem() throws Exception {
        Host host = new Host();
        // The plants and blocks are set before any match exists, so they lie inside chunk 0 0 once
        // alice founds there.
        host.run("join carol 40 8", "carol place 5 65 5 DOUBLE_PLANT", "carol place 6 65 6 DOUBLE_PLANT");
        host.found("alice", 8, 8);
        // A participant is refused placing and breaking anywhere, except breaking the
        // DOUBLE_PLANT; an outsider is refused only inside the match chunk.
        saw(host.run("alice place 40 65 9"), "[alice] You cannot place blocks during a match.", "(cancelled)");
        saw(host.run("alice break 3 64 3"), "[alice] You cannot break blocks during a match.", "(cancelled)");
        notSaw(host.run("alice break 5 65 5"), "(cancelled)");
        saw(host.run("carol place 3 65 3"), "[carol] You cannot place blocks in a match area.", "(cancelled)");
        saw(host.run("carol break 2 64 2"), "[carol] You cannot break blocks in a match area.", "(cancelled)");
        notSaw(host.run("carol break 6 65 6", "carol place 40 65 9"), "(cancelled)");
        // The explosion breaks 18 blocks outside and none in the match chunk, until each "Enable:
        // false" in config.yml reads true.
        saw(host.run("explode 2 64 2", "explode 40 64 40"), "exploded: 0 blocks broken", "exploded: 18 blocks broken");
        host.editConfig("Enable: false", "Enable: true");
        saw(host.run("explode 2 64 2"), "exploded: 18 blocks broken");
    }

    @Test
    void aParticipantsCommandsAreRefusedButTheAllowedOnes() throws Exception {
        Host host = new Host().match();
        // /msg in any letter case, the namespaced /wildpvp:1v1 and /1v1 pass for a participant;
        // boss, holding cranked.admin, may use /spawn in his own match, as may the outsider carol.
        saw(host.run("alice /spawn"), "[alice] You cannot use that command during a match.", "(cancelled)");
        notSaw(host.run("alice /msg bob hi", "alice /MSG bob hi", "alice /wildpvp:1v1", "alice /1v1"), "(cancelled)");
        host.run("join boss 100 8 cranked.admin", "boss /1v1", "boss click 22");
        assertTrue(host.plugin.getWildPvPManager().hasWildPvP(host.player("boss")));
        notSaw(host.run("boss /spawn", "join carol 70 8", "carol /spawn"), "(cancelled)");
    }

    @Test
    void participantsUseNoBlacklistedBlockPearlItemOrVehicle() throws Exception {
        Host host = new Host();
        // The CHEST counts as a refused block while the default block at 4 65 4 does not; pearls,
        // pickups and rides are all cancelled for alice and none for the outsider carol.
        host.run("join carol 40 8", "carol place 3 65 3 CHEST", "carol place 4 65 4");
        host.found("alice", 8, 8);
        saw(host.run("alice use 3 65 3"), "[alice] You cannot use that block during a match.", "(cancelled)");
        notSaw(host.run("alice use 4 65 4"), "(cancelled)");
        saw(host.run("alice pearl"), "[alice] You cannot teleport during a match.", "(cancelled)");
        saw(host.run("alice pickup"), "(cancelled)");
        saw(host.run("alice ride"), "(cancelled)");
        notSaw(host.run("carol use 3 65 3", "carol pearl", "carol pickup", "carol ride"), "(cancelled)");
    }

    @Test
    void movesKeepParticipantsInAndOutsidersOut() throws Exception {
        Host host = new Host().match();
        // alice's move out of chunk 0 0 is refused and leaves her there; carol's move toward it
        // leaves her in chunk x 1.
        saw(host.run("alice move 20 8"), "[alice] You cannot leave the match area.");
        assertEquals(0, host.player("alice").getLocation().getChunk().getX());
        host.run("join carol 40 8", "join spec 40 20", "join admin 40 30 cranked.admin", "join mod 40 40 essentials.tp.others");
        saw(host.run("carol move 5 5"), "[carol] You cannot enter a match area.");
        assertEquals(1, host.player("carol").getLocation().getChunk().getX());
        // Cause UNKNOWN lets carol teleport inside; a move event to her own spot must then not
        // push her out.
        host.run("carol tp 3 3 UNKNOWN");
        Location at = host.player("carol").getLocation();
        host.server.getPluginManager().callEvent(new PlayerMoveEvent(host.player("carol"), at, at.clone()));
        assertEquals(at.getX(), host.player("carol").getLocation().getX(), "a turn of the head moves no one");
        // A spectator and holders of cranked.admin or essentials.tp.others may cross into the
        // match area.
        String passed = host.run("spec mode spectator", "spec move 5 6", "admin move 6 6", "mod move 7 7");
        saw(passed, "[spec] at 5 65 6", "[admin] at 6 65 6", "[mod] at 7 65 7");
        notSaw(passed, "You cannot enter");
    }

    @Test
    void teleportsKeepParticipantsInAndOutsidersOut() throws Exception {
        Host host = new Host().match();
        // A participant's teleport is refused unless its cause is UNKNOWN, and an admin
        // participant goes anywhere.
        saw(host.run("alice tp 100 100"), "[alice] You cannot teleport during a match.", "(cancelled)");
        saw(host.run("alice tp 5 5 UNKNOWN"), "[alice] at 5 65 5");
        saw(host.run("join boss 100 8 cranked.admin", "boss /1v1", "boss click 22", "boss tp 200 200"), "[boss] at 200 65 200");
        host.run("join carol 40 8", "join spec 40 20", "join admin 40 30 cranked.admin", "join pearler 40 40", "spec mode spectator");
        // An outsider is refused a teleport into a match chunk unless a spectator, holding
        // cranked.admin or travelling by ENDER_PEARL.
        saw(host.run("carol tp 3 3"), "[carol] You cannot teleport into a match area.", "(cancelled)");
        String passed = host.run("spec tp 3 4", "admin tp 3 5", "pearler tp 3 6 ENDER_PEARL");
        saw(passed, "[spec] at 3 65 4", "[admin] at 3 65 5", "[pearler] at 3 65 6");
        notSaw(passed, "(cancelled)");
    }

    @Test
    void aFactionsClaimOfAMatchChunkIsCancelled() throws Exception {
        // The claim fails in the chunk holding alice's match and succeeds back at 40 8.
        Host host = new Host("Factions");
        host.found("alice", 8, 8);
        saw(host.run("join carol 40 8", "carol faction red", "carol tp 3 3 UNKNOWN", "carol claim"),
                "[carol] You cannot claim land where a match is held.", "(cancelled)");
        saw(host.run("carol tp 40 8 UNKNOWN", "carol claim"), "[carol] Land claimed for red.");
    }
}
