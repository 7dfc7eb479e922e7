// Stand-in for the Bukkit server: loads plugin jars, then plays the host's part from console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
    private static final Location SPAWN = new Location(0, 64, 0);

    public final World world;
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();

    public StandInServer(PrintStream out) {
        this.out = out;
        world = new World(out);
        // Set before any plugin class exists: plugins read the console in field initialisers.
        Bukkit.console = out::println;
        Bukkit.pluginManager = pluginManager;
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(System.out);
        for (String jar : args)
            server.load(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, StandInServer.class.getClassLoader()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine())
            server.run(line);
        server.stop();
    }

    /** Creates the main class that the loader's plugin.yml names, with its commands, then loads and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin load(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        // Only the command names are read from plugin.yml; Bukkit also applies their aliases,
        // usage and permission.
        for (Object name : ((Map<String, Object>) description.getOrDefault("commands", Map.of())).keySet()) {
            PluginCommand command = new PluginCommand();
            plugin.commands.put((String) name, command);
            commands.put((String) name, command);
        }
        // Each plugin is enabled right after loading, whereas Bukkit loads every plugin before
        // enabling any.
        plugin.onLoad();
        plugin.onEnable();
        plugins.add(plugin);
        return plugin;
    }

    public void run(String line) throws ReflectiveOperationException {
        String[] words = line.trim().split("\\s+");
        switch (words.length > 1 ? words[0] : "") {
            case "op" -> player(words[1]).op = true;
            case "as" -> command(player(words[1]), Arrays.copyOfRange(words, 2, words.length));
            case "jump" -> {
                rise(player(words[1]));
                land(player(words[1]));
            }
            default -> command(Bukkit.console, words);
        }
    }

    private void command(CommandSender sender, String[] words) {
        PluginCommand command = words.length > 0 ? commands.get(words[0]) : null;
        if (command == null)
            out.println("Unknown command: " + String.join(" ", words));
        else
            command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** A player joins at first mention, on the ground at the spawn point. */
    public Player player(String name) {
        return players.computeIfAbsent(name, n -> new Player(n, world, SPAWN, out));
    }

    public void rise(Player player) throws ReflectiveOperationException {
        player.onGround = false;
        player.velocity = new Vector(0, 0.42, 0);
        player.location = new Location(SPAWN.x(), SPAWN.y() + 1, SPAWN.z());
        pluginManager.callEvent(new PlayerMoveEvent(player));
    }

    public void land(Player player) throws ReflectiveOperationException {
        player.onGround = true;
        player.velocity = new Vector(0, 0, 0);
        player.location = SPAWN;
        pluginManager.callEvent(new PlayerMoveEvent(player));
    }

    public void stop() {
        for (JavaPlugin plugin : plugins)
            plugin.onDisable();
    }
}
