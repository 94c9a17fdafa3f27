/*
 * Gates chat for players who are not yet cleared. Their first message creates a captcha and shows
 * it, and later messages are checked against the stored code. A matching reply marks the player
 * cleared in chatMap and removes the code from captchaMap.
 */
package com.jalronia.simplecaptcha;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class PlayerChat implements Listener {

    private Simply plugin;

    public PlayerChat(Simply plugin) {
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void handleChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        // Cleared players, including those holding the skip permission, chat normally. A player
        // with no entry falls through to the captcha.
        if (plugin.chatMap.containsKey(player.getUniqueId()) && plugin.chatMap.get(player.getUniqueId())) {
            // Nothing to do.
            return;
        }
        // The check ignores case, so code aB3 accepts AB3. A wrong reply is cancelled and the code
        // is shown again.
        if (plugin.captchaMap.containsKey(player.getUniqueId()) && !event.getMessage().equalsIgnoreCase(plugin.captchaMap.get(player.getUniqueId()))) {
            player.sendMessage(ChatColor.GREEN + "Confirm that you are human by entering the following: " + ChatColor.GOLD + plugin.captchaMap.get(player.getUniqueId()));
            event.setCancelled(true);
            return;
        }
        if (plugin.captchaMap.containsKey(player.getUniqueId()) == false) {
            plugin.generateCaptcha(player.getUniqueId());
            // Cancels the message if generateCaptcha stored no code.
            if (plugin.captchaMap.containsKey(player.getUniqueId()) == false) {
                player.sendMessage("Something went wrong with the captcha! Your message has been cancelled.");
                event.setCancelled(true);
                return;
            }

            String chat_challenge = ChatColor.GREEN + plugin.challenge;
            // The configured text marks the code's place with %captcha%, which is shown in gold
            // before the colour returns to green.
            chat_challenge = chat_challenge.replace("%captcha%", ChatColor.GOLD + plugin.captchaMap.get(player.getUniqueId()) + ChatColor.GREEN);
            player.sendMessage(chat_challenge);
            event.setCancelled(true);
        } else {
            // Even the correct answer is cancelled, so the code never reaches public chat.
            plugin.captchaMap.remove(player.getUniqueId());
            plugin.chatMap.put(player.getUniqueId(), true);
            player.sendMessage(ChatColor.GREEN + plugin.completed);
            event.setCancelled(true);
        }
    }

}
