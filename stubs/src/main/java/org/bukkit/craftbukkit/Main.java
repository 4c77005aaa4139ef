package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import com.massivecraft.factions.FactionsPlugin;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import net.selvalor.combatlog.CombatTagAPI;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftProjectile;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftThrownPotion;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PotionSplashEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.event.vehicle.VehicleEnterEvent;
import org.bukkit.inventory.ItemStack;

// Stand-in for CraftBukkit's Main: the console of the stand-in server. It starts the server with the
// Factions and WorldGuard stand-ins and the plug-in jars given, reads one host action a line from
// standard input (README lists them), and disables the plug-ins at the end of input.
public final class Main {
    private static final String USAGE = "usage: join NAME X Z [PERMISSION...] | region X1 Z1 X2 Z2 | explode X Y Z"
            + " | wait TICKS | NAME /COMMAND [ARGS...] | NAME look | click SLOT [right] | close | move X Z"
            + " | tp X Z [CAUSE] | hit OTHER | shoot OTHER | splash [OTHER...] | place X Y Z [MATERIAL]"
            + " | break X Y Z | use X Y Z | pearl | pickup | ride | die | quit | mode MODE | faction TAG | claim | tag";

    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer(new File("."), System.out);
        server.enablePlugin(new FactionsPlugin(), "Factions", null);
        server.enablePlugin(new WorldGuardPlugin(), "WorldGuard", null);
        for (String jar : args) server.loadPlugin(new File(jar));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) run(server, line);
        server.disablePlugins();
    }

    // Runs one line; "(cancelled)" follows when the event it fired was cancelled.
    public static void run(CraftServer server, String line) {
        String[] words = line.trim().split("\\s+");
        if (words[0].isEmpty() || words[0].startsWith("#")) return;
        try {
            if (act(server, words)) server.print("(cancelled)");
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            server.print(USAGE);
        }
        server.afterAction();
    }

    private static boolean act(CraftServer server, String[] w) {
        switch (w[0]) {
            case "join":
                server.join(w[1], number(w[2]), number(w[3]), Arrays.asList(w).subList(4, w.length));
                return false;
            case "region":
                WorldGuardPlugin worldGuard = (WorldGuardPlugin) plugin(server, "WorldGuard");
                worldGuard.getRegionManager(server.getWorld("world")).addRegion(number(w[1]), number(w[2]), number(w[3]), number(w[4]));
                return false;
            case "explode":
                return server.explode(number(w[1]), number(w[2]), number(w[3]));
            case "wait":
                server.advance(number(w[1]));
                return false;
            default:
                return act(server, player(server, w[0]), w);
        }
    }

    private static boolean act(CraftServer server, CraftPlayer player, String[] w) {
        if (w[1].startsWith("/")) return player.chat(String.join(" ", Arrays.asList(w).subList(1, w.length)));
        switch (w[1]) {
            case "look":
                player.look();
                return false;
            case "click":
                return player.click(number(w[2]), w.length > 3 && w[3].equals("right") ? ClickType.RIGHT : ClickType.LEFT);
            case "close":
                player.closeInventory();
                return false;
            case "move":
                return player.walk(number(w[2]), number(w[3]));
            case "tp":
                TeleportCause cause = w.length > 4 ? TeleportCause.valueOf(w[4].toUpperCase()) : TeleportCause.COMMAND;
                return !player.teleport(server.ground(number(w[2]), number(w[3])), cause);
            case "hit":
                return hit(server, player, player(server, w[2]));
            case "shoot":
                return hit(server, new CraftProjectile(player, player.getLocation()), player(server, w[2]));
            case "splash":
                CraftPlayer[] reached = new CraftPlayer[w.length - 1];
                reached[0] = player;
                for (int i = 2; i < w.length; i++) reached[i - 1] = player(server, w[i]);
                return splash(server, player, reached);
            case "place":
                Material type = w.length > 5 ? Material.valueOf(w[5].toUpperCase()) : Material.STONE;
                Block placed = block(server, w);
                // The block takes its new type only after the event, and only when the event is
                // not cancelled, so handlers still see the old type; Bukkit places the block
                // before BlockPlaceEvent and puts it back on cancel.
                return fire(server, new BlockPlaceEvent(placed, player), () -> placed.setType(type));
            case "break":
                Block broken = block(server, w);
                return fire(server, new BlockBreakEvent(broken, player), () -> broken.setType(Material.AIR));
            case "use":
                return fire(server, new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block(server, w)), null);
            case "pearl":
                player.setItemInHand(new ItemStack(Material.ENDER_PEARL));
                PlayerInteractEvent pearl = new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, null);
                return fire(server, pearl, () -> {
                    if (pearl.useItemInHand() != Event.Result.DENY) player.setItemInHand(null);
                });
            case "pickup":
                return fire(server, new PlayerPickupItemEvent(player), () -> player.give(new ItemStack(Material.STONE)));
            case "ride":
                return fire(server, new VehicleEnterEvent(player), null);
            case "die":
                player.die();
                return false;
            case "quit":
                server.quit(player);
                return false;
            case "mode":
                player.setGameMode(GameMode.valueOf(w[2].toUpperCase()));
                return false;
            case "faction":
                ((FactionsPlugin) plugin(server, "Factions")).join(player, w[2]);
                return false;
            case "claim":
                return ((FactionsPlugin) plugin(server, "Factions")).claim(player);
            case "tag":
                CombatTagAPI.putPlayerInCombat(player);
                return false;
            default:
                throw new IllegalArgumentException(w[1]);
        }
    }

    // A melee hit or an arrow; unless cancelled, the target loses one health point.
    private static boolean hit(CraftServer server, Entity damager, CraftPlayer target) {
        return fire(server, new EntityDamageByEntityEvent(damager, target), () -> target.damage(1.0));
    }

    // A splash potion thrown by the thrower (null for none) reaching those players; each player it
    // still reaches after PotionSplashEvent is told so.
    public static boolean splash(CraftServer server, Player thrower, CraftPlayer... reached) {
        Map<LivingEntity, Double> affected = new HashMap<>();
        for (CraftPlayer player : reached) affected.put(player, 1.0);
        PotionSplashEvent event = new PotionSplashEvent(new CraftThrownPotion(thrower, reached[0].getLocation()), affected);
        return fire(server, event, () -> {
            for (CraftPlayer player : reached) {
                if (affected.containsKey(player)) player.receive(thrower == null ? "splashed" : "splashed by " + thrower.getName());
            }
        });
    }

    private static boolean fire(CraftServer server, Event event, Runnable unlessCancelled) {
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled() && unlessCancelled != null) unlessCancelled.run();
        return event.isCancelled();
    }

    private static CraftPlayer player(CraftServer server, String name) {
        CraftPlayer player = server.getPlayerExact(name);
        if (player == null) throw new IllegalArgumentException(name);
        return player;
    }

    private static Object plugin(CraftServer server, String name) {
        Object plugin = server.getPluginManager().getPlugin(name);
        if (plugin == null) throw new IllegalArgumentException(name);
        return plugin;
    }

    private static Block block(CraftServer server, String[] w) {
        return server.getWorld("world").getBlockAt(number(w[2]), number(w[3]), number(w[4]));
    }

    private static int number(String word) {
        return Integer.parseInt(word);
    }
}
