// Bukkit API stand-in.
package org.bukkit;

/**
 * Only four of Bukkit's colour constants exist in this stub.
 */
public enum ChatColor {
    RED, GOLD, GREEN, YELLOW;

    @Override
    public String toString() { return "§" + "c6ae".charAt(ordinal()); }
}
