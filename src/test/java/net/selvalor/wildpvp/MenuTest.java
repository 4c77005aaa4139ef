package net.selvalor.wildpvp;

import static net.selvalor.wildpvp.Host.saw;

import org.junit.jupiter.api.Test;

class MenuTest {

    @Test
    void oneVersusOneOpensTheMenuForAPlayerWhoJoinedAfterEnable() throws Exception {
        Host host = new Host();
        saw(host.run("join alice 8 8", "alice /1v1", "alice look"),
                "[alice] look: WildPvP Matches",
                "[alice]   18 ARROW No Previous Page",
                "[alice]   22 BOOK Match Information | Active matches: 0 | Queued matches: 0",
                "[alice]   26 ARROW No Next Page");
    }
}
