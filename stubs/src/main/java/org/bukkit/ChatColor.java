// Stand-in for the Bukkit API.
package org.bukkit;

public enum ChatColor {
    /**
     * Only GREEN and GOLD exist here, unlike Bukkit's full colour set.
     */
    GREEN('a'), GOLD('6');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
