//Stands in for Bukkit's Material: the items of the shipped config.yml, under their numeric ids.
package org.bukkit;

public enum Material {

  BOW(261), STONE_SWORD(272);

  //The numeric item id.
  private final int id;

  Material(int id) {
    this.id = id;
  }

  //Return the material with the id, or null.
  public static Material getMaterial(int id) {
    for (Material material : values()) {
      if (material.id == id) {
        return material;
      }
    }
    return null;
  }

}
