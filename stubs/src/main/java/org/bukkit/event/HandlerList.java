package org.bukkit.event;

import org.bukkit.Bukkit;
import org.bukkit.plugin.SimplePluginManager;

// Stand-in for Bukkit's HandlerList: here the handlers live in the plugin manager.
public class HandlerList {
    public static void unregisterAll(Listener listener) {
        ((SimplePluginManager) Bukkit.getServer().getPluginManager()).unregisterEvents(listener);
    }
}
