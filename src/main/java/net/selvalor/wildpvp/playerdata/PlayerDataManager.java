/*
 * Keeps one PlayerData per player UUID in an in-memory HashMap. The constructor seeds an entry for
 * every player online at that moment. Lookup, removal and existence checks each come as a UUID
 * overload and a Player overload, and the Player overload keys by the player's unique id.
 */
package net.selvalor.wildpvp.playerdata;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlayerDataManager {
    private Map<UUID, PlayerData> playerDataStorage = new HashMap<UUID, PlayerData>();

    public PlayerDataManager() {
        for (Player all : Bukkit.getOnlinePlayers()) {
            this.createPlayerData(all);
        }
    }

    public void createPlayerData(Player player) {
        // put replaces any existing entry for the same UUID, so calling this twice resets that
        // player's data to a fresh PlayerData.
        playerDataStorage.put(player.getUniqueId(), new PlayerData());
    }

    public PlayerData getPlayerData(UUID uuid) {
        // Returns null when no entry exists for the UUID; hasPlayerData can be checked first.
        return this.playerDataStorage.get(uuid);
    }

    public PlayerData getPlayerData(Player player) {
        return this.playerDataStorage.get(player.getUniqueId());
    }

    public void removePlayerData(UUID uuid) {
        this.playerDataStorage.remove(uuid);
    }

    public void removePlayerData(Player player) {
        this.playerDataStorage.remove(player.getUniqueId());
    }

    public boolean hasPlayerData(UUID uuid) {
        return this.playerDataStorage.containsKey(uuid);
    }

    public boolean hasPlayerData(Player player) {
        return this.playerDataStorage.containsKey(player.getUniqueId());
    }
}
