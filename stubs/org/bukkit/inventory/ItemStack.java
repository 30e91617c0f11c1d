//Stands in for Bukkit's ItemStack: a material with its meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

  private final Material type;
  private ItemMeta meta;

  public ItemStack(Material type, int amount) {
    this.type = type;
  }

  public Material getType() {
    return type;
  }

  //The item's meta, or a new one when none was set.
  public ItemMeta getItemMeta() {
    return meta == null ? new ItemMeta() : meta;
  }

  public void setItemMeta(ItemMeta itemMeta) {
    meta = itemMeta;
  }

  public boolean hasItemMeta() {
    return meta != null;
  }

}
