// Stand-in for Bukkit's PlayerCommandPreprocessEvent.
package org.bukkit.event.player;

import java.util.concurrent.atomic.AtomicBoolean;
import org.bukkit.entity.Player;

public record PlayerCommandPreprocessEvent(Player getPlayer, String getMessage, AtomicBoolean cancelled) {
    public void setCancelled(boolean cancel) { cancelled.set(cancel); }
}
