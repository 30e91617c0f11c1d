//Stands in for Bukkit's PlayerInventory: shows what is cleared.
package org.bukkit.inventory;

import org.bukkit.Server;

public class PlayerInventory {

  private final Server server;
  private final String owner;

  public PlayerInventory(Server server, String owner) {
    this.server = server;
    this.owner = owner;
  }

  //JustKits only clears the armour, with null.
  public void setArmorContents(ItemStack[] items) {
    server.show(owner + "'s armour cleared");
  }

  public void clear() {
    server.show(owner + "'s inventory cleared");
  }

}
