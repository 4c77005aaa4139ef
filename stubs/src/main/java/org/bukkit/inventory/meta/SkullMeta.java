package org.bukkit.inventory.meta;

// Stand-in for Bukkit's SkullMeta: a head's meta.
public interface SkullMeta extends ItemMeta {
}
