/*
 * Builds and shows a three-row menu that pages through pending cage matches, and handles clicks on
 * it. open() does the building on an asynchronous task. It reads the managers, config and the
 * player's PlayerData, then registers a click handler. It fills slots 0-17 with creator skulls for
 * the current page, puts an information book in slot 22 and previous/next arrows in slots 18 and
 * 26, then hands inv.open back to the main thread. The page number lives in PlayerData, shared
 * between renders, and arrow and leave clicks change state and call open again to redraw. Each
 * skull carries its creator's UUID in a "Match" NBT tag so a click can find the match to join,
 * leave or inspect.
 */
package net.selvalor.wildpvp.menus;

import java.util.Objects;
import java.util.UUID;

import net.selvalor.wildpvp.CagePvPPlugin;
import net.selvalor.wildpvp.combattag.CombatTagManager;
import net.selvalor.wildpvp.factions.FactionsManager;
import net.selvalor.wildpvp.immune.ImmuneManager;
import net.selvalor.wildpvp.playerdata.PlayerData;
import net.selvalor.wildpvp.utils.EntityUtil;
import net.selvalor.wildpvp.utils.NBTUtil;
import net.selvalor.wildpvp.utils.NumberUtil;
import net.selvalor.wildpvp.utils.SkullUtil;
import net.selvalor.wildpvp.utils.TitleManager;
import net.selvalor.wildpvp.utils.inventory.Placeholder;
import net.selvalor.wildpvp.utils.inventory.nInventoryUtil;
import net.selvalor.wildpvp.wildpvp.CageMatch;
import net.selvalor.wildpvp.wildpvp.CageMatchManager;
import net.selvalor.wildpvp.worldguard.WorldGuardManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

/**
 * Holds no per-player state of its own; everything a render needs is fetched from the plugin and
 * PlayerData on each open call.
 */
public class Matches {

    /**
     * Shared instance, created on the first getInstance call.
     */
    private static Matches instance;

    /**
     * Creates the instance lazily on first call and returns that same object on every later call.
     */
    public static Matches getInstance() {
        if (instance == null) {
            instance = new Matches();
        }
        return instance;
    }

    /**
     * Returns at once; the menu is built on an async task and opened later on the main thread.
     * Every call rebuilds the menu from scratch, so items always reflect the current match lists
     * and the page stored in PlayerData.
     */
    public void open(Player player) {
        // This local shadows the static field, so inside the runnables below "instance" means the
        // plugin, not this singleton.
        CagePvPPlugin instance = CagePvPPlugin.getInstance();

        // The scheduler task registered here does the manager calls and config reads and builds
        // the item stacks.
        Bukkit.getServer().getScheduler().runTaskAsynchronously(instance, new Runnable() {
            @Override
            public void run() {

                WorldGuardManager worldGuardManager = instance.getWorldGuardManager();
                CombatTagManager combatTagManager = instance.getCombatTagManager();
                FactionsManager factionsManager = instance.getFactionsManager();
                CageMatchManager cageMatchManager = instance.getWildPvPManager();
                ImmuneManager immuneManager = instance.getImmuneManager();
                FileConfiguration configLoad = instance.getConfig();
                // Fetched once per render and captured by the click handler, so a page change made
                // in the handler is what the next open call reads.
                PlayerData playerData = instance.getPlayerDataManager().getPlayerData(player);

                // The handler picks a branch by the clicked item's material. Most branches set
                // willClose and willDestroy to false so the menu stays up; the fence gate branch
                // only plays a sound and sets neither flag.
                nInventoryUtil inv = new nInventoryUtil(player, event -> {
                    ItemStack is = event.getItem();
                    if (is.getType() == Material.FENCE_GATE) {
                        player.playSound(player.getLocation(), Sound.CHEST_CLOSE, 1F, 1F);
                    } else if (is.getType() == Material.ARROW && (is.getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', configLoad.getString("Menus.Matches.Items.Next.Unavailable.Displayname"))) || is.getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', configLoad.getString("Menus.Matches.Items.Previous.Unavailable.Displayname"))))) {
                        event.setWillClose(false);
                        event.setWillDestroy(false);
                        player.playSound(player.getLocation(), Sound.ANVIL_LAND, 1F, 1F);
                    } else if (is.getType() == Material.ARROW) {
                        event.setWillClose(false);
                        event.setWillDestroy(false);
                        // The arrow's display name is compared with the configured Next and
                        // Previous names to decide the direction. Page 2 becomes 3 or 1, and the
                        // next render uses the new value for its slice.
                        if (is.getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', configLoad.getString("Menus.Matches.Items.Next.Available.Displayname")))) {
                            playerData.setPage(playerData.getPage() + 1);
                        } else if (is.getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', configLoad.getString("Menus.Matches.Items.Previous.Available.Displayname")))) {
                            playerData.setPage(playerData.getPage() - 1);
                        }
                        // Redraws the menu in a fresh inventory with the page value just stored.
                        open(player);
                        player.playSound(player.getLocation(), Sound.ARROW_HIT, 1F, 1F);
                    } else if (is.getType() == Material.BOOK) {
                        event.setWillClose(false);
                        event.setWillDestroy(false);
                        // If the player already has a match, the book works as a leave button: it
                        // runs the leave command and redraws so the book shows the create lore
                        // again.
                        if (cageMatchManager.hasWildPvP(player)) {
                            Bukkit.getServer().dispatchCommand(player, "1v1 leave");
                            open(player);
                            return;
                        }
                        // Creation checks run in this order and stop at the first failure with a
                        // message and anvil sound: immune, combat tagged, inside a WorldGuard
                        // region, outside Factions wilderness, chunk already holding a match, then
                        // the player count in the chunk. The region and wilderness checks apply
                        // only when that plugin is present.
                        if (immuneManager.hasImmune(player)) {
                            player.sendMessage(ChatColor.translateAlternateColorCodes('&', configLoad.getString("Listeners.Inventory.Matches.Immune.Create.Message")));
                            player.playSound(player.getLocation(), Sound.ANVIL_LAND, 1F, 1F);
                            return;
                        }
                        if (combatTagManager.isTagged(player)) {
                            player.sendMessage(ChatColor.translateAlternateColorCodes('&', configLoad.getString("Listeners.Inventory.Matches.CombatTag.Create.Message")));
                            player.playSound(player.getLocation(), Sound.ANVIL_LAND, 1F, 1F);
                            return;
                        }
                        if (worldGuardManager.hasWorldGuard()) {
                            if (worldGuardManager.isRegionAtLocation(player.getLocation())) {
                                player.sendMessage(ChatColor.translateAlternateColorCodes('&', configLoad.getString("Listeners.Inventory.Matches.Region.Message")));
                                player.playSound(player.getLocation(), Sound.ANVIL_LAND, 1F, 1F);
                                return;
                            }
                        }
                        if (factionsManager.hasFactions()) {
                            if (!factionsManager.isWilderness(player.getLocation())) {
                                player.sendMessage(ChatColor.translateAlternateColorCodes('&', configLoad.getString("Listeners.Inventory.Matches.Wilderness.Message")));
                                player.playSound(player.getLocation(), Sound.ANVIL_LAND, 1F, 1F);
                                return;
                            }
                        }
                        if (cageMatchManager.hasWildPvP(player.getLocation().getChunk())) {
                            player.sendMessage(ChatColor.translateAlternateColorCodes('&', configLoad.getString("Listeners.Inventory.Matches.Chunk.Message")));
                            player.playSound(player.getLocation(), Sound.ANVIL_LAND, 1F, 1F);
                            return;
                        }
                        // The player count in the chunk must be exactly one. Any other count,
                        // including zero, refuses creation.
                        if (EntityUtil.getPlayersInChunk(player.getLocation().getChunk()).size() != 1) {
                            player.sendMessage(ChatColor.translateAlternateColorCodes('&', configLoad.getString("Listeners.Inventory.Matches.Players.Message")));
                            player.playSound(player.getLocation(), Sound.ANVIL_LAND, 1F, 1F);
                            return;
                        }
                        // The match is created only after every check has passed, and its border
                        // is shown to the creator straight away.
                        CageMatch cageMatch = cageMatchManager.createWildPvP(player, true);
                        cageMatch.showBorder(player);
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', configLoad.getString("Listeners.Inventory.Matches.Queued.Player.Message")));
                        player.playSound(player.getLocation(), Sound.ENDERDRAGON_GROWL, 1F, 1F);
                        // The title and the broadcast below are each switched on or off by their
                        // own config boolean.
                        if (configLoad.getBoolean("WildPvP.Match.Title")) {
                            TitleManager.sendTitle(player, ChatColor.translateAlternateColorCodes('&', configLoad.getString("Listeners.Inventory.Matches.Queued.Player.Title.Title")), ChatColor.translateAlternateColorCodes('&', configLoad.getString("Listeners.Inventory.Matches.Queued.Player.Title.SubTitle")), 0, 30, 10);
                        }
                        // This branch set willClose to false above, so the menu is closed
                        // explicitly once the match is queued.
                        player.closeInventory();
                        if (configLoad.getBoolean("WildPvP.Match.Broadcast")) {
                            // Every online player except the creator, compared by UUID, gets the
                            // broadcast with %player replaced by the creator's name.
                            for (Player all : Bukkit.getOnlinePlayers()) {
                                if (!all.getUniqueId().equals(player.getUniqueId())) {
                                    all.sendMessage(ChatColor.translateAlternateColorCodes('&', configLoad.getString("Listeners.Inventory.Matches.Queued.Broadcast.Message").replace("%player", player.getName())));
                                }
                            }
                        }
                    } else if (is.getType() == Material.STAINED_GLASS_PANE) {
                        event.setWillClose(false);
                        event.setWillDestroy(false);
                        player.playSound(player.getLocation(), Sound.GLASS, 1F, 1F);
                    } else if (is.getType() == Material.SKULL_ITEM) {
                        event.setWillClose(false);
                        event.setWillDestroy(false);
                        // The tag was written during rendering with the creator's UUID.
                        // requireNonNull throws NullPointerException if the tag is absent, and
                        // UUID.fromString throws on malformed text. getPlayer gives null for a
                        // creator who is not online.
                        UUID uuid = UUID.fromString(Objects.requireNonNull(NBTUtil.getTag(is, "Match")));
                        Player creator = Bukkit.getServer().getPlayer(uuid);
                        // A creator whose match has ended or been taken since the menu was drawn
                        // no longer has one, and the clicker gets the Available message instead.
                        if (cageMatchManager.hasWildPvP(creator)) {
                            CageMatch cageMatch = cageMatchManager.getWildPvP(creator);
                            // Anyone already taking part in this match leaves it on any click, the
                            // same way the book does, and the menu is redrawn.
                            if (cageMatch.isParticipant(player)) {
                                Bukkit.getServer().dispatchCommand(player, "1v1 leave");
                                open(player);
                                return;
                            }
                            // A left click joins and a right click runs invsee on the creator's
                            // name. Other click types do nothing.
                            if (event.getClick() == ClickType.LEFT) {
                                // Join checks run in order and stop at the first failure: the
                                // clicker already has a match, the match has already been joined,
                                // immune, combat tagged.
                                if (cageMatchManager.hasWildPvP(player)) {
                                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', configLoad.getString("Listeners.Inventory.Matches.Already.Message")));
                                    player.playSound(player.getLocation(), Sound.ANVIL_LAND, 1F, 1F);
                                    return;
                                }
                                if (cageMatch.hasJoined()) {
                                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', configLoad.getString("Listeners.Inventory.Matches.Started.Message")));
                                    player.playSound(player.getLocation(), Sound.ANVIL_LAND, 1F, 1F);
                                    return;
                                }
                                if (immuneManager.hasImmune(player)) {
                                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', configLoad.getString("Listeners.Inventory.Matches.Immune.Join.Message")));
                                    player.playSound(player.getLocation(), Sound.ANVIL_LAND, 1F, 1F);
                                    return;
                                }
                                if (combatTagManager.isTagged(player)) {
                                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', configLoad.getString("Listeners.Inventory.Matches.CombatTag.Join.Message")));
                                    player.playSound(player.getLocation(), Sound.ANVIL_LAND, 1F, 1F);
                                    return;
                                }
                                // The order matters here. The clone saves the clicker's position
                                // before the teleport moves them, and the player is marked joined
                                // before the match starts.
                                cageMatch.setJoinLocation(player.getLocation().clone());
                                cageMatch.teleport(player);
                                cageMatch.setJoined(player);
                                cageMatch.startMatch();
                                // Shows the border again after 30 ticks, which is 1.5 seconds at
                                // 20 ticks per second, once the teleported player has arrived.
                                Bukkit.getServer().getScheduler().runTaskLater(instance, new Runnable() {
                                    @Override
                                    public void run() {
                                        cageMatch.showBorder(player);
                                    }
                                }, 30L);
                            } else if (event.getClick() == ClickType.RIGHT) {
                                player.performCommand("invsee " + creator.getName());
                                player.playSound(player.getLocation(), Sound.WOOD_CLICK, 1F, 1F);
                            }
                        } else {
                            player.sendMessage(ChatColor.translateAlternateColorCodes('&', configLoad.getString("Listeners.Inventory.Matches.Available.Message")));
                            player.playSound(player.getLocation(), Sound.ANVIL_LAND, 1F, 1F);
                        }
                    }
                }
                );
                // Three rows give slots 0-26. Slots 0-17 hold match entries, 18 the previous
                // arrow, 22 the information book and 26 the next arrow.
                inv.setTitle(ChatColor.translateAlternateColorCodes('&', configLoad.getString("Menus.Matches.Title")));
                inv.setRows(3);
                // The book's lore follows the same test as its click: Leave lore if the player has
                // a match, Create lore if not. %active and %queued are the sizes of the active and
                // pending lists, formatted with commas, so 1200 shows as 1,200.
                if (cageMatchManager.hasWildPvP(player)) {
                    inv.addItem(inv.createItem(new ItemStack(Material.BOOK), ChatColor.translateAlternateColorCodes('&', configLoad.getString("Menus.Matches.Items.Information.Displayname")), configLoad.getStringList("Menus.Matches.Items.Information.Leave.Lore"), new Placeholder[]{
                            new Placeholder(
                                    "%active",
                                    NumberUtil.formatNumberByCommas(cageMatchManager.
                                            getActiveWildPvPs().size())
                            ), new Placeholder(
                                    "%queued",
                                    NumberUtil.formatNumberByCommas(cageMatchManager.
                                            getPendingWildPvPs().size())
                            )
                    }, null, null), 22);
                } else {
                    inv.addItem(inv.createItem(new ItemStack(Material.BOOK), ChatColor.translateAlternateColorCodes('&', configLoad.getString("Menus.Matches.Items.Information.Displayname")), configLoad.getStringList("Menus.Matches.Items.Information.Create.Lore"), new Placeholder[]{
                            new Placeholder(
                                    "%active",
                                    NumberUtil.formatNumberByCommas(cageMatchManager.
                                            getActiveWildPvPs().size())
                            ), new Placeholder(
                                    "%queued",
                                    NumberUtil.formatNumberByCommas(cageMatchManager.
                                            getPendingWildPvPs().size())
                            )
                    }, null, null), 22);
                }

                // Pages are 1-based and hold 18 entries each (slots 0-17, above the controls), so
                // page 1 starts at index 0 and page 2 at index 18.
                int index = playerData.getPage() * 18 - 18;
                // If the page starts at or past the end of the pending list, endIndex becomes size
                // - 1, which is below index, so the loop runs zero times. For example, 40 pending
                // on page 4 gives index 54 and endIndex 39. Otherwise it is index + 18, which can
                // pass the list end.
                int endIndex = index >= cageMatchManager.getPendingWildPvPs().size() ? cageMatchManager.getPendingWildPvPs().size() - 1 : index + 18;
                // Incremented before each use, so a page's first entry lands in slot 0 and its
                // eighteenth in slot 17.
                int invSlot = -1;
                int nextEndIndex = 0;
                for (; index < endIndex; index++) {
                    // Needed because endIndex can exceed the list size. For example, page 3 with
                    // 40 pending runs index 36 to 53, but only 36 to 39 exist.
                    if (cageMatchManager.getPendingWildPvPs().size() > index) {
                        invSlot++;
                        CageMatch cageMatch = cageMatchManager.getPendingWildPvPs().get(index);
                        Placeholder[] placeholder;
                        // The two placeholder sets differ only in %faction, which is empty without
                        // Factions. %playersnearby is the count within the configured radius of
                        // the match location minus one, so 3 found shows 2, and %health drops the
                        // fraction, so 19.5 shows 19.
                        if (factionsManager.hasFactions()) {
                            placeholder = new Placeholder[]{
                                    new Placeholder(
                                            "%playersnearby",
                                            String.valueOf(EntityUtil.
                                                    getPlayersNearby(cageMatch.
                                                                    getLocation(),
                                                            configLoad.getInt("WildPvP.Queued.PlayersNearby.Radius")).
                                                    size() - 1)),
                                    new Placeholder(
                                            "%player",
                                            cageMatch.getCreator().getName()),
                                    new Placeholder(
                                            "%health",
                                            String.valueOf((int) cageMatch.
                                                    getCreator().getHealth()
                                            )
                                    ),
                                    new Placeholder(
                                            "%faction",
                                            factionsManager.getFactionName(
                                                    cageMatch.getCreator()
                                            )
                                    )
                            };
                        } else {
                            placeholder = new Placeholder[]{
                                    new Placeholder(
                                            "%playersnearby",
                                            String.valueOf(EntityUtil
                                                    .getPlayersNearby(cageMatch
                                                                    .getLocation(),
                                                            configLoad.getInt("WildPvP.Queued.PlayersNearby.Radius")).size() -
                                                    1)),
                                    new Placeholder("%player",
                                            cageMatch.getCreator().getName()),
                                    new Placeholder(
                                            "%health",
                                            String.valueOf((int) cageMatch.
                                                    getCreator().getHealth())
                                    ),
                                    new Placeholder(
                                            "%faction",
                                            "")
                            };
                        }

                        // The viewer's own match gets Leave lore and the others get Enter lore.
                        if (cageMatch.isCreator(player)) {
                            inv.addItem(inv.createItem(SkullUtil.getPlayerSkull(cageMatch.getCreator()), ChatColor.translateAlternateColorCodes('&', configLoad.getString("Menus.Matches.Items.Match.Displayname").replace("%player", cageMatch.getCreator().getName())), configLoad.getStringList("Menus.Matches.Items.Match.Leave.Lore"), placeholder, null, null), invSlot);
                        } else {
                            inv.addItem(inv.createItem(SkullUtil.getPlayerSkull(cageMatch.getCreator()), ChatColor.translateAlternateColorCodes('&', configLoad.getString("Menus.Matches.Items.Match.Displayname").replace("%player", cageMatch.getCreator().getName())), configLoad.getStringList("Menus.Matches.Items.Match.Enter.Lore"), placeholder, null, null), invSlot);
                        }
                        // The inventory is created after each addItem so getItem(invSlot) returns
                        // the item just placed. It is tagged with the creator's UUID under "Match"
                        // and written back to the same slot for the skull click handler to read.
                        inv.createInventory();
                        inv.addItemStack(NBTUtil.addTag(inv.getInventory().getItem(invSlot), "Match", cageMatch.getCreator().getUniqueId().toString()), invSlot);
                    }
                    // This is positive only when more entries lie beyond this page. For example,
                    // 40 pending gives 22 on page 1 and -14 on page 3. It is set only inside the
                    // loop, so it stays 0 when the page is empty.
                    nextEndIndex = cageMatchManager.getPendingWildPvPs().size() - playerData.getPage() * 18;
                }
                // The previous arrow is greyed out only on page 1; every higher page shows it as
                // available.
                if (playerData.getPage() == 1) {
                    inv.addItem(inv.createItem(new ItemStack(Material.ARROW), configLoad.getString("Menus.Matches.Items.Previous.Unavailable.Displayname"), null, null, null, null), 18);
                } else {
                    inv.addItem(inv.createItem(new ItemStack(Material.ARROW), configLoad.getString("Menus.Matches.Items.Previous.Available.Displayname"), null, null, null, null), 18);
                }
                // The next arrow is available only when nextEndIndex is positive, so an empty page
                // or the last page gets the greyed-out one.
                if (nextEndIndex <= 0) {
                    inv.addItem(inv.createItem(new ItemStack(Material.ARROW), configLoad.getString("Menus.Matches.Items.Next.Unavailable.Displayname"), null, null, null, null), 26);
                } else {
                    inv.addItem(inv.createItem(new ItemStack(Material.ARROW), configLoad.getString("Menus.Matches.Items.Next.Available.Displayname"), null, null, null, null), 26);
                }
                // Opening is handed to the main thread with runTask, after every slot has been
                // filled.
                Bukkit.getServer().getScheduler().runTask(instance, inv::open);
            }
        });
    }
}
