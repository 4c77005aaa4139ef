package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

// Stand-in for Bukkit's InventoryClickEvent: a click on a raw slot of a view, where the open (top)
// inventory's slots come first and the player's own (bottom) inventory's follow.
public class InventoryClickEvent extends Event implements Cancellable {
    private final InventoryView view;
    private final int slot;
    private final ClickType click;

    public InventoryClickEvent(InventoryView view, int slot, ClickType click) {
        this.view = view;
        this.slot = slot;
        this.click = click;
    }

    public HumanEntity getWhoClicked() {
        return view.getPlayer();
    }

    public Inventory getInventory() {
        return view.getTopInventory();
    }

    public int getRawSlot() {
        return slot;
    }

    public ItemStack getCurrentItem() {
        Inventory top = view.getTopInventory();
        return slot < top.getSize() ? top.getItem(slot) : view.getBottomInventory().getItem(slot - top.getSize());
    }

    public ClickType getClick() {
        return click;
    }
}
