// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.UUID;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final String name;
    private final UUID id = UUID.randomUUID();
    public boolean op;
    public double health = 20;
    public Player killer;

    public Player(String name) { this.name = name; }

    public String getName() { return name; }

    public UUID getUniqueId() { return id; }

    /**
     * Any value is stored, unlike Bukkit, which rejects health below zero or above the maximum.
     */
    public void setHealth(double health) { this.health = health; }

    public Player getKiller() { return killer; }

    public boolean hasPermission(String permission) { return op; }

    public void sendMessage(String message) { System.out.println(name + ": " + message); }

    public Player spigot() { return this; }

    public void sendMessage(ChatMessageType type, BaseComponent... text) { sendMessage(type + " " + BaseComponent.toLegacyText(text)); }
}
