//Stands in for Bukkit's Player: shows what happens to them on the server.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

public class Player implements CommandSender {

  private final Server server;
  private final String name;
  private Inventory openInventory;
  //Set by the server's op and perm lines.
  public boolean op;
  public final Set<String> permissions = new HashSet<>();

  public Player(Server server, String name) {
    this.server = server;
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public boolean isOp() {
    return op;
  }

  public boolean hasPermission(String node) {
    return permissions.contains(node);
  }

  public void sendMessage(String message) {
    server.show("to " + name + ": " + message);
  }

  public PlayerInventory getInventory() {
    return new PlayerInventory(server, name);
  }

  /**
   * Null when nothing is open in this stub; Bukkit's getOpenInventory returns an InventoryView,
   * never null.
   */
  public Inventory getOpenInventory() {
    return openInventory;
  }

  //Open the inventory and show each filled slot.
  public void openInventory(Inventory inventory) {
    openInventory = inventory;
    server.show(name + " opens " + inventory.getName());
    for (int slot = 0; slot < inventory.getSize(); slot++) {
      ItemStack item = inventory.getItem(slot);
      if (item != null) {
        ItemMeta meta = item.getItemMeta();
        server.show("  slot " + slot + ": " + item.getType() + " "
            + meta.getDisplayName() + " " + meta.getLore()
            + (meta.hasEnchants() ? " enchanted" : ""));
      }
    }
  }

  public void closeInventory() {
    openInventory = null;
    server.show(name + " closes the inventory");
  }

}
