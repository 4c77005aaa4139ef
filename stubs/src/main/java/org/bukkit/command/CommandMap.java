package org.bukkit.command;

// Stand-in for Bukkit's CommandMap.
public interface CommandMap {
    boolean register(String label, String fallbackPrefix, Command command);

    Command getCommand(String name);

    boolean dispatch(CommandSender sender, String commandLine);
}
