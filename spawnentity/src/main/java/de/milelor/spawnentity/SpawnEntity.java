/*
 * Spawns a random entity at a player's position once per jump while spawning is switched on, with
 * the on/off flag and the per-type switches read from Config. onLoad loads the config file.
 * onEnable registers this class as the listener for its own move handler and binds the /c command,
 * which flips the running flag. onDisable writes the flag back as false, so a restart begins
 * stopped.
 */
package de.milelor.spawnentity;

import de.milelor.spawnentity.commands.ChallengeCommand;

import java.util.Arrays;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class SpawnEntity extends JavaPlugin implements Listener {
    private final ConsoleCommandSender console = Bukkit.getConsoleSender();

    /**
     * Latch shared by all players. At 0 the next airborne move event may spawn; at 1 spawning is
     * blocked until any player's move event reports them on the ground.
     */
    private int isSpawning;

    @Override
    public void onLoad() {
        Config.getInstance().loadConfig();
    }

    @Override
    public void onEnable() {
        isSpawning = 0;
        Bukkit.getPluginManager().registerEvents(this, this);

        // The constructor registers the object as executor of the "c" command, so no field has to
        // hold it here.
        new ChallengeCommand(this);

        console.sendMessage("§5SpawnRandomEntity §7>> §aPlugin enabled");
    }

    @Override
    public void onDisable() {
        Config.getInstance().setRunning(false);
        console.sendMessage("§5SpawnRandomEntity §7>> §cPlugin disabled");
    }


    @EventHandler
    public void onJump(PlayerMoveEvent event) {
        // The config is read on every move event, so /c start or stop takes effect on the next
        // movement.
        if (!Config.getInstance().isRunning())
            return;
        try {
            if (isSpawning == 0) {
                // A Y velocity of zero or more while off the ground marks the rising part of a
                // jump; a falling player (negative Y) does not trigger a spawn.
                if (event.getPlayer().getVelocity().getY() >= 0 && !event.getPlayer().isOnGround()) {
                    EntityType entityType;

                    // With every type disabled the redraw below would never end, so nothing spawns.
                    if (Arrays.stream(EntityType.values()).noneMatch(Config.getInstance()::isEntityEnabled))
                        return;
                    // Redraws until it hits a type enabled in the config.
                    do {
                        // The index runs from 0 to values().length - 1, so each type, enabled or
                        // not, is equally likely on every draw.
                        int randomNumber = new Random().nextInt(EntityType.values().length);
                        entityType = EntityType.values()[randomNumber];
                    } while (!Config.getInstance().isEntityEnabled(entityType));

                    event.getPlayer().getWorld().spawnEntity(event.getPlayer().getLocation(), entityType);
                    isSpawning = 1;
                }
            } else {
                if (event.getPlayer().isOnGround()) isSpawning = 0;
            }
        } catch (Exception e) {
            // A drawn type the server can't spawn (such as PLAYER) throws; this draws once more.
            if (isSpawning == 0) {
                if (event.getPlayer().getVelocity().getY() >= 0 && !event.getPlayer().isOnGround()) {
                    EntityType entityType;
                    do {
                        int randomNumber = new Random().nextInt(EntityType.values().length);
                        entityType = EntityType.values()[randomNumber];
                    } while (!Config.getInstance().isEntityEnabled(entityType));
                    event.getPlayer().getWorld().spawnEntity(event.getPlayer().getLocation(), entityType);
                    isSpawning = 1;
                }
            } else {
                if (event.getPlayer().isOnGround()) isSpawning = 0;
            }
        }
    }


    public ConsoleCommandSender getConsole() {
        return console;
    }
}
