package org.bukkit.event.vehicle;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

// Stand-in for Bukkit's VehicleEnterEvent: an entity gets into a vehicle.
public class VehicleEnterEvent extends Event implements Cancellable {
    private final Entity entered;

    public VehicleEnterEvent(Entity entered) {
        this.entered = entered;
    }

    public Entity getEntered() {
        return entered;
    }
}
