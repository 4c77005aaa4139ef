package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

// Stand-in for CraftBukkit's player. It keeps, in received, each line it receives (chat, sounds,
// titles, its place after a move, the count of fake iron fences it sees) and prints it as
// "[NAME] line".
public class CraftPlayer extends CraftEntity implements Player {
    public final List<String> received = new ArrayList<>();
    private final CraftServer server;
    private final String name;
    private final Set<String> permissions;
    private final EntityPlayer handle;
    private final CraftInventory inventory;
    private final CraftInventory crafting = new CraftInventory(5, "container.crafting");
    private final Map<String, Material> fakeBlocks = new HashMap<>();
    private CraftInventory open;
    private GameMode gameMode = GameMode.SURVIVAL;
    private double health = 20;
    private boolean online = true;
    private int fences;
    private int shownFences;
    private int teleports;

    public CraftPlayer(CraftServer server, String name, UUID uuid, Location location, Collection<String> permissions) {
        super(uuid, location);
        this.server = server;
        this.name = name;
        this.permissions = new HashSet<>(permissions);
        handle = new EntityPlayer(new GameProfile(uuid, name), new PlayerConnection(this));
        inventory = new CraftInventory(36, "Inventory of " + name);
    }

    public void receive(String line) {
        line = ChatColor.stripColor(line);
        received.add(line);
        server.print("[" + name + "] " + line);
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        receive(message);
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only permissions listed at join count; Bukkit also grants them by operator status and by
        // each permission's declared default.
        return permissions.contains(permission);
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    public void quit() {
        closeInventory();
        online = false;
    }

    @Override
    public double getHealth() {
        return health;
    }

    public void damage(double amount) {
        // No EntityDamageEvent is fired; Bukkit's damage fires one, which handlers can cancel.
        health = Math.max(0, health - amount);
        receive("health: " + (int) health);
        if (health == 0) die();
    }

    // Dies, and respawns where it fell with full health.
    public void die() {
        health = 0;
        server.getPluginManager().callEvent(new PlayerDeathEvent(this));
        // Health is restored at once with no PlayerRespawnEvent, which Bukkit fires when the
        // player respawns.
        health = 20;
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode mode) {
        gameMode = mode;
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        receive("sound: " + sound);
    }

    @Override
    public void sendBlockChange(Location location, Material material, byte data) {
        String key = location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ();
        if (fakeBlocks.put(key, material) == Material.IRON_FENCE) fences--;
        if (material == Material.IRON_FENCE) fences++;
    }

    // Reports the count of fake iron fences when it has changed since the last report.
    public void showFences() {
        if (fences == shownFences) return;
        shownFences = fences;
        receive("border: " + fences);
    }

    @Override
    public boolean teleport(Location location, TeleportCause cause) {
        PlayerTeleportEvent event = new PlayerTeleportEvent(this, getLocation(), location.clone(), cause);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) return false;
        closeInventory();
        teleports++;
        moveTo(event.getTo());
        return true;
    }

    // Walks on the ground to block x z in steps of half a block, each a PlayerMoveEvent, until a
    // step is cancelled or a handler teleports the player. Returns whether a step was cancelled.
    public boolean walk(int x, int z) {
        Location target = server.ground(x, z);
        int teleported = teleports;
        boolean moved = false;
        boolean cancelled = false;
        while (teleports == teleported && !cancelled) {
            double dx = target.getX() - location.getX();
            double dz = target.getZ() - location.getZ();
            double distance = Math.sqrt(dx * dx + dz * dz);
            if (distance == 0) break;
            double step = Math.min(0.5, distance) / distance;
            Location to = new Location(getWorld(), location.getX() + dx * step, 0, location.getZ() + dz * step);
            to.setY(getWorld().getHighestBlockYAt(to));
            PlayerMoveEvent event = new PlayerMoveEvent(this, getLocation(), to);
            server.getPluginManager().callEvent(event);
            cancelled = event.isCancelled();
            if (!cancelled && teleports == teleported) {
                location = event.getTo().clone();
                moved = true;
            }
        }
        if (moved && teleports == teleported) moveTo(location);
        return cancelled;
    }

    private void moveTo(Location to) {
        location = to.clone();
        receive("at " + to.getBlockX() + " " + to.getBlockY() + " " + to.getBlockZ());
    }

    // A command the player types: it passes PlayerCommandPreprocessEvent first.
    public boolean chat(String message) {
        PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(this, message);
        server.getPluginManager().callEvent(event);
        // The original text is run, not event.getMessage(); Bukkit runs the event's message, so a
        // handler can rewrite the command.
        if (!event.isCancelled()) server.dispatchCommand(this, message.substring(1));
        return event.isCancelled();
    }

    @Override
    public boolean performCommand(String command) {
        return server.dispatchCommand(this, command);
    }

    public CraftInventory getInventory() {
        return inventory;
    }

    @Override
    public ItemStack getItemInHand() {
        // Slot 0 always stands for the hand; Bukkit uses the selected hotbar slot.
        ItemStack item = inventory.getItem(0);
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    public void setItemInHand(ItemStack item) {
        inventory.setItem(0, item);
    }

    public void give(ItemStack item) {
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) == null) {
                inventory.setItem(slot, item);
                return;
            }
        }
    }

    /**
     * Does nothing; Bukkit resends the inventory to the client.
     */
    @Override
    public void updateInventory() {
    }

    @Override
    public InventoryView getOpenInventory() {
        return view(open == null ? crafting : open);
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        // No InventoryOpenEvent is fired, so no handler can stop the opening; Bukkit fires one and
        // returns null when it is cancelled.
        closeInventory();
        open = (CraftInventory) inventory;
        return view(open);
    }

    @Override
    public void closeInventory() {
        if (open == null) return;
        server.getPluginManager().callEvent(new InventoryCloseEvent(view(open)));
        open = null;
    }

    // Clicks a slot of the open inventory, or past its size one of the player's own. Unless
    // cancelled, an item clicked in the open inventory moves to the player's own.
    public boolean click(int slot, ClickType click) {
        if (open == null) throw new IllegalArgumentException(name + " has no inventory open");
        CraftInventory clicked = open;
        if (slot < 0 || slot >= clicked.getSize() + inventory.getSize()) throw new IndexOutOfBoundsException("slot " + slot);
        InventoryClickEvent event = new InventoryClickEvent(view(clicked), slot, click);
        server.getPluginManager().callEvent(event);
        ItemStack item = slot < clicked.getSize() ? clicked.getItem(slot) : null;
        if (!event.isCancelled() && item != null) {
            clicked.setItem(slot, null);
            give(item);
        }
        return event.isCancelled();
    }

    // Prints the open inventory: its title, then each slot that holds an item.
    public void look() {
        Inventory top = getOpenInventory().getTopInventory();
        server.print("[" + name + "] look: " + ChatColor.stripColor(top.getTitle()));
        for (int slot = 0; slot < top.getSize(); slot++) {
            ItemStack item = top.getItem(slot);
            if (item == null) continue;
            ItemMeta meta = item.getItemMeta();
            StringBuilder line = new StringBuilder("[" + name + "]   " + slot + " " + item.getType());
            if (meta.getDisplayName() != null) line.append(" ").append(meta.getDisplayName());
            if (meta.getLore() != null) line.append(" | ").append(String.join(" | ", meta.getLore()));
            server.print(ChatColor.stripColor(line.toString()));
        }
    }

    private InventoryView view(Inventory top) {
        return new InventoryView() {
            @Override
            public Inventory getTopInventory() {
                return top;
            }

            @Override
            public Inventory getBottomInventory() {
                return inventory;
            }

            @Override
            public HumanEntity getPlayer() {
                return CraftPlayer.this;
            }
        };
    }
}
