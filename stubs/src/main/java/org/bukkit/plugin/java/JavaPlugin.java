// Stand-in (stubs/) for the Bukkit API: the base of a plug-in's main class, which the server
// builds from plugin.yml and starts with onEnable.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {

    private Server server;
    private Path dataFolder;
    private Map<String, PluginCommand> commands;
    private FileConfiguration config;

    // Called by the server before onEnable.
    public final void init(Server host, Path folder, Map<String, PluginCommand> declared) {
        server = host;
        dataFolder = folder;
        commands = declared;
    }

    public void onEnable() {
    }

    public Server getServer() {
        return server;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    // Writes the jar's config.yml into the data folder unless one is there already.
    public void saveDefaultConfig() {
        Path file = dataFolder.resolve("config.yml");
        if (Files.exists(file)) {
            return;
        }
        try (InputStream defaults = getClass().getResourceAsStream("/config.yml")) {
            Files.createDirectories(dataFolder);
            Files.copy(defaults, file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // Read from the data folder's config.yml on first use.
    public FileConfiguration getConfig() {
        if (config == null) {
            config = new FileConfiguration(dataFolder.resolve("config.yml"));
        }
        return config;
    }
}
