package org.bukkit.craftbukkit.v1_8_R3.inventory;

import com.mojang.authlib.GameProfile;

import org.bukkit.inventory.meta.SkullMeta;

// Stand-in for CraftBukkit's skull meta: the head's owner is the field "profile".
public class CraftMetaSkull extends CraftMetaItem implements SkullMeta {
    private GameProfile profile;
}
