package de.milelor.spawnentity;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;

public class Config {
    /**
     * Relative path, so it is resolved against the server's working directory.
     */
    private static final File configFile = new File("plugins/SpawnRandomEntity/config.yml");
    private static YamlConfiguration configuration;
    private static final Config INSTANCE = new Config();

    static {
        // Runs when the class is first used, so configuration is set before any lookup.
        // Runs after the static fields above are set; configFile must stay declared before this
        // block or it is null here.
        INSTANCE.loadConfig();
    }

    public static Config getInstance() {
        return INSTANCE;
    }

    public void loadConfig() {
        try {
            // The folder must exist before createNewFile, which would otherwise throw.
            if (!configFile.getParentFile().isDirectory())
                configFile.getParentFile().mkdirs();
            if (!configFile.exists())
                configFile.createNewFile();

            configuration = YamlConfiguration.loadConfiguration(configFile);
            addDefaultEntity();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void addDefaultEntity() {
        // initial isRunning
        if (!configuration.contains("isRunning"))
            configuration.set("isRunning", false);

        // Enable every entity type that has no entry yet
        for (EntityType entityType : EntityType.values()) {
            // Existing entries keep their value, so a type set to false survives reloads.
            if (!configuration.contains(entityType.name())) {
                configuration.set(entityType.name(), true);
            }
        }

        saveConfig();
    }

    public void saveConfig() {
        try {
            configuration.save(configFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean isEntityEnabled(EntityType entityType){
        // Absent keys read as false.
        return configuration.getBoolean(entityType.name());
    }

    public boolean isRunning() {
        return configuration.getBoolean("isRunning");
    }

    public void setRunning(boolean running) {
        configuration.set("isRunning", running);
        saveConfig();
    }
}
