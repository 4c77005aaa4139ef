package org.bukkit.inventory;

// Stand-in for Bukkit's Inventory: numbered slots under a title.
public interface Inventory {
    int getSize();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    String getTitle();
}
