package org.bukkit.inventory;

// Stand-in for Bukkit's InventoryHolder, the owner an inventory is created for.
public interface InventoryHolder {
}
