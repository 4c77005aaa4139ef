/*
 * Reads and writes string entries in an item's NBT tag compound through reflection on the server's
 * CraftItemStack and NBT classes, which are resolved once into static fields. addTag converts the
 * Bukkit item to a server copy, sets the string and converts it back, returning a new ItemStack.
 * getTag reads the string back, and both hasTag overloads build on getTag. Reflection failures are
 * printed and yield null.
 */
package net.selvalor.wildpvp.utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.bukkit.inventory.ItemStack;

public class NBTUtil {
    private static final Class<?> CraftItemStackClass = NMSUtil.getCraftClass("inventory.CraftItemStack");
    private static final Class<?> NBTTagCompoundClass = NMSUtil.getNMSClass("NBTTagCompound");
    private static final Class<?> NBTTagStringClass = NMSUtil.getNMSClass("NBTTagString");
    private static final Class<?> NBTBaseClass = NMSUtil.getNMSClass("NBTBase");

    public static ItemStack addTag(ItemStack item, String tag, String data) {
        try {
            // asNMSCopy works on a copy, so the caller's item is left unchanged and the returned
            // stack must be used instead.
            Object NMSItemStack = CraftItemStackClass.getMethod("asNMSCopy", ItemStack.class).invoke(null, item);

            // tag is a declared field on the server item class, so it is made accessible before
            // being read or written.
            Field tagField = NMSItemStack.getClass().getDeclaredField("tag");
            tagField.setAccessible(true);

            Object NBTTagCompound = tagField.get(NMSItemStack);

            // An item with no NBT has a null tag, so an empty compound is created to give the set
            // call a target.
            if(NBTTagCompound == null) {
                NBTTagCompound = NBTTagCompoundClass.newInstance();
            }

            Object NBTTagString = NBTTagStringClass.getConstructor(new Class[]{String.class}).newInstance(data);
            Method setMethod = NBTTagCompoundClass.getMethod("set", new Class[]{String.class, NBTBaseClass});
            setMethod.setAccessible(true);
            setMethod.invoke(NBTTagCompound, tag, NBTTagString);

            // Writing the compound back matters when it was newly created, because the field still
            // held null.
            tagField.set(NMSItemStack, NBTTagCompound);

            // Converting back produces a fresh Bukkit ItemStack that carries the new entry.
            Object bukkitItem = CraftItemStackClass.getMethod("asBukkitCopy", NMSItemStack.getClass()).invoke(null, NMSItemStack);

            return (ItemStack) bukkitItem;
        } catch (IllegalArgumentException |  InvocationTargetException | NoSuchMethodException | SecurityException | NoSuchFieldException | InstantiationException |  IllegalAccessException e) {
            e.printStackTrace();
        }
        // Reached only when a reflective step threw, so callers get null rather than an item.
        return null;
    }

    public static String getTag(ItemStack item, String tag) {
        try {
            Object NMSItemStack = CraftItemStackClass.getMethod("asNMSCopy", ItemStack.class).invoke(null, item);

            Field tagField = NMSItemStack.getClass().getDeclaredField("tag");
            tagField.setAccessible(true);

            Object NBTTagCompound = tagField.get(NMSItemStack);

            // An item with no NBT at all yields null here.
            if(NBTTagCompound == null) {
                return null;
            }

            Method getStringMethod = NBTTagCompound.getClass().getMethod("getString", new Class[]{String.class});
            getStringMethod.setAccessible(true);

            return (String) getStringMethod.invoke(NBTTagCompound, tag);
        } catch (IllegalArgumentException | InvocationTargetException | NoSuchMethodException | SecurityException | NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean hasTag(ItemStack item, String tag) {
        String data = getTag(item, tag);

        // Null and an empty string both count as absent.
        return data != null && !data.isEmpty();
    }

    public static boolean hasTag(ItemStack item, String tag, String searchData) {
        String data = getTag(item, tag);

        // Calling equals on data means a null searchData simply returns false.
        return data != null && data.equals(searchData);
    }
}
