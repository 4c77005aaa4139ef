package org.bukkit.craftbukkit.v1_8_R3.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_8_R3.NBTTagCompound;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

// Stand-in for CraftBukkit's item meta: a name, a lore and the NBT tags it keeps for the server.
public class CraftMetaItem implements ItemMeta {
    private String displayName;
    private List<String> lore;
    NBTTagCompound tag;

    /**
     * Only SKULL_ITEM gets its own meta class here, while CraftBukkit has several, such as book or
     * leather armor meta.
     */
    public static CraftMetaItem of(Material type) {
        return type == Material.SKULL_ITEM ? new CraftMetaSkull() : new CraftMetaItem();
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        displayName = name;
    }

    @Override
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public CraftMetaItem clone() {
        try {
            CraftMetaItem copy = (CraftMetaItem) super.clone();
            copy.tag = tag == null ? null : tag.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
