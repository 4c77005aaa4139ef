package org.bukkit.command;

import org.bukkit.plugin.Plugin;

// Stand-in for Bukkit's PluginIdentifiableCommand: a command that names its plug-in.
public interface PluginIdentifiableCommand {
    Plugin getPlugin();
}
