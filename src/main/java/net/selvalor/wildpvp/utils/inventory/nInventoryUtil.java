package net.selvalor.wildpvp.utils.inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selvalor.wildpvp.CagePvPPlugin;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * A menu for one player. While it is open, its player's clicks are cancelled, so nothing moves in or
 * out, and a click on an item in the menu itself reaches the handler. It stops listening once its
 * inventory closes.
 */
public class nInventoryUtil implements Listener {

    private final Player player;
    private final ClickEventHandler handler;
    private final Map<Integer, ItemStack> items = new HashMap<>();
    private String title = "";
    private int rows = 1;
    private Inventory inventory;

    public nInventoryUtil(Player player, ClickEventHandler handler) {
        this.player = player;
        this.handler = handler;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    /**
     * Names the item and sets its lore, with '&' codes translated and the placeholders replaced in
     * the lore, which may be null. The last two arguments are null at every call and are not read.
     */
    public ItemStack createItem(ItemStack item, String displayName, List<String> lore, Placeholder[] placeholders, Object unused1, Object unused2) {
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', displayName));
        if (lore != null) {
            List<String> lines = new ArrayList<>();
            for (String line : lore) {
                if (placeholders != null) {
                    for (Placeholder placeholder : placeholders) {
                        line = line.replace(placeholder.getPlaceholder(), placeholder.getResult());
                    }
                }
                lines.add(ChatColor.translateAlternateColorCodes('&', line));
            }
            meta.setLore(lines);
        }
        item.setItemMeta(meta);
        return item;
    }

    public void addItem(ItemStack item, int slot) {
        items.put(slot, item);
    }

    public void addItemStack(ItemStack item, int slot) {
        addItem(item, slot);
    }

    /**
     * Builds the rows x 9 inventory from the items added so far.
     */
    public void createInventory() {
        inventory = Bukkit.createInventory(null, rows * 9, title);
        items.forEach((slot, item) -> inventory.setItem(slot, item));
    }

    public Inventory getInventory() {
        return inventory;
    }

    /**
     * Builds the inventory, listens for its clicks and opens it for the player.
     */
    public void open() {
        createInventory();
        CagePvPPlugin instance = CagePvPPlugin.getInstance();
        instance.getServer().getPluginManager().registerEvents(this, instance);
        player.openInventory(inventory);
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        if (!e.getInventory().equals(inventory) || !e.getWhoClicked().getUniqueId().equals(player.getUniqueId())) return;
        e.setCancelled(true);
        if (e.getRawSlot() >= inventory.getSize()) return;
        ItemStack item = e.getCurrentItem();
        if (item == null || item.getType() == Material.AIR) return;
        ClickEvent click = new ClickEvent(item, e.getClick());
        handler.onClick(click);
        if (click.willClose) player.closeInventory();
        if (click.willDestroy) HandlerList.unregisterAll(this);
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent e) {
        if (e.getInventory().equals(inventory)) HandlerList.unregisterAll(this);
    }

    public interface ClickEventHandler {
        void onClick(ClickEvent event);
    }

    /**
     * A click on an item. Unless the handler clears them, the menu closes and stops listening.
     */
    public static class ClickEvent {
        private final ItemStack item;
        private final ClickType click;
        private boolean willClose = true;
        private boolean willDestroy = true;

        public ClickEvent(ItemStack item, ClickType click) {
            this.item = item;
            this.click = click;
        }

        public ItemStack getItem() {
            return item;
        }

        public ClickType getClick() {
            return click;
        }

        public void setWillClose(boolean willClose) {
            this.willClose = willClose;
        }

        public void setWillDestroy(boolean willDestroy) {
            this.willDestroy = willDestroy;
        }
    }
}
