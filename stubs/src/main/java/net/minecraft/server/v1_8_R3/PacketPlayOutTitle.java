package net.minecraft.server.v1_8_R3;

// Stand-in for the v1_8_R3 server's title packet: a title, a subtitle or the times.
public class PacketPlayOutTitle implements Packet {
    final EnumTitleAction a;
    final IChatBaseComponent b;

    public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text, int fadeIn, int stay, int fadeOut) {
        a = action;
        b = text;
    }

    public enum EnumTitleAction {
        TITLE, SUBTITLE, TIMES
    }
}
