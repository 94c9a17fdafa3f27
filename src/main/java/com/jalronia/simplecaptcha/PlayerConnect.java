/*
 * Records at login whether a player may bypass the captcha, based on the simplecaptcha.skip
 * permission.
 */
package com.jalronia.simplecaptcha;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class PlayerConnect implements Listener {

    private Simply plugin;

    public PlayerConnect(Simply plugin) {
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void handleLogin(PlayerLoginEvent event) {
        // An existing entry is kept, so a player who solved the captcha stays cleared across
        // reconnects while the plugin runs.
        if (plugin.chatMap.containsKey(event.getPlayer().getUniqueId())) {
            return;
        }
        plugin.chatMap.put(event.getPlayer().getUniqueId(), event.getPlayer().hasPermission("simplecaptcha.skip"));
    }
}
