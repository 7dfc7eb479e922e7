// Stand-in for Bukkit's Player: the stand-in server moves it; an operator has every permission.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;

public class Player implements CommandSender {
    public boolean op;
    public boolean onGround = true;
    public Location location;
    public Vector velocity = new Vector(0, 0, 0);
    private final String name;
    private final World world;
    private final PrintStream out;

    public Player(String name, World world, Location location, PrintStream out) {
        this.name = name;
        this.world = world;
        this.location = location;
        this.out = out;
    }

    public Vector getVelocity() {
        return velocity;
    }

    public boolean isOnGround() {
        return onGround;
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Ignores the permission name, unlike Bukkit, which checks each named permission.
     */
    public boolean hasPermission(String permission) {
        return op;
    }

    @Override
    public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
    }
}
