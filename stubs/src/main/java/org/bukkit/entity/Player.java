// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.UUID;

public class Player {

    private final String name;
    private final String permission;

    public Player(String name, String permission) {
        this.name = name;
        this.permission = permission;
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(name.getBytes());
    }

    /**
     * Matches only the one exact string given at construction, whereas Bukkit also weighs
     * attachments, operator status and permission defaults.
     */
    public boolean hasPermission(String permission) {
        return permission.equals(this.permission);
    }

    public void sendMessage(String message) {
        System.out.println("[to " + name + "] " + message);
    }
}
