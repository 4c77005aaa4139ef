package net.selvalor.wildpvp.playerdata;

/**
 * Per-player menu state: the Matches page, 1-based.
 */
public class PlayerData {
    private int page = 1;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
