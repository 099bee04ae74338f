// Stand-in for Bukkit's ChatColor.
package org.bukkit;

public enum ChatColor {
    RED, GOLD, GREEN, YELLOW;

    @Override
    public String toString() { return "§" + "c6ae".charAt(ordinal()); }
}
