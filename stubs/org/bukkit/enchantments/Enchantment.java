//Stands in for Bukkit's Enchantment: the one JustKits puts on a kit's item.
package org.bukkit.enchantments;

public class Enchantment {

  public static final Enchantment DURABILITY = new Enchantment();

}
