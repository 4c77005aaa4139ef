package org.bukkit.craftbukkit.v1_8_R3;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_8_R3.scheduler.CraftScheduler;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

// Stand-in for CraftBukkit's server: the host that enables the plug-ins and keeps the world, the
// players, the scheduled tasks and the commands, Essentials' /invsee among them.
public final class CraftServer implements Server {
    private final File root;
    private final PrintStream out;
    private final CraftWorld world = new CraftWorld(this, "world");
    private final SimplePluginManager pluginManager = new SimplePluginManager();
    private final CraftScheduler scheduler = new CraftScheduler();
    private final SimpleCommandMap commandMap = new SimpleCommandMap();
    private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
    private final Map<String, UUID> ids = new HashMap<>();

    // Plug-ins keep their data in root/plugins/NAME; each line a player receives goes to out.
    public CraftServer(File root, PrintStream out) {
        this.root = root;
        this.out = out;
        Bukkit.setServer(this);
        // Essentials' /invsee NAME opens NAME's inventory for the sender.
        commandMap.register("invsee", "essentials", new Command("invsee") {
            @Override
            public boolean execute(CommandSender sender, String label, String[] args) {
                CraftPlayer target = args.length == 0 ? null : getPlayerExact(args[0]);
                if (target == null) {
                    sender.sendMessage("Player not found.");
                } else {
                    ((Player) sender).openInventory(target.getInventory());
                }
                return true;
            }
        });
    }

    public void print(String line) {
        out.println(line);
    }

    // Loads a plug-in from a jar or a class folder holding its plugin.yml, then enables it.
    public JavaPlugin loadPlugin(File file) throws IOException, ReflectiveOperationException {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        URL description = loader.findResource("plugin.yml");
        if (description == null) throw new IOException(file + " holds no plugin.yml");
        Map<?, ?> yaml;
        try (InputStream in = description.openStream()) {
            yaml = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(yaml.get("main").toString()).getDeclaredConstructor().newInstance();
        enablePlugin(plugin, yaml.get("name").toString(), loader);
        return plugin;
    }

    public void enablePlugin(JavaPlugin plugin, String name, URLClassLoader loader) {
        plugin.init(this, name, new File(root, "plugins" + File.separator + name), loader);
        pluginManager.addPlugin(plugin);
        // onLoad is never called, and each plug-in is enabled as soon as it loads; Bukkit calls
        // onLoad for all plug-ins before enabling any.
        plugin.onEnable();
        print("Enabled " + name);
        afterAction();
    }

    // Disables the plug-ins, the last enabled first.
    public void disablePlugins() {
        List<Plugin> plugins = pluginManager.getPlugins();
        Collections.reverse(plugins);
        for (Plugin plugin : plugins) {
            ((JavaPlugin) plugin).onDisable();
            pluginManager.callEvent(new PluginDisableEvent(plugin));
            print("Disabled " + plugin.getName());
        }
        showFences();
    }

    // A player joins on the ground at block x z; a name that joins again keeps its id.
    public CraftPlayer join(String name, int x, int z, Collection<String> permissions) {
        UUID id = ids.computeIfAbsent(name, key -> UUID.randomUUID());
        Location at = ground(x, z);
        CraftPlayer player = new CraftPlayer(this, name, id, at, permissions);
        players.put(name.toLowerCase(), player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        player.receive("at " + x + " " + at.getBlockY() + " " + z);
        return player;
    }

    public void quit(CraftPlayer player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        player.quit();
        players.remove(player.getName().toLowerCase());
    }

    public Location ground(int x, int z) {
        return new Location(world, x + 0.5, world.getHighestBlockYAt(x, z), z + 0.5);
    }

    // An explosion at x y z breaks the blocks around it that EntityExplodeEvent leaves in its list.
    public boolean explode(int x, int y, int z) {
        // Only the 27 blocks around the point can break, and no player is hurt; a Bukkit explosion
        // reaches as far as its power and damages entities.
        List<Block> blocks = new ArrayList<>();
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                for (int dz = -1; dz <= 1; dz++) {
                    Block block = world.getBlockAt(x + dx, y + dy, z + dz);
                    if (block.getType() != Material.AIR) blocks.add(block);
                }
            }
        }
        EntityExplodeEvent event = new EntityExplodeEvent(blocks);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            for (Block block : event.blockList()) block.setType(Material.AIR);
            print("exploded: " + event.blockList().size() + " blocks broken");
        }
        return event.isCancelled();
    }

    // Runs the tasks due now, then reports each player's border when it changed.
    public void afterAction() {
        // The scheduler moves only when this method or advance calls it; Bukkit's server ticks it
        // by itself twenty times a second.
        scheduler.runDue();
        showFences();
    }

    public void advance(int ticks) {
        for (int i = 0; i < ticks; i++) {
            scheduler.tick();
            showFences();
        }
    }

    private void showFences() {
        for (CraftPlayer player : getOnlinePlayers()) player.showFences();
    }

    public CraftPlayer getPlayerExact(String name) {
        return players.get(name.toLowerCase());
    }

    public SimpleCommandMap getCommandMap() {
        return commandMap;
    }

    @Override
    public SimplePluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public CraftScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public List<CraftPlayer> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    @Override
    public Player getPlayer(UUID id) {
        for (CraftPlayer player : players.values()) {
            if (player.getUniqueId().equals(id)) return player;
        }
        return null;
    }

    // The player of that name, else the first whose name starts with it.
    @Override
    public Player getPlayer(String name) {
        CraftPlayer exact = getPlayerExact(name);
        if (exact != null) return exact;
        for (CraftPlayer player : players.values()) {
            // Bukkit instead picks, among the names that start with it, the one closest in length.
            if (player.getName().toLowerCase().startsWith(name.toLowerCase())) return player;
        }
        return null;
    }

    @Override
    public World getWorld(String name) {
        // The name must match exactly; Bukkit's getWorld ignores case.
        return world.getName().equals(name) ? world : null;
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        try {
            if (commandMap.dispatch(sender, commandLine)) return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            return false;
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
        return false;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // The owner is dropped; Bukkit keeps it as the inventory's holder.
        return new CraftInventory(size, title);
    }
}
