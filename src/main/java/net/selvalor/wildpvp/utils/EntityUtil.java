package net.selvalor.wildpvp.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class EntityUtil {
    public static List<Player> getPlayersNearby(Location location, int radius) {
        List<Player> players = new ArrayList<Player>();
        Entity entity;
        // The search box reaches radius blocks each way horizontally, so radius 10 covers a 20×20
        // area. The vertical extent of 255 each way covers every height.
        for (Iterator<Entity> iterator = location.getWorld().getNearbyEntities(location, radius, 255.0D, radius).iterator(); iterator.hasNext();) {
            entity = iterator.next();
            if (!(entity instanceof Player )) {
                continue;
            }
            players.add((Player) entity);
        }
        return players;
    }

    /**
     * Only entities that are currently inside the chunk are returned.
     */
    public static List<Player> getPlayersInChunk(Chunk chunk) {
        List<Player> players = new ArrayList<Player>();
        Entity[] entities;
        int length = (entities = chunk.getEntities()).length;
        for (int index = 0; index < length; index++) {
            Entity entity = entities[index];
            if (entity instanceof Player) {
                players.add((Player) entity);
            }
        }
        return players;
    }
}
