//Stands in for Bukkit's ItemMeta: an item's name, lore and enchant.
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.enchantments.Enchantment;

public class ItemMeta {

  private String displayName;
  private List<String> lore;
  private boolean enchanted;

  /**
   * Only marks the meta enchanted; Bukkit also keeps the enchantment and its level.
   */
  public void addEnchant(Enchantment enchantment, int level,
      boolean ignoreLevelRestriction) {
    enchanted = true;
  }

  public boolean hasEnchants() {
    return enchanted;
  }

  public String getDisplayName() {
    return displayName;
  }

  public boolean hasDisplayName() {
    return displayName != null;
  }

  public void setDisplayName(String name) {
    displayName = name;
  }

  public List<String> getLore() {
    return lore;
  }

  public void setLore(List<String> lines) {
    lore = lines;
  }

}
