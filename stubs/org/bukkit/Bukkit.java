//Stands in for Bukkit's static access to the running server.
package org.bukkit;

import org.bukkit.inventory.Inventory;

public final class Bukkit {

  private static Server server;

  public static void setServer(Server running) {
    server = running;
  }

  public static Inventory createInventory(Object owner, int size, String title) {
    return server.createInventory(size, title);
  }

}
