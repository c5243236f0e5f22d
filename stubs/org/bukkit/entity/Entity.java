// Stand-in for Bukkit's Entity (the Minecraft server's API): something in a world that moves, carries data and can be removed.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.persistence.PersistentDataContainer;

public class Entity {
    private final UUID uuid = UUID.randomUUID();
    private final World world;
    private final PersistentDataContainer data = new PersistentDataContainer();
    private Location location;
    private boolean dead;

    /** Spawns the entity at location. */
    public Entity(World world, Location location) {
        this.world = world;
        this.location = location.clone();
        world.track(this, true);
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return location.clone();
    }

    public boolean teleport(Location location) {
        // The entity keeps its world even when location lies in another one.
        this.location = location.clone();
        return true;
    }

    public void remove() {
        dead = true;
        world.track(this, false);
    }

    public boolean isDead() {
        return dead;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }
}
