/*
 * Builds a player-head item (SKULL_ITEM, damage value 3) and copies field bH from the player's
 * server-side entity into the skull meta's profile field by reflection. If reflection fails, the
 * stack trace is printed and the plain head is still returned.
 */
package net.selvalor.wildpvp.utils;

import java.lang.reflect.InvocationTargetException;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class SkullUtil {
    public static ItemStack getPlayerSkull(Player player) {
        ItemStack is = new ItemStack(Material.SKULL_ITEM, 1, (short)3);
        SkullMeta sm = (SkullMeta)is.getItemMeta();

        try {
            // getHandle on the player object returns its underlying server entity.
            Object EntityPlayer = player.getClass().getMethod("getHandle").invoke(player);

            // bH is looked up on the entity class's superclass, not on the entity's own class.
            NMSUtil.setField(sm, "profile", NMSUtil.getFieldObject(EntityPlayer, NMSUtil.getField(EntityPlayer.getClass().getSuperclass(), "bH", true)), true);
        } catch (IllegalArgumentException | InvocationTargetException | NoSuchMethodException | SecurityException | IllegalAccessException e) {
            e.printStackTrace();
        }

        // The meta is set back because getItemMeta hands out a copy; this runs even when the
        // reflection failed.
        is.setItemMeta(sm);

        return is;
    }
}
