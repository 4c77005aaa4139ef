package org.bukkit;

// Stand-in for Bukkit's Material: the ground's blocks, the menu's items and those the code names.
public enum Material {
    AIR(false), STONE(true), GRASS(true), DIRT(true), BEDROCK(true), CHEST(true), TRAPPED_CHEST(true),
    ENDER_CHEST(true), FURNACE(true), WORKBENCH(true), IRON_FENCE(true), FENCE_GATE(true),
    STAINED_GLASS_PANE(true), DOUBLE_PLANT(false), ARROW(false), BOOK(false), SKULL_ITEM(false),
    ENDER_PEARL(false);

    private final boolean solid;

    Material(boolean solid) {
        this.solid = solid;
    }

    public boolean isSolid() {
        return solid;
    }

    public static Material matchMaterial(String name) {
        try {
            // Bukkit's matchMaterial also accepts a numeric id and drops non-word characters; this
            // stub does neither.
            return valueOf(name.toUpperCase().replaceAll("\\s+", "_"));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
