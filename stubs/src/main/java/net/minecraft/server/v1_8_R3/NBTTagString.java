package net.minecraft.server.v1_8_R3;

// Stand-in for the v1_8_R3 server's NBTTagString.
public class NBTTagString extends NBTBase {
    private final String data;

    public NBTTagString(String data) {
        this.data = data;
    }

    public String a_() {
        return data;
    }

    @Override
    public NBTBase clone() {
        return new NBTTagString(data);
    }
}
