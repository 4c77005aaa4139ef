package net.minecraft.server.v1_8_R3;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;

// Stand-in for the v1_8_R3 server's PlayerConnection. The client shows a title once the title,
// subtitle and times packets have come.
public class PlayerConnection {
    private final CraftPlayer player;
    private String title = "";
    private String subtitle = "";

    public PlayerConnection(CraftPlayer player) {
        this.player = player;
    }

    public void sendPacket(Packet packet) {
        if (!(packet instanceof PacketPlayOutTitle)) return;
        PacketPlayOutTitle titlePacket = (PacketPlayOutTitle) packet;
        if (titlePacket.a == PacketPlayOutTitle.EnumTitleAction.TITLE) {
            title = titlePacket.b.getText();
        } else if (titlePacket.a == PacketPlayOutTitle.EnumTitleAction.SUBTITLE) {
            subtitle = titlePacket.b.getText();
        } else {
            player.receive("title: " + title + " | " + subtitle);
            title = "";
            subtitle = "";
        }
    }
}
