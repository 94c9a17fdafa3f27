/*
 * Loads the message texts and code length from config, then holds the two UUID-keyed maps and
 * registers the login, chat and command listeners. chatMap records whether a player is cleared,
 * and captchaMap holds each pending code. reloadPlugin runs before registration, so the fields are
 * set before any event arrives.
 */
package com.jalronia.simplecaptcha;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Simply extends JavaPlugin {

    private static Simply plugin;
    private static final Logger log = Logger.getLogger("Minecraft");

    public String challenge;
    public String completed;
    public int length;

    /**
     * These are concurrent maps because the chat event can fire off the main thread while the
     * other events use it.
     */
    public Map<UUID, Boolean> chatMap = new ConcurrentHashMap<UUID, Boolean>();
    public Map<UUID, String> captchaMap = new ConcurrentHashMap<UUID, String>();


    @Override
    public void onEnable() {
        plugin = this;
        reloadPlugin();
        getServer().getPluginManager().registerEvents(new PlayerConnect(plugin), this);
        getServer().getPluginManager().registerEvents(new PlayerChat(plugin), this);
        getServer().getPluginManager().registerEvents(new PlayerCommand(plugin),this);
    }

    /**
     * Gets the instance of the main class for API hooks/etc
     *
     * @return base plugin instance
     */
    public static Simply getPlugin() {
        return plugin;
    }

    private void reloadPlugin() {
        reloadConfig();
        // Missing keys are copied from the bundled defaults and saved before any values are read.
        getConfig().options().copyDefaults(true);
        saveConfig();
        challenge = getConfig().getString("message.challenge");
        completed = getConfig().getString("message.completed");
        length = getConfig().getInt("length");

        // Players already online get the same entry PlayerConnect would give them, and existing
        // entries are left alone.
        for (Player player : getServer().getOnlinePlayers()) {
            if (chatMap.containsKey(player.getUniqueId())) {
                continue;
            }
            chatMap.put(player.getUniqueId(), player.hasPermission("simplecaptcha.skip"));
        }
    }

    public void generateCaptcha(UUID id) {
        // Any pending code for this player is replaced.
        captchaMap.put(id, Message.randomString(length));
    }

}
