// Stand-in for Bukkit's World: keeps and prints each entity it spawns.
package org.bukkit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.EntityType;

public class World {
    public record Spawned(EntityType type, Location location) {
    }

    public final List<Spawned> spawned = new ArrayList<>();
    private final PrintStream out;

    public World(PrintStream out) {
        this.out = out;
    }

    /**
     * Returns nothing, unlike Bukkit, which returns the spawned entity.
     */
    public void spawnEntity(Location location, EntityType type) {
        if (type == EntityType.PLAYER)
            throw new IllegalArgumentException("Cannot spawn an entity of type " + type);
        spawned.add(new Spawned(type, location));
        out.println("Spawned " + type + " at " + location);
    }
}
