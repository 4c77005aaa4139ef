package net.selvalor.wildpvp;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import com.massivecraft.factions.FactionsPlugin;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import org.bukkit.craftbukkit.Main;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;

/**
 * The stand-in server with the stand-ins named and the plug-in from target/classes, driven by the
 * console's lines.
 */
class Host {
    final CraftServer server;
    final CagePvPPlugin plugin;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    Host(String... standins) throws Exception {
        server = new CraftServer(Files.createTempDirectory("wildpvp").toFile(), new PrintStream(out, true, "UTF-8"));
        if (Arrays.asList(standins).contains("Factions")) server.enablePlugin(new FactionsPlugin(), "Factions", null);
        if (Arrays.asList(standins).contains("WorldGuard")) server.enablePlugin(new WorldGuardPlugin(), "WorldGuard", null);
        plugin = (CagePvPPlugin) server.loadPlugin(new File("target/classes"));
    }

    /**
     * Runs console lines and returns what they printed.
     */
    String run(String... lines) throws Exception {
        out.reset();
        for (String line : lines) Main.run(server, line);
        return out.toString("UTF-8");
    }

    /**
     * Stops the server, as at the end of the console's input, and returns what that printed.
     */
    String disable() throws Exception {
        out.reset();
        server.disablePlugins();
        return out.toString("UTF-8");
    }

    /**
     * Edits plugins/WildPvP/config.yml and reloads it.
     */
    void editConfig(String text, String replacement) throws Exception {
        Path config = new File(plugin.getDataFolder(), "config.yml").toPath();
        String yaml = new String(Files.readAllBytes(config), StandardCharsets.UTF_8);
        Files.write(config, yaml.replace(text, replacement).getBytes(StandardCharsets.UTF_8));
        plugin.reloadConfig();
    }

    CraftPlayer player(String name) {
        return server.getPlayerExact(name);
    }

    /**
     * NAME joins at x z and founds a match there from the menu's book, in slot 22.
     */
    String found(String name, int x, int z) throws Exception {
        return enter(name, x, z, 22);
    }

    /**
     * NAME joins at x z and joins the match in the menu's slot.
     */
    String enter(String name, int x, int z, int slot) throws Exception {
        return run("join " + name + " " + x + " " + z, name + " /1v1", name + " click " + slot);
    }

    /**
     * alice founds a match in chunk 0 0 and bob joins it from 40 8.
     */
    Host match() throws Exception {
        found("alice", 8, 8);
        enter("bob", 40, 8, 0);
        return this;
    }

    static void saw(String output, String... lines) {
        for (String line : lines) assertTrue(output.contains(line), "expected \"" + line + "\" in:\n" + output);
    }

    static void notSaw(String output, String... lines) {
        for (String line : lines) assertFalse(output.contains(line), "unexpected \"" + line + "\" in:\n" + output);
    }
}
