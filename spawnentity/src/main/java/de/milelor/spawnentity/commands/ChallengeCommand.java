/*
 * Handles /c start and /c stop by turning Config's running flag on or off, which the plugin's move
 * listener checks before spawning anything. Players need the spawnentity.toggle permission. Any
 * other sender skips that check and gets its replies on the server console through the plugin.
 * Each branch reads the flag first, so starting twice, or stopping while stopped, only reports the
 * current state instead of writing it again.
 */
package de.milelor.spawnentity.commands;

import de.milelor.spawnentity.Config;
import de.milelor.spawnentity.SpawnEntity;

import java.util.Locale;
import java.util.Objects;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ChallengeCommand implements CommandExecutor {
    /**
     * Kept only to reach the plugin's console sender for replies to non-player senders.
     */
    private final SpawnEntity plugin;

    public ChallengeCommand(SpawnEntity plugin) {
        this.plugin = plugin;

        // getCommand returns null when "c" is not declared for this plugin, so construction fails
        // here with a NullPointerException instead of later.
        Objects.requireNonNull(plugin.getCommand("c")).setExecutor(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player) sender;

            // This permission is only checked for players; the console branch below runs without a
            // permission test.
            if (player.hasPermission("spawnentity.toggle")) {
                // Any argument count other than exactly one, including none, gets the usage
                // message.
                if (args.length == 1) {

                    // Locale.ROOT keeps the match the same under any server locale, so START or
                    // Stop also work.
                    switch (args[0].toLowerCase(Locale.ROOT)) {
                        case "start":
                            if (!Config.getInstance().isRunning()) {
                                player.sendMessage("§5SpawnRandomEntity §7>> §6Pass auf jetzt werden Monster Spawnen");
                                // setRunning also saves the file, so the flag is on disk at once
                                // and stays set until onDisable resets it.
                                Config.getInstance().setRunning(true);
                            } else {
                                player.sendMessage("§5SpawnRandomEntity §7>> §cDie Monster spawnen bereits§7!");
                            }
                            break;

                        case "stop":
                            if (Config.getInstance().isRunning()) {
                                player.sendMessage("§5SpawnRandomEntity §7>> §aEs werden jetzt keine weiteren Monster Spawnen");
                                Config.getInstance().setRunning(false);
                            } else {
                                player.sendMessage("§5SpawnRandomEntity §7>> §cDie Monster spawnen noch nicht§7!");
                            }
                            break;

                        default:
                            player.sendMessage("§5SpawnRandomEntity §7>> §cBitte benutze §6/c <start|stop> §cum den Command auszuführen§7!");
                            break;
                    }
                } else {
                    player.sendMessage("§5SpawnRandomEntity §7>> §cBitte benutze §6/c <start|stop> §cum den Command auszuführen§7!");
                }
            } else {
                player.sendMessage("§5SpawnRandomEntity §7>> §cDazu hast du keine Berechtigung§7!");
            }

        } else {
            // The console, command blocks and other non-player senders land here; replies go to
            // the console, not to the sender itself.
            if (args.length == 1) {
                switch (args[0].toLowerCase(Locale.ROOT)) {
                    case "start":
                        if (!Config.getInstance().isRunning()) {
                            plugin.getConsole().sendMessage("§5SpawnRandomEntity §7>> §6Pass auf jetzt werden Monster Spawnen");
                            Config.getInstance().setRunning(true);
                        } else {
                            plugin.getConsole().sendMessage("§5SpawnRandomEntity §7>> §cDie Monster spawnen bereits§7!");

                        }
                        break;

                    case "stop":
                        if (Config.getInstance().isRunning()) {
                            plugin.getConsole().sendMessage("§5SpawnRandomEntity §7>> §aEs werden jetzt keine weiteren Monster Spawnen");
                            Config.getInstance().setRunning(false);
                        } else {
                            plugin.getConsole().sendMessage("§5SpawnRandomEntity §7>> §cDie Monster spawnen noch nicht§7!");

                        }
                        break;

                    default:
                        plugin.getConsole().sendMessage("§5SpawnRandomEntity §7>> §cBitte benutze §6/c <start|stop> §cum den Command auszuführen§7!");
                        break;
                }
            } else {
                plugin.getConsole().sendMessage("§5SpawnRandomEntity §7>> §cBitte benutze §6/c <start|stop> §cum den Command auszuführen§7!");
            }
        }

        // Returning true in every case stops Bukkit from also printing the command's registered
        // usage text.
        return true;
    }
}
