/*
 * Static helpers that collect the Player entities near a location or inside a chunk, skipping
 * every other entity type with an instanceof check.
 */
package net.selvalor.wildpvp.utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class EntityUtil {
    public static List<Player> getPlayersNearby(Location location, int radius) {
        List<Player> players = new ArrayList<Player>();
        // The box spans radius blocks each way on X and Z but 255 blocks each way vertically, so
        // at y=64 with radius 10 it covers y from -191 to 319.
        for (Entity entity : location.getWorld().getNearbyEntities(location, radius, 255.0D, radius)) {
            if (!(entity instanceof Player )) {
                continue;
            }
            players.add((Player) entity);
        }
        return players;
    }

    public static List<Player> getPlayersInChunk(Chunk chunk) {
        List<Player> players = new ArrayList<Player>();
        for (Entity entity : chunk.getEntities()) {
            if (entity instanceof Player) {
                players.add((Player) entity);
            }
        }
        return players;
    }
}
