package net.minecraft.server.v1_8_R3;

import com.mojang.authlib.GameProfile;

// Stand-in for the v1_8_R3 server's EntityHuman: its game profile is the field "bH".
public abstract class EntityHuman {
    private final GameProfile bH;

    protected EntityHuman(GameProfile profile) {
        bH = profile;
    }
}
