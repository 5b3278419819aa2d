// Stand-in for the Paper API: no registry here serves it, so this holds only what Hydration calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.util.Vector;

public interface Entity extends CommandSender {
    Location getLocation();

    World getWorld();

    Entity getVehicle();

    Vector getVelocity();

    boolean isOnGround();

    UUID getUniqueId();

    PersistentDataContainer getPersistentDataContainer();
}
