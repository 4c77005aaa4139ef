package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

// Stand-in for Bukkit's BlockEvent: an event about one block.
public abstract class BlockEvent extends Event {
    protected final Block block;

    public BlockEvent(Block block) {
        this.block = block;
    }

    public final Block getBlock() {
        return block;
    }
}
