//Stands in for a Bukkit server, which is not rebuilt: it loads the plugin that
//plugin.yml names, with an economy kept in memory (the economy plugin's part),
//and runs the console lines read from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

  private final PrintStream out;
  private final ServicesManager servicesManager = new ServicesManager();
  private final PluginManager pluginManager = new PluginManager();
  private final Map<String, Player> players = new HashMap<>();
  private final Map<String, Double> balances = new HashMap<>();
  private final CommandSender console = message -> show("to console: " + message);
  //The labels of the plugin's commands: each command and its aliases.
  private final Set<String> labels = new HashSet<>();
  private JavaPlugin plugin;

  //Become Bukkit's server, showing each line on out.
  public Server(PrintStream out) {
    this.out = out;
    Bukkit.setServer(this);
  }

  //Start on the data folder given, else plugins/JustKits, and read the console
  //to the end of input.
  public static void main(String[] args) throws Exception {
    Server server = new Server(System.out);
    server.load(new File(args.length > 0 ? args[0] : "plugins/JustKits"));
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line; (line = in.readLine()) != null;) {
      if (!line.trim().isEmpty()) {
        server.run(line.trim());
      }
    }
    server.getPlugin().onDisable();
  }

  //Load plugin.yml, register the economy, create the plugin and enable it.
  @SuppressWarnings("unchecked")
  public void load(File dataFolder) throws Exception {
    Map<String, Object> description =
        new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
    ((Map<String, Map<String, List<String>>>) description.get("commands"))
        .forEach((name, command) -> {
          labels.add(name);
          labels.addAll(command.get("aliases"));
        });
    servicesManager.register(Economy.class, new Economy() {
      public double getBalance(String playerName) {
        return balances.getOrDefault(playerName, 0.0);
      }

      public void withdrawPlayer(String playerName, double amount) {
        balances.put(playerName, getBalance(playerName) - amount);
        show(playerName + " pays " + amount + ", balance "
            + getBalance(playerName));
      }
    });
    plugin = (JavaPlugin) Class.forName((String) description.get("main"))
        .newInstance();
    plugin.init(this, dataFolder);
    plugin.onEnable();
    show("Enabled " + description.get("name") + " " + description.get("version"));
  }

  //Run one console line.
  public void run(String line) throws Exception {
    String[] words = line.split(" +");
    if (words.length > 1 && words[1].startsWith("/")) {
      dispatchCommand(player(words[0]), line.substring(line.indexOf('/') + 1));
    } else if (words.length == 3 && words[1].equals("click")) {
      click(player(words[0]), Integer.parseInt(words[2]));
    } else if (words[0].equals("op")) {
      player(words[1]).op = true;
    } else if (words[0].equals("perm")) {
      player(words[1]).permissions.add(words[2]);
    } else if (words[0].equals("money")) {
      balances.put(words[1], Double.valueOf(words[2]));
    } else {
      dispatchCommand(console, line);
    }
  }

  //Hand the plugin's commands to onCommand, and show any other.
  public boolean dispatchCommand(CommandSender sender, String commandLine) {
    String[] words = commandLine.split(" +");
    if (!labels.contains(words[0].toLowerCase())) {
      show((sender == console ? "console" : ((Player) sender).getName())
          + " runs /" + commandLine);
      return false;
    }
    return plugin.onCommand(sender, new Command(), words[0],
        Arrays.copyOfRange(words, 1, words.length));
  }

  //Hand a click at the raw slot to the listeners. The player's own inventory
  //stays empty here, as the give command is not rebuilt.
  private void click(Player player, int rawSlot) throws Exception {
    Inventory top = player.getOpenInventory();
    if (top == null) {
      show(player.getName() + " has no inventory open");
      return;
    }
    InventoryClickEvent event = new InventoryClickEvent(player, top, rawSlot,
        rawSlot >= 0 && rawSlot < top.getSize() ? top.getItem(rawSlot) : null);
    pluginManager.callEvent(event);
    show(player.getName() + "'s click at " + rawSlot
        + (event.isCancelled() ? " cancelled" : " allowed"));
  }

  //A player exists from their first mention.
  private Player player(String name) {
    return players.computeIfAbsent(name, key -> new Player(this, key));
  }

  public void show(String line) {
    out.println(line);
  }

  public Inventory createInventory(int size, String title) {
    return new Inventory(size, title);
  }

  public CommandSender getConsoleSender() {
    return console;
  }

  public ServicesManager getServicesManager() {
    return servicesManager;
  }

  public PluginManager getPluginManager() {
    return pluginManager;
  }

  public JavaPlugin getPlugin() {
    return plugin;
  }

}
