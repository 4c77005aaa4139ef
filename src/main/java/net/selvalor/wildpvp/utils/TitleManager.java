/*
 * Sends a title, a subtitle and their timing to one player by building three PacketPlayOutTitle
 * packets through reflection and passing each to NMSUtil.sendPacket. The packet and chat component
 * classes are resolved once into static fields. The first nested class of PacketPlayOutTitle
 * supplies the TITLE, SUBTITLE and TIMES constants. The first nested class of IChatBaseComponent
 * supplies the static method a that turns JSON text into a component.
 */
package net.selvalor.wildpvp.utils;

import java.lang.reflect.Constructor;

import org.bukkit.entity.Player;

public class TitleManager {
    private static final Class<?> PacketPlayOutTitle = NMSUtil.getNMSClass("PacketPlayOutTitle");
    private static final Class<?> IChatBaseComponent = NMSUtil.getNMSClass("IChatBaseComponent");
    public static void sendTitle(Player player, String titleText, String subtitleText, int fadeIn, int stay, int fadeOut) {
        try {
            // assert only runs with -ea, so otherwise a null class shows up as an exception caught
            // below.
            assert PacketPlayOutTitle != null;
            Object enumTitle = PacketPlayOutTitle.getDeclaredClasses()[0].getField("TITLE").get(null);
            assert IChatBaseComponent != null;
            // The text is placed between quotes as-is, so it must not contain a double quote or
            // backslash for the JSON to parse.
            Object titleChat = IChatBaseComponent.getDeclaredClasses()[0].getMethod("a", String.class).invoke(null, "{\"text\":\"" + titleText + "\"}");

            Object enumSubtitle = PacketPlayOutTitle.getDeclaredClasses()[0].getField("SUBTITLE").get(null);
            Object subtitleChat = IChatBaseComponent.getDeclaredClasses()[0].getMethod("a", String.class).invoke(null, "{\"text\":\"" + subtitleText + "\"}");

            Object enumTimes = PacketPlayOutTitle.getDeclaredClasses()[0].getField("TIMES").get(null);

            Constructor<?> titleConstructor = PacketPlayOutTitle.getConstructor(new Class<?>[] {PacketPlayOutTitle.getDeclaredClasses()[0], IChatBaseComponent, int.class, int.class, int.class});
            // The title and subtitle packets carry zero timings; only the TIMES packet, which has
            // null text, sets fadeIn, stay and fadeOut.
            Object titlePacket = titleConstructor.newInstance(enumTitle, titleChat, 0, 0, 0);
            Object subtitlePacket = titleConstructor.newInstance(enumSubtitle, subtitleChat, 0, 0, 0);
            Object timesPacket = titleConstructor.newInstance(enumTimes, null, fadeIn, stay, fadeOut);

            // Packets go out as title, subtitle, then times; an exception in one send skips the
            // sends after it.
            NMSUtil.sendPacket(player, titlePacket);
            NMSUtil.sendPacket(player, subtitlePacket);
            NMSUtil.sendPacket(player, timesPacket);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
