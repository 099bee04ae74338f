// Bukkit API stand-in.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;

/**
 * Both sides are Players, and there is no damage amount or cancel state, unlike Bukkit.
 */
public record EntityDamageByEntityEvent(Player getDamager, Player getEntity) {}
