// Stand-in for the Bukkit server, with a console start.
package org.bukkit;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final Map<String, Player> players = new HashMap<>();
    private PluginManager pluginManager;

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.enable();
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            server.run(in.nextLine());
        }
    }

    /** Enables a new instance of the class that plugin.yml names. */
    public void enable() throws ReflectiveOperationException {
        Map<String, String> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.get("main")).newInstance();
        pluginManager = new PluginManager();
        plugin.init(this, new File("plugins", description.get("name")));
        plugin.onEnable();
    }

    public void run(String line) throws ReflectiveOperationException {
        String[] words = line.split(" ", 3);
        if (words[0].equals("reload")) {
            // Reload here makes a new plugin and a new PluginManager but never calls onDisable,
            // which Bukkit's reload does for each plugin first.
            enable();
        } else if (words[0].equals("join")) {
            // Players are never removed, so getOnlinePlayers returns everyone who ever joined,
            // unlike Bukkit, where it lists only players currently online.
            Player player = new Player(words[1], words.length > 2 ? words[2] : "");
            players.put(words[1], player);
            pluginManager.callEvent(new PlayerLoginEvent().with(player, null));
        } else if (words[0].equals("chat")) {
            Player player = players.get(words[1]);
            PlayerEvent event = (words[2].startsWith("/") ? new PlayerCommandPreprocessEvent() : new AsyncPlayerChatEvent())
                    .with(player, words[2]);
            pluginManager.callEvent(event);
            System.out.println(event.isCancelled() ? "(cancelled) " + line : "<" + words[1] + "> " + words[2]);
        }
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }
}
