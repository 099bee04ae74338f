// Bukkit API stand-in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * There is no `isCancelled` or `setMessage`, unlike Bukkit's event.
 */
public record PlayerCommandPreprocessEvent(Player getPlayer, String getMessage, boolean[] cancelled) {
    public void setCancelled(boolean cancel) { cancelled[0] = cancel; }
}
