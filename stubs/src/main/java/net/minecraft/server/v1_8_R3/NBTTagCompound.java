package net.minecraft.server.v1_8_R3;

import java.util.HashMap;
import java.util.Map;

// Stand-in for the v1_8_R3 server's NBTTagCompound: named NBT values.
public class NBTTagCompound extends NBTBase {
    private final Map<String, NBTBase> map = new HashMap<>();

    public void set(String key, NBTBase value) {
        map.put(key, value);
    }

    // An absent or non-string key reads as "".
    public String getString(String key) {
        NBTBase value = map.get(key);
        return value instanceof NBTTagString ? ((NBTTagString) value).a_() : "";
    }

    @Override
    public NBTTagCompound clone() {
        NBTTagCompound copy = new NBTTagCompound();
        map.forEach((key, value) -> copy.set(key, value.clone()));
        return copy;
    }
}
