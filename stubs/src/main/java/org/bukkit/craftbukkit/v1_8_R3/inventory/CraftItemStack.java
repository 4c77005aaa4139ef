package org.bukkit.craftbukkit.v1_8_R3.inventory;

import net.minecraft.server.v1_8_R3.NBTTagCompound;

import org.bukkit.inventory.ItemStack;

// Stand-in for CraftBukkit's CraftItemStack: copies between Bukkit's and the server's item stacks,
// the NBT tag included.
public final class CraftItemStack {

    /**
     * A null stack throws here, while CraftBukkit returns null for it and for air.
     */
    public static net.minecraft.server.v1_8_R3.ItemStack asNMSCopy(ItemStack original) {
        NBTTagCompound tag = ((CraftMetaItem) original.getItemMeta()).tag;
        return new net.minecraft.server.v1_8_R3.ItemStack(original.clone(), tag);
    }

    public static ItemStack asBukkitCopy(net.minecraft.server.v1_8_R3.ItemStack original) {
        ItemStack copy = original.item.clone();
        CraftMetaItem meta = (CraftMetaItem) copy.getItemMeta();
        meta.tag = original.getTag() == null ? null : original.getTag().clone();
        copy.setItemMeta(meta);
        return copy;
    }
}
