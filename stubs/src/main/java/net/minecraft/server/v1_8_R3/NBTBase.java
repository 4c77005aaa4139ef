package net.minecraft.server.v1_8_R3;

// Stand-in for the v1_8_R3 server's NBTBase: one NBT value.
public abstract class NBTBase {
    @Override
    public abstract NBTBase clone();
}
