package org.bukkit.inventory.meta;

import java.util.List;

// Stand-in for Bukkit's ItemMeta: an item's name and lore.
public interface ItemMeta extends Cloneable {
    String getDisplayName();

    void setDisplayName(String name);

    List<String> getLore();

    void setLore(List<String> lore);

    ItemMeta clone();
}
