package org.bukkit.command;

// Stand-in for Bukkit's ConsoleCommandSender, a sender type that matt-framework tells apart.
public interface ConsoleCommandSender extends CommandSender {
}
