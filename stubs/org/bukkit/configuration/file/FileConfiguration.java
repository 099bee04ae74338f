// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.util.Map;

public record FileConfiguration(Map<String, Object> values) {
    /**
     * Dotted paths into nested sections are not resolved, unlike Bukkit.
     */
    public int getInt(String path, int def) { return values.get(path) instanceof Number n ? n.intValue() : def; }
}
