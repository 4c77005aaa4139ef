package net.selvalor.wildpvp.utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Reaches the server internals by reflection, under the version taken from the server's package.
 */
public class NMSUtil {
    private static final String VERSION = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];

    /**
     * Null when the server has no such class.
     */
    public static Class<?> getNMSClass(String name) {
        return getClass("net.minecraft.server." + VERSION + "." + name);
    }

    public static Class<?> getCraftClass(String name) {
        return getClass("org.bukkit.craftbukkit." + VERSION + "." + name);
    }

    private static Class<?> getClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * A field declared by the class itself; a missing one throws IllegalArgumentException.
     */
    public static Field getField(Class<?> clazz, String name, boolean accessible) {
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(accessible);
            return field;
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static Object getFieldObject(Object object, Field field) throws IllegalAccessException {
        return field.get(object);
    }

    public static void setField(Object object, String name, Object value, boolean accessible) throws IllegalAccessException {
        getField(object.getClass(), name, accessible).set(object, value);
    }

    /**
     * Sends the packet through the connection of the player's handle.
     */
    public static void sendPacket(Player player, Object packet) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Object handle = player.getClass().getMethod("getHandle").invoke(player);
        Object connection = getFieldObject(handle, getField(handle.getClass(), "playerConnection", true));
        connection.getClass().getMethod("sendPacket", getNMSClass("Packet")).invoke(connection, packet);
    }
}
