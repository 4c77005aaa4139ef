/*
 * Tests how a match ends, by leaving, death, quitting or disabling the plugin, and what follows:
 * titles, broadcasts, border resets, the return to the join point and the winner's twenty-second
 * immunity. The last test checks that texts edited in config.yml take effect after reloadConfig.
 */
package net.selvalor.wildpvp;

import static net.selvalor.wildpvp.Host.notSaw;
import static net.selvalor.wildpvp.Host.saw;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.selvalor.wildpvp.wildpvp.CageMatchManager;

import org.junit.jupiter.api.Test;

class EndingTest {

    @Test
    void leaveAnswersOutsideAMatchRefusesInCombatAndEndsTheMatch() throws Exception {
        Host host = new Host();
        CageMatchManager matches = host.plugin.getWildPvPManager();
        // carol at 70 8 is in no match; alice then leaves a match no one joined, and her border is
        // reset to 0.
        saw(host.run("join carol 70 8", "carol /1v1 leave"), "[carol] You are not in a match.");
        host.found("alice", 8, 8);
        saw(host.run("alice /1v1 leave"), "[alice] You left your match.", "[alice] border: 0");
        assertFalse(matches.hasWildPvP(host.player("alice")));
        host.run("alice /1v1", "alice click 22");
        host.enter("bob", 40, 8, 0);
        // After 30 ticks bob is caged; alice is then tagged, and a tagged participant may not
        // leave.
        host.run("wait 30", "alice tag");
        saw(host.run("alice /1v1 leave"), "[alice] You cannot leave a match while in combat.");
        // bob, untagged, leaves: he returns to his join point 40 65 8, both see the ending title
        // and lose the border, and alice's tag is cleared.
        String out = host.run("bob /1v1 leave");
        saw(out, "[bob] at 40 65 8", "[bob] You left your match against alice.", "[bob] You have been teleported back",
                "[alice] bob left the match.", "[alice] title: Match over | The match was left",
                "[bob] title: Match over | The match was left", "[alice] border: 0", "[bob] border: 0");
        assertFalse(host.plugin.getCombatTagManager().isTagged(host.player("alice")));
        assertTrue(matches.getWildPvPs().isEmpty());
    }

    @Test
    void deathEndsTheMatchAndTheWinnerBecomesImmune() throws Exception {
        Host host = new Host();
        host.run("join carol 70 8");
        host.found("alice", 8, 8);
        String alone = host.run("alice die");
        // Dying with no opponent yields its own message, with every '&' code translated.
        saw(alone, "[alice] You died before anyone joined your match.");
        notSaw(alone, "&");
        host.run("alice /1v1", "alice click 22");
        host.enter("bob", 40, 8, 0);
        // 200 ticks end the grace period, so this death is a loss in a fought match.
        host.run("wait 200");
        String out = host.run("alice die");
        saw(out, "[alice] You lost your match against bob.", "[alice] title: Defeat | You lost the match",
                "[bob] You won your match against alice!", "[bob] sound: ENDERDRAGON_GROWL", "[bob] title: Victory | You won the match",
                "[bob] You won and are immune for 20 seconds.", "[carol] bob won a 1v1 match against alice.");
        // The broadcast reaches carol but neither fighter.
        notSaw(out, "[alice] bob won", "[bob] bob won", "[bob] sound: ENDERMAN_TELEPORT");
        assertFalse(host.plugin.getCombatTagManager().isTagged(host.player("bob")));
        assertTrue(host.plugin.getImmuneManager().hasImmune(host.player("bob")));
        assertTrue(host.plugin.getWildPvPManager().getWildPvPs().isEmpty());
        // The joiner can lose too: erin, who entered dave's match, dies and dave becomes immune.
        host.found("dave", 100, 8);
        host.enter("erin", 130, 8, 0);
        saw(host.run("wait 200", "erin die"), "[dave] You won your match against erin!", "[erin] You lost your match against dave.");
        assertTrue(host.plugin.getImmuneManager().hasImmune(host.player("dave")));
    }

    @Test
    void anUntaggedQuitterLeavesWithNoWinnerAndATaggedOneLoses() throws Exception {
        Host host = new Host().match();
        host.run("join carol 70 8");
        // bob quits untagged, with no tick passed: he is sent back to 40 65 8, alice is told he
        // left and nobody wins.
        String left = host.run("bob quit");
        saw(left, "[bob] at 40 65 8", "[alice] bob left the match.", "[alice] title: Match over | Your opponent left");
        notSaw(left, "won");
        assertTrue(host.plugin.getWildPvPManager().getWildPvPs().isEmpty());
        host.run("alice /1v1", "alice click 22");
        host.enter("dave", 100, 8, 0);
        // dave quits after grace has tagged him, so alice wins and carol hears of it.
        String lost = host.run("wait 200", "dave quit");
        saw(lost, "[alice] You won, dave logged out in combat!", "[alice] title: Victory | Your opponent logged out",
                "[carol] alice won a 1v1 match, dave logged out.");
        assertTrue(host.plugin.getImmuneManager().hasImmune(host.player("alice")));
        assertFalse(host.plugin.getCombatTagManager().isTagged(host.player("alice")));
        // The player object is kept so the checks still reach alice's entries after she quits,
        // which drops her immunity and player data.
        org.bukkit.entity.Player alice = host.player("alice");
        host.run("alice quit");
        assertFalse(host.plugin.getImmuneManager().hasImmune(alice));
        assertFalse(host.plugin.getPlayerDataManager().hasPlayerData(alice));
    }

    @Test
    void immunityLastsTwentySecondsWithNoFightsAndNoMatches() throws Exception {
        Host host = new Host().match();
        host.run("wait 200", "join carol 9 30");
        // bob's death makes alice immune for 20 seconds, that is 400 ticks.
        saw(host.run("bob die"), "[alice] You won and are immune for 20 seconds.");
        saw(host.run("alice hit carol"), "[alice] You cannot attack while you are immune.", "(cancelled)");
        saw(host.run("carol hit alice"), "[carol] That player is immune.", "(cancelled)");
        saw(host.run("alice /1v1", "alice click 22"), "[alice] You cannot create a match while immune.");
        // After 399 ticks the countdown has run at 15 seconds and from 5 down to 1, with a title
        // at 10, but sent no 14-second message and not yet ended; the 400th tick ends it.
        String countdown = host.run("wait 399");
        saw(countdown, "[alice] Your immunity ends in 15 seconds.", "[alice] title: 10 | Immunity ending");
        for (int count = 5; count >= 1; count--) saw(countdown, "[alice] Your immunity ends in " + count + " seconds.");
        notSaw(countdown, "ends in 14 ", "has ended");
        saw(host.run("wait 1"), "[alice] Your immunity has ended.", "[alice] title: Immunity over", "[alice] sound: FIZZ");
        assertFalse(host.plugin.getImmuneManager().hasImmune(host.player("alice")));
    }

    @Test
    void disablingHidesTheBordersAndSendsTheJoinedPlayerBack() throws Exception {
        Host host = new Host().match();
        // After 30 ticks bob is caged, so disabling must send him back to 40 65 8 and clear both
        // borders.
        host.run("wait 30");
        saw(host.disable(), "[bob] at 40 65 8", "[alice] border: 0", "[bob] border: 0");
    }

    @Test
    void reloadConfigReadsTheFileAgainForEveryText() throws Exception {
        Host host = new Host();
        // Both texts are edited before any use, so the new message and the renamed book show they
        // are read from the reloaded file.
        host.editConfig("You are not in a match.", "No match to leave.");
        host.editConfig("Match Information", "Matches Info");
        saw(host.run("join alice 8 8", "alice /1v1 leave", "alice /1v1", "alice look"), "[alice] No match to leave.", "22 BOOK Matches Info");
    }
}
