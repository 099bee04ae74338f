/*
 * Tags players as in combat when one player damages another, directly or through a projectile they
 * shot, and runs a countdown for each tagged player that shows the seconds left on the action bar.
 * Two concurrent maps keyed by player UUID hold the shared state: combatWith marks who is tagged
 * and stores their last opponent, and tasks holds each player's running timer so that a new hit
 * can cancel and replace it. While a player is tagged, every command except /combat is blocked and
 * quitting kills them. A death clears the tag of the dead player and of any player who killed
 * them.
 */
package combat.mamtak.combatSystem;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public final class CombatSystem extends JavaPlugin implements Listener, CommandExecutor, TabCompleter {
    private final Map<UUID, BukkitTask> tasks = new ConcurrentHashMap<>();
    private final Map<UUID, UUID> combatWith = new ConcurrentHashMap<>();
    /**
     * Read from the combat-time config key, defaulting to 15; each timer copies it when created,
     * so a reload changes only timers started afterwards.
     */
    private int combatTime;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        combatTime = getConfig().getInt("combat-time", 15);
        getServer().getPluginManager().registerEvents(this, this);
        // Wire up our single /combat command
        getCommand("combat").setExecutor(this);
        getCommand("combat").setTabCompleter(this);
    }

    @Override
    public void onDisable() {
        // Stops every countdown so that no timer keeps ticking after the plugin is disabled.
        tasks.values().forEach(BukkitTask::cancel);
        tasks.clear();
        combatWith.clear();
    }

    /** Called when one player hits another. */
    @EventHandler(ignoreCancelled = true)
    public void onDamage(EntityDamageByEntityEvent e) {
        // A projectile's shooter may not be a player; the instanceof check below drops that case,
        // and the identity check drops players hitting themselves.
        Object damager = e.getDamager() instanceof Projectile projectile ? projectile.getShooter() : e.getDamager();
        if (!(damager instanceof Player) || !(e.getEntity() instanceof Player) || damager == e.getEntity()) return;
        Player attacker = (Player) damager;
        Player victim   = (Player) e.getEntity();

        // Start or refresh combat for both players
        startCombat(attacker, victim.getUniqueId());
        // Both sides are tagged, so each hit restarts both players' timers.
        startCombat(victim,   attacker.getUniqueId());
    }

    /** Initiates (or resets) combat timer between p and the opponent UUID. */
    private void startCombat(Player p, UUID oppId) {
        UUID id = p.getUniqueId();
        // Read before the put below, so the entry message appears only when the player was
        // untagged; a hit from a new opponent silently replaces the stored opponent.
        boolean already = combatWith.containsKey(id);

        // Cancel old timer if any
        if (tasks.containsKey(id)) tasks.get(id).cancel();
        // The old timer was cancelled just above; otherwise two countdowns would run for the same
        // player.
        combatWith.put(id, oppId);

        // Notify entering combat (only once)
        if (!already) {
            Player opp = Bukkit.getPlayer(oppId);
            String name = (opp != null)
                ? opp.getName()
                : "Unknown";
            p.sendMessage(ChatColor.RED + "You are now in combat with "
                          + ChatColor.GOLD + name
                          + ChatColor.RED + "!");
        }

        // Schedule the countdown
        BukkitTask t = new BukkitRunnable() {
            // With combatTime 15, the first run is immediate and later runs come every 20 ticks,
            // so runs one to fifteen show 15s down to 1s and the sixteenth clears the tag; a value
            // of zero or less clears it on the first run.
            int left = combatTime;
            public void run() {
                if (left <= 0) {
                    combatWith.remove(id);
                    tasks.remove(id);
                    p.sendMessage(ChatColor.GREEN + "You are out of combat! You can now log out.");
                    cancel();
                } else {
                    p.spigot().sendMessage(
                        ChatMessageType.ACTION_BAR,
                        new TextComponent(ChatColor.YELLOW + "Combat: "
                                          + ChatColor.RED + left + "s")
                    );
                    left--;
                }
            }
        }.runTaskTimer(this, 0L, 20L);

        // Overwrites the entry for the timer that was cancelled above.
        tasks.put(id, t);
    }

    /** Kills players who log out while in combat. */
    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        if (combatWith.containsKey(e.getPlayer().getUniqueId())) {
            // Applies whenever a tag exists, however little time is left.
            e.getPlayer().setHealth(0.0);
        }
    }

    /** Block commands while in combat (only allow /combat). */
    @EventHandler
    public void onCommandPreprocess(PlayerCommandPreprocessEvent e) {
        UUID id = e.getPlayer().getUniqueId();
        if (!combatWith.containsKey(id)) return;

        String full = e.getMessage(); // starts with '/'
        // Takes the first space-separated token, so "/spawn home" yields "/spawn". Only an exact
        // case-insensitive "/combat" is let through, so a prefixed form such as "/plugin:combat"
        // is still blocked.
        String cmd = full.split(" ")[0];

        // Allow our plugin's /combat command only
        if (cmd.equalsIgnoreCase("/combat")) return;

        e.setCancelled(true);
        e.getPlayer().sendMessage(
            ChatColor.RED + "You cannot use "
            + ChatColor.YELLOW + cmd
            + ChatColor.RED + " while in combat!"
        );
    }

    /** Cancels combat on death. */
    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player dead = event.getEntity();

        // Cancel the victim’s combat timer/status
        cancelCombat(dead.getUniqueId());

        // If this death came from another player, cancel their combat too
        Player killer = dead.getKiller();
        // getKiller gives null when the death was not caused by a player, and then only the dead
        // player's tag is cleared.
        if (killer != null) {
            cancelCombat(killer.getUniqueId());
        }
    }

    /** Handle /combat and /combat reload */
    @Override
    public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
        // Only the single argument "reload" is handled; any other input gets the usage line, and
        // returning true stops Bukkit from printing its own usage text.
        if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
            if (!s.hasPermission("combat.reload")) {
                s.sendMessage(ChatColor.RED + "You don't have permission to use this command.");
                return true;
            }
            reloadConfig();
            combatTime = getConfig().getInt("combat-time", 15);
            s.sendMessage(ChatColor.GREEN + "Combat config reloaded. New combat-time: "
                          + ChatColor.YELLOW + combatTime + "s");
            return true;
        }
        s.sendMessage(ChatColor.RED + "Usage: /combat reload");
        return true;
    }

    /** Stops any combat relations/timers for this player. */
    private void cancelCombat(UUID id) {
        // cancel the running task (if any)
        if (tasks.containsKey(id)) {
            tasks.get(id).cancel();
            // The entry is removed so a later startCombat does not cancel a task that has already
            // stopped.
            tasks.remove(id);
        }
        combatWith.remove(id);
    }

    /** Tab‐completion for /combat reload */
    @Override
    public List<String> onTabComplete(CommandSender s, Command cmd, String alias, String[] args) {
        if (args.length == 1) {
            // The typed text is lowercased first, so "RE" or an empty argument both offer
            // "reload".
            return Arrays.asList("reload").stream()
                         .filter(x -> x.startsWith(args[0].toLowerCase()))
                         .collect(Collectors.toList());
        }
        // The second argument onward gets no suggestions.
        return Arrays.asList();
    }
}
