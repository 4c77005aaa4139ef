package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

// Stand-in for Bukkit's InventoryView: what a player has open.
public abstract class InventoryView {
    public abstract Inventory getTopInventory();

    public abstract Inventory getBottomInventory();

    public abstract HumanEntity getPlayer();

    public String getTitle() {
        return getTopInventory().getTitle();
    }
}
