//Stands in for Bukkit's InventoryClickEvent: a player's click in an open inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {

  private final Player whoClicked;
  private final Inventory inventory;
  private final int rawSlot;
  private final ItemStack currentItem;
  private boolean cancelled;

  public InventoryClickEvent(Player whoClicked, Inventory inventory,
      int rawSlot, ItemStack currentItem) {
    this.whoClicked = whoClicked;
    this.inventory = inventory;
    this.rawSlot = rawSlot;
    this.currentItem = currentItem;
  }

  public Player getWhoClicked() {
    return whoClicked;
  }

  public Inventory getInventory() {
    return inventory;
  }

  public int getRawSlot() {
    return rawSlot;
  }

  /**
   * Fixed when the event is built; Bukkit reads it from the view's slot on each call.
   */
  public ItemStack getCurrentItem() {
    return currentItem;
  }

  public boolean isCancelled() {
    return cancelled;
  }

  public void setCancelled(boolean cancel) {
    cancelled = cancel;
  }

}
