package de.milelor.spawnentity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;

import org.bukkit.StandInServer;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs the plugin in the stand-in server, loaded from the class path as the server loads a jar. */
class SpawnEntityTest {
    private static final String PREFIX = "§5SpawnRandomEntity §7>> ";
    private static final String STARTED = PREFIX + "§6Pass auf jetzt werden Monster Spawnen";
    private static final String STOPPED = PREFIX + "§aEs werden jetzt keine weiteren Monster Spawnen";
    private static final String USAGE = PREFIX + "§cBitte benutze §6/c <start|stop> §cum den Command auszuführen§7!";
    /**
     * Same relative path as the plugin's config, so both resolve against the working directory of
     * the test run.
     */
    private final Path configFile = Path.of("plugins/SpawnRandomEntity/config.yml");
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private StandInServer server;

    @BeforeEach
    void freshConfig() throws Exception {
        // With no file, the plugin's load step writes a fresh config with isRunning false and
        // every type true.
        Files.deleteIfExists(configFile);
        startServer();
    }

    private void startServer() throws Exception {
        // A new server replaces the static console and plugin manager, so listeners registered
        // with an earlier server get no more events.
        server = new StandInServer(new PrintStream(output, true, StandardCharsets.UTF_8));
        server.load(getClass().getClassLoader());
    }

    /** Runs console lines and returns what they printed. */
    private List<String> run(String... lines) throws Exception {
        output.reset();
        for (String line : lines)
            server.run(line);
        return printed();
    }

    private List<String> printed() {
        return output.toString(StandardCharsets.UTF_8).lines().toList();
    }

    /** Writes the config, then starts the server afresh on it. */
    private void startWith(CharSequence yaml) throws Exception {
        Files.writeString(configFile, yaml);
        startServer();
    }

    private String config() throws IOException {
        return Files.readString(configFile);
    }

    @Test
    void startEnablesAndRegistersTheCommand() throws Exception {
        assertEquals(List.of(PREFIX + "§aPlugin enabled"), printed());
        // The usage reply shows that c reached the plugin's executor; an unregistered name would
        // print Unknown command instead.
        assertEquals(List.of(USAGE), run("c"));
    }

    @Test
    void loadCreatesConfigWithEveryTypeEnabled() throws Exception {
        List<String> lines = config().lines().toList();
        // isRunning comes first because a fresh file gets it before the types, and the saved map
        // keeps insertion order.
        assertEquals("isRunning: false", lines.get(0));
        for (EntityType type : EntityType.values())
            assertTrue(lines.contains(type + ": true"), type.name());
    }

    @Test
    void consoleStartsAndStopsAndSavesIsRunning() throws Exception {
        assertEquals(List.of(STARTED), run("c start"));
        assertTrue(config().contains("isRunning: true"));
        assertEquals(List.of(STOPPED), run("c stop"));
        assertTrue(config().contains("isRunning: false"));
    }

    @Test
    void operatorStartsAndStops() throws Exception {
        run("op Alex");
        assertEquals(List.of("[Alex] " + STARTED), run("as Alex c start"));
        assertTrue(config().contains("isRunning: true"));
        assertEquals(List.of("[Alex] " + STOPPED), run("as Alex c stop"));
        assertTrue(config().contains("isRunning: false"));
    }

    @Test
    void jumpSpawnsAtThePlayer() throws Exception {
        // Only PLAYER is disabled, so no draw throws; the other types are added as true on load.
        startWith("PLAYER: false\n");
        run("c start");
        Player alex = server.player("Alex");
        // One move event while airborne with upward velocity, one block above the spawn point,
        // which is where the entity must appear.
        server.rise(alex);
        assertEquals(1, server.world.spawned.size());
        assertEquals(alex.getLocation(), server.world.spawned.get(0).location());

        // With only SKELETON and PLAYER enabled, a PLAYER draw throws and must be drawn once more.
        StringBuilder yaml = new StringBuilder();
        for (EntityType type : EntityType.values())
            yaml.append(type).append(type == EntityType.SKELETON || type == EntityType.PLAYER ? ": true\n" : ": false\n");
        startWith(yaml);
        run("c start");
        // Each draw picks SKELETON or PLAYER with even odds, so a jump gives a SKELETON with
        // chance 3/4, or, after two PLAYER draws, a Could not pass report.
        for (int i = 0; i < 20; i++) {
            // A SKELETON, or the server's report when PLAYER is drawn twice; never nothing.
            List<String> lines = run("jump Alex");
            // Exactly one line, since the landing move only re-arms spawning and prints nothing.
            assertEquals(1, lines.size());
            assertTrue(lines.get(0).startsWith("Spawned SKELETON") || lines.get(0).startsWith("Could not pass"), lines.get(0));
        }
    }

    @Test
    void stopSavesNotRunning() throws Exception {
        run("c start");
        output.reset();
        // Stopping calls onDisable, which prints and saves isRunning false although c start had
        // saved true.
        server.stop();
        assertEquals(List.of(PREFIX + "§cPlugin disabled"), printed());
        assertTrue(config().contains("isRunning: false"));
    }

    @Test
    void disabledTypesSurviveReloadAndNeverSpawn() throws Exception {
        // Every type but the last is set to false; the last is missing and must be added as true.
        EntityType[] types = EntityType.values();
        EntityType last = types[types.length - 1];
        StringBuilder yaml = new StringBuilder();
        for (EntityType type : types) {
            if (type != last)
                yaml.append(type).append(": false\n");
        }
        startWith(yaml);
        // The existing false entries are kept and the missing last type is written as true.
        assertTrue(config().contains(types[0] + ": false") && config().contains(last + ": true"));

        // Each jump ends with a landing that re-arms spawning, so three jumps give three spawns.
        run("c start", "jump Alex", "jump Alex", "jump Alex");
        assertEquals(3, server.world.spawned.size());
        for (World.Spawned spawned : server.world.spawned)
            assertEquals(last, spawned.type());

        // With every type disabled a jump spawns nothing and returns.
        startWith(yaml.append(last).append(": false\n"));
        run("c start");
        // The redraw loop can't end with every type disabled, so the preemptive timeout turns a
        // hang into a failure after five seconds.
        assertTimeoutPreemptively(Duration.ofSeconds(5), () -> run("jump Alex"));
        assertTrue(server.world.spawned.isEmpty());
    }

    @Test
    void oneSpawnPerJumpUntilLanding() throws Exception {
        startWith("PLAYER: false\n");
        run("c start");
        Player alex = server.player("Alex");
        server.rise(alex);
        // A second rise while still airborne finds spawning blocked and adds nothing.
        server.rise(alex);
        assertEquals(1, server.world.spawned.size());
        server.land(alex);
        server.rise(alex);
        assertEquals(2, server.world.spawned.size());
    }

    @Test
    void nothingSpawnsWhileStopped() throws Exception {
        // The fresh config has isRunning false, so the move handler returns before drawing.
        run("jump Alex");
        assertTrue(server.world.spawned.isEmpty());
    }

    @Test
    void repeatedStartOrStopRepliesAndChangesNothing() throws Exception {
        run("op Alex");
        // The same checks run once from the console and once as the operator Alex, whose replies
        // carry the [Alex] prefix.
        for (String command : List.of("c", "as Alex c")) {
            String to = command.startsWith("as") ? "[Alex] " : "";
            assertEquals(List.of(to + PREFIX + "§cDie Monster spawnen noch nicht§7!"), run(command + " stop"));
            assertTrue(config().contains("isRunning: false"));
            run(command + " start");
            assertEquals(List.of(to + PREFIX + "§cDie Monster spawnen bereits§7!"), run(command + " start"));
            assertTrue(config().contains("isRunning: true"));
            run(command + " stop");
        }
    }

    @Test
    void wrongArgumentsGetTheUsage() throws Exception {
        run("op Alex");
        for (String command : List.of("c", "as Alex c")) {
            String to = command.startsWith("as") ? "[Alex] " : "";
            // No argument, an unknown one and two arguments each get the usage.
            for (String args : List.of("", " foo", " start now"))
                assertEquals(List.of(to + USAGE), run(command + args));
        }
        assertTrue(config().contains("isRunning: false"));
    }

    @Test
    void playerWithoutPermissionChangesNothing() throws Exception {
        // Bo joins on first mention without op, so the permission check fails and isRunning stays
        // false.
        assertEquals(List.of("[Bo] " + PREFIX + "§cDazu hast du keine Berechtigung§7!"), run("as Bo c start"));
        assertTrue(config().contains("isRunning: false"));
    }
}
