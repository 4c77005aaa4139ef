package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

// Stand-in for Bukkit's HumanEntity: a player's inventories and game mode.
public interface HumanEntity extends LivingEntity {
    String getName();

    GameMode getGameMode();

    InventoryView getOpenInventory();

    InventoryView openInventory(Inventory inventory);

    void closeInventory();

    ItemStack getItemInHand();
}
