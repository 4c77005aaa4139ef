package net.minecraft.server.v1_8_R3;

import com.mojang.authlib.GameProfile;

// Stand-in for the v1_8_R3 server's EntityPlayer: a player's handle, with its connection.
public class EntityPlayer extends EntityHuman {
    public final PlayerConnection playerConnection;

    public EntityPlayer(GameProfile profile, PlayerConnection playerConnection) {
        super(profile);
        this.playerConnection = playerConnection;
    }
}
