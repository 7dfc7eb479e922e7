package de.milelor.spawnentity;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;

class Config {

    private static final Config INSTANCE = new Config();
    private static final File configFile = new File("plugins/SpawnRandomEntity/config.yml");
    private static YamlConfiguration configuration;


    static {
        // Runs when the class is first used, so configuration is set before any lookup. onLoad
        // loads it again.
        getInstance().loadConfig();
    }

    public static Config getInstance() {
        return INSTANCE;
    }

    public void loadConfig() {
        try {
            // The folder must exist before createNewFile, which would otherwise throw.
            if (!configFile.getParentFile().isDirectory()) {
                configFile.getParentFile().mkdirs();
            }
            if (!configFile.exists()) {
                configFile.createNewFile();
            }
            configuration = YamlConfiguration.loadConfiguration(configFile);
            addDefaultEntity();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void addDefaultEntity() {
        for (EntityType entityType : EntityType.values()) {
            // Only missing keys are written, so types set to false stay false and new types
            // default to true.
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

    public boolean isEntityEnabled(EntityType entityType) {
        return configuration.getBoolean(entityType.name());
    }
}
