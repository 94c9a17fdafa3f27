// Stand-in for the Bukkit API.
package org.bukkit.event.player;

public class PlayerCommandPreprocessEvent extends PlayerEvent {
}
