// Stand-in for the Bukkit server and its console.
package org.bukkit;

import java.io.File;
import java.util.*;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {
    private static Bukkit server;
    public final Map<String, Command> commands = new HashMap<>();
    public final List<BukkitRunnable> tasks = new ArrayList<>();
    private final Map<String, Player> online = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    public static Bukkit getServer() { return server; }

    public static Player getPlayer(UUID id) {
        return server.online.values().stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    public Bukkit getPluginManager() { return this; }

    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

    private void call(Object event) throws Exception {
        for (var listener : listeners) {
            for (var m : listener.getClass().getMethods()) {
                if (List.of(m.getParameterTypes()).contains(event.getClass())) m.invoke(listener, event);
            }
        }
    }

    private Player player(String name) { return online.computeIfAbsent(name, Player::new); }

    public static void main(String[] args) throws Exception {
        server = new Bukkit();
        Map<String, Object> yml = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
        for (String name : ((Map<String, ?>) yml.get("commands")).keySet()) server.commands.put(name, new Command());
        var plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
        plugin.dataFolder = new File(args.length > 0 ? args[0] : "plugins", (String) yml.get("name"));
        plugin.onEnable();
        for (var in = new Scanner(System.in); in.hasNextLine(); ) server.run(in.nextLine());
        plugin.onDisable();
    }

    private void run(String line) throws Exception {
        String[] w = line.split(" ");
        if (w[0].equals("wait")) {
            for (int ticks = 20 * Integer.parseInt(w[1]); ticks > 0; ticks--) List.copyOf(tasks).forEach(BukkitRunnable::tick);
            return;
        }
        Player p = player(w[0]);
        int at = w[1].equals("tab") ? 2 : 1;
        String label = w[at].substring(1);
        Command c = commands.get(label.toLowerCase());
        String[] args = Arrays.copyOfRange(w, at + 1, w.length);
        switch (w[1]) {
            case "hit" -> call(new EntityDamageByEntityEvent(p, player(w[2])));
            case "kill" -> {
                player(w[2]).killer = p;
                call(new PlayerDeathEvent(player(w[2])));
            }
            case "quit" -> {
                call(new PlayerQuitEvent(p));
                online.remove(w[0]);
                if (p.health <= 0) call(new PlayerDeathEvent(p));
                System.out.println(w[0] + " left, health " + p.health);
            }
            case "op" -> p.op = true;
            case "tab" -> System.out.println(c.completer.onTabComplete(p, c, label, args));
            default -> {
                var e = new PlayerCommandPreprocessEvent(p, line.substring(w[0].length() + 1), new boolean[1]);
                call(e);
                if (e.cancelled()[0]) return;
                if (c == null) p.sendMessage("Unknown command.");
                else c.executor.onCommand(p, c, label, args);
            }
        }
    }
}
