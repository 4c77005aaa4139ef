package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

// Stand-in for CraftBukkit's inventory: a row of slots under a title.
public class CraftInventory implements Inventory {
    private final ItemStack[] items;
    private final String title;

    /**
     * Any size is accepted here, while Bukkit's createInventory demands a multiple of 9.
     */
    public CraftInventory(int size, String title) {
        items = new ItemStack[size];
        this.title = title;
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public ItemStack getItem(int index) {
        return items[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }

    @Override
    public String getTitle() {
        return title;
    }
}
