package de.milelor.spawnentity;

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
     * 0 allows a spawn, and 1 blocks spawns until a player lands. One field is shared by all
     * players.
     */
    private int isSpawning;

    @Override
    public void onLoad() {
       Config.getInstance().loadConfig();
    }

    @Override
    public void onEnable() {
        // Starts ready to spawn after every enable.
        isSpawning = 0;
        Bukkit.getPluginManager().registerEvents(this, this);
        console.sendMessage("§5SpawnRandomEntity §7>> §aPlugin enabled");
    }

    @Override
    public void onDisable() {
        console.sendMessage("§5SpawnRandomEntity §7>> §cPlugin disabled");
    }


    @EventHandler
    public void onJump(PlayerMoveEvent event) {
        try {
            if (isSpawning == 0) {
                // Upward or zero vertical speed while off the ground counts as a jump. Only the
                // first move event of that jump spawns.
                if (event.getPlayer().getVelocity().getY() >= 0 && !event.getPlayer().isOnGround()) {
                    int randomNumber;
                    EntityType entityType;
                    // Keep picking random entity types until one is enabled in the config
                    do {
                        randomNumber = new Random().nextInt(EntityType.values().length);
                        entityType = EntityType.values()[randomNumber];
                    } while (!Config.getInstance().isEntityEnabled(entityType));
                    event.getPlayer().getWorld().spawnEntity(event.getPlayer().getLocation(), entityType);
                    // Move events keep firing while airborne, so this stops one jump from spawning
                    // more than once.
                    isSpawning = 1;
                }
            } else {
                // Landing ends the jump and re-arms spawning.
                if (event.getPlayer().isOnGround()) {
                    isSpawning = 0;
                }
            }
        } catch (Exception e) {
            if (isSpawning == 0) {
                if (event.getPlayer().getVelocity().getY() >= 0 && !event.getPlayer().isOnline()) {
                    int randomNumber;
                    EntityType entityType;
                    do {
                        randomNumber = new Random().nextInt(EntityType.values().length);
                        entityType = EntityType.values()[randomNumber];
                    } while (!Config.getInstance().isEntityEnabled(entityType));
                    event.getPlayer().getWorld().spawnEntity(event.getPlayer().getLocation(), EntityType.values()[0]);
                    isSpawning = 1;
                }
            } else {
                if (event.getPlayer().isOnGround()) {
                    isSpawning = 0;
                }
            }
        }
    }
}
