package net.minecraft.server.v1_8_R3;

// Stand-in for the v1_8_R3 server's ItemStack: the item, and its NBT tag in the field "tag".
public final class ItemStack {
    public final org.bukkit.inventory.ItemStack item;
    private NBTTagCompound tag;

    public ItemStack(org.bukkit.inventory.ItemStack item, NBTTagCompound tag) {
        this.item = item;
        this.tag = tag;
    }

    public NBTTagCompound getTag() {
        return tag;
    }
}
