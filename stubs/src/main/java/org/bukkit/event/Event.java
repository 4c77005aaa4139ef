package org.bukkit.event;

// Stand-in for Bukkit's Event. It keeps the flag that the Cancellable events expose.
public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

    public enum Result {
        DENY, DEFAULT
    }
}
