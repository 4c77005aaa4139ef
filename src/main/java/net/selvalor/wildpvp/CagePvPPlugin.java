/*
 * Sets up the cage-match PvP plugin. On enable it writes the default config if it is missing and
 * loads config.yml into its own field. It then builds the shared managers, starts a repeating
 * asynchronous match task, and registers the event listeners and the /1v1 command. Other classes
 * reach the managers through the getters, using either a passed plugin reference or the static
 * instance. getConfig and reloadConfig are overridden so every reader sees the field loaded here,
 * and onDisable hands shutdown to the match manager.
 */
package net.selvalor.wildpvp;

import java.io.File;

import me.mattstudios.mf.base.CommandManager;

import net.selvalor.wildpvp.combattag.CombatTagManager;
import net.selvalor.wildpvp.commands.CageMatchCommand;
import net.selvalor.wildpvp.factions.FactionsManager;
import net.selvalor.wildpvp.immune.ImmuneManager;
import net.selvalor.wildpvp.listeners.BlockListeners;
import net.selvalor.wildpvp.listeners.CommandListener;
import net.selvalor.wildpvp.listeners.DeathListener;
import net.selvalor.wildpvp.listeners.EntityListener;
import net.selvalor.wildpvp.listeners.FactionListener;
import net.selvalor.wildpvp.listeners.InteractListener;
import net.selvalor.wildpvp.listeners.ItemListener;
import net.selvalor.wildpvp.listeners.JoinListener;
import net.selvalor.wildpvp.listeners.MoveListener;
import net.selvalor.wildpvp.listeners.PotionListener;
import net.selvalor.wildpvp.listeners.QuitListener;
import net.selvalor.wildpvp.listeners.TeleportListener;
import net.selvalor.wildpvp.listeners.VehicleListener;
import net.selvalor.wildpvp.playerdata.PlayerDataManager;
import net.selvalor.wildpvp.tasks.MatchesTask;
import net.selvalor.wildpvp.wildpvp.CageMatchManager;
import net.selvalor.wildpvp.worldguard.WorldGuardManager;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class CagePvPPlugin extends JavaPlugin {


    /**
     * Set at the start of onEnable and never cleared, so getInstance returns null until the plugin
     * has been enabled.
     */
    private static CagePvPPlugin instance;
    /**
     * Backs getConfig, filled from the file on disk rather than the configuration JavaPlugin keeps
     * itself, which is why saveDefaultConfig must run first or the first start would load no
     * values.
     */
    private FileConfiguration configLoad;
    private CageMatchManager cageMatchManager;
    private PlayerDataManager playerDataManager;
    private WorldGuardManager worldGuardManager;
    private FactionsManager factionsManager;
    private ImmuneManager immuneManager;
    private CombatTagManager combatTagManager;

    @Override
    public void onEnable() {
        instance = this;
        saveDefaultConfig();
        configLoad = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
        // Managers must exist before the listeners and the command are created. CageMatchCommand,
        // for one, reads the combat tag manager and the match manager in its constructor.
        cageMatchManager = new CageMatchManager(this);
        playerDataManager = new PlayerDataManager();
        factionsManager = new FactionsManager();
        immuneManager = new ImmuneManager(this);
        combatTagManager = new CombatTagManager();
        worldGuardManager = new WorldGuardManager();
        // Runs MatchesTask off the main server thread with no initial delay, repeating every 20
        // ticks, which is one second at the normal tick rate.
        new MatchesTask(this).runTaskTimerAsynchronously(this, 0, 20);
        PluginManager pluginManager = getServer().getPluginManager();
        pluginManager.registerEvents(new JoinListener(this), this);
        pluginManager.registerEvents(new QuitListener(this), this);
        pluginManager.registerEvents(new MoveListener(this), this);
        pluginManager.registerEvents(new ItemListener(this), this);
        pluginManager.registerEvents(new DeathListener(this), this);
        pluginManager.registerEvents(new BlockListeners(this), this);
        pluginManager.registerEvents(new PotionListener(this), this);
        pluginManager.registerEvents(new EntityListener(this), this);
        pluginManager.registerEvents(new VehicleListener(this), this);
        pluginManager.registerEvents(new FactionListener(this), this);
        pluginManager.registerEvents(new CommandListener(this), this);
        pluginManager.registerEvents(new InteractListener(this), this);
        pluginManager.registerEvents(new TeleportListener(this), this);
        final CommandManager commandManager = new CommandManager(this);
        commandManager.register(new CageMatchCommand(this));
    }

    @Override
    public void onDisable() {
        // The null check covers a disable after onEnable stopped before the match manager was
        // built.
        if (cageMatchManager != null) cageMatchManager.onDisable();
    }

    @Override
    public FileConfiguration getConfig() {
        // Returns the field loaded in onEnable or reloadConfig, so callers that call getConfig
        // after a reload read the new file.
        return configLoad;
    }

    @Override
    public void reloadConfig() {
        // Replaces the field with a fresh read of config.yml. Code still holding the previous
        // FileConfiguration object keeps the old values, so callers that want reloaded settings
        // must call getConfig again.
        configLoad = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
    }

    /**
     * Getter for the cage match manager under a different name; it returns null before onEnable
     * has built it.
     */
    public CageMatchManager getWildPvPManager() {
        return cageMatchManager;
    }

    public PlayerDataManager getPlayerDataManager() {
        return playerDataManager;
    }

    public WorldGuardManager getWorldGuardManager() {
        return worldGuardManager;
    }

    public FactionsManager getFactionsManager() {
        return factionsManager;
    }

    public ImmuneManager getImmuneManager() {
        return immuneManager;
    }

    public static CagePvPPlugin getInstance() {
        return instance;
    }

    public CombatTagManager getCombatTagManager() {
        return combatTagManager;
    }
}
