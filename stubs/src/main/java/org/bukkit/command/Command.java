package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

// Stand-in for Bukkit's Command: a named command with aliases.
public abstract class Command {
    private final String name;
    private List<String> aliases = new ArrayList<>();
    private CommandMap commandMap;

    protected Command(String name) {
        this.name = name;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    public String getName() {
        return name;
    }

    public List<String> getAliases() {
        return aliases;
    }

    public Command setAliases(List<String> aliases) {
        this.aliases = new ArrayList<>(aliases);
        return this;
    }

    public boolean register(CommandMap commandMap) {
        this.commandMap = commandMap;
        return true;
    }

    // Releases the command from the map it was registered with.
    public boolean unregister(CommandMap commandMap) {
        if (this.commandMap != commandMap) return false;
        this.commandMap = null;
        return true;
    }

    // Completes the last argument with the names of the players online.
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        List<String> names = new ArrayList<>();
        String last = args.length == 0 ? "" : args[args.length - 1].toLowerCase();
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.getName().toLowerCase().startsWith(last)) names.add(player.getName());
        }
        return names;
    }
}
