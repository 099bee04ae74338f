// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    public File dataFolder;
    private FileConfiguration config;

    public abstract void onEnable();

    public abstract void onDisable();

    public Bukkit getServer() { return Bukkit.getServer(); }

    public Command getCommand(String name) { return getServer().commands.get(name); }

    public void saveDefaultConfig() {
        dataFolder.mkdirs();
        File file = new File(dataFolder, "config.yml");
        try {
            if (!file.exists()) Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    /**
     * Missing keys get no defaults from the bundled config.yml, and a missing file throws. Bukkit
     * instead fills defaults from the jar and logs load failures.
     */
    public void reloadConfig() {
        try (var in = new FileInputStream(new File(dataFolder, "config.yml"))) {
            config = new FileConfiguration(new Yaml().load(in));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
