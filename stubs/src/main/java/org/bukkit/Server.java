// Stand-in (stubs/) for a Bukkit server: a plain console host, not a game. It loads the plug-in
// that plugin.yml names, then takes lines "<player> <text>": text that starts with "/" is that
// player's command, other text his chat; "console /..." is a command from the console. Its
// arguments give permissions as Name=perm,perm; a player not named there holds none.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final PrintStream out;
    private final Map<String, Set<String>> permissions;
    private final Map<String, Player> players = new ConcurrentHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();
    private final CommandSender console;

    // Loads the plug-in, gives it plugins/<name>/ under root as data folder and enables it.
    @SuppressWarnings("unchecked")
    public Server(Path root, PrintStream out, Map<String, Set<String>> permissions) throws Exception {
        this.out = out;
        this.permissions = permissions;
        console = message -> out.println("[to console] " + message);
        Bukkit.setServer(this);
        Map<String, Object> description;
        try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        ((Map<String, Map<String, String>>) description.get("commands")).forEach(
                (name, properties) -> commands.put(name, new PluginCommand(name, properties.get("usage"))));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, root.resolve("plugins").resolve((String) description.get("name")), commands);
        plugin.onEnable();
        out.println("[Server] Enabled " + description.get("name"));
    }

    // Chat is handled on the reading thread, off the scheduler's, as chat is asynchronous.
    public void handle(String line) throws ReflectiveOperationException {
        String[] parts = line.trim().split("\\s+", 2);
        String text = parts.length > 1 ? parts[1] : "";
        CommandSender sender = parts[0].equals("console") ? console : players.computeIfAbsent(parts[0],
                name -> new Player(name, permissions.getOrDefault(name, Set.of()), out));
        if (text.startsWith("/")) {
            String[] words = text.substring(1).split("\\s+");
            PluginCommand command = commands.get(words[0].toLowerCase());
            if (command == null) {
                sender.sendMessage("Unknown command.");
            } else if (!command.getExecutor().onCommand(sender, command, words[0],
                    Arrays.copyOfRange(words, 1, words.length))) {
                sender.sendMessage(command.getUsage().replace("<command>", words[0]));
            }
        } else if (sender instanceof Player player) {
            AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
            pluginManager.callEvent(event);
            if (!event.isCancelled()) {
                out.println("<" + player.getName() + "> " + event.getMessage());
            }
        }
    }

    public Player getPlayer(String name) {
        return players.get(name);
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public void shutdown() {
        scheduler.cancelTasks();
    }

    // Runs in the current folder, reading standard input until it ends.
    public static void main(String[] args) throws Exception {
        Map<String, Set<String>> permissions = new HashMap<>();
        for (String arg : args) {
            String[] grant = arg.split("=", 2);
            permissions.put(grant[0], grant.length < 2 ? Set.of() : Set.copyOf(Arrays.asList(grant[1].split(","))));
        }
        Server server = new Server(Path.of(""), System.out, permissions);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            try {
                if (!line.isBlank()) {
                    server.handle(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        server.shutdown();
    }
}
