/*
 * Blocks every command from players who are not yet cleared. It creates a captcha if none is
 * pending and reminds the player of the code, since answers are only accepted through chat.
 */
package com.jalronia.simplecaptcha;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class PlayerCommand implements Listener {

    private Simply plugin;

    public PlayerCommand(Simply plugin) {
        this.plugin = plugin;
    }

    /**
     * Commands that another listener has already cancelled are skipped.
     */
    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void handleCommand(PlayerCommandPreprocessEvent event) {
        Player player = event.getPlayer();
        if (plugin.chatMap.containsKey(player.getUniqueId()) && plugin.chatMap.get(player.getUniqueId())) {
            // Nothing to do.
            return;
        }
        if (plugin.captchaMap.containsKey(player.getUniqueId()) == false) {
            plugin.generateCaptcha(player.getUniqueId());
        }
        // Cancels the command with an error if generation left no code.
        if (plugin.captchaMap.get(player.getUniqueId()) == null) {
            event.setCancelled(true);
            player.sendMessage("Something went wrong with the captcha! Your command has been cancelled.");
            return;
        }
        player.sendMessage(ChatColor.GREEN + "Confirm that you are human by entering the following: " + ChatColor.GOLD + plugin.captchaMap.get(player.getUniqueId()));
        // Even with a valid code the command is cancelled.
        event.setCancelled(true);
    }
}
