//Stands in for Bukkit's ChatColor: the colours JustKits names, and & codes.
package org.bukkit;

public enum ChatColor {

  GOLD('6'), GRAY('7'), RESET('r');

  //The code that follows the section sign.
  private final char code;

  ChatColor(char code) {
    this.code = code;
  }

  public String toString() {
    return "\u00a7" + code;
  }

  //Turn each altColorChar that comes before a colour or format code into a section sign.
  public static String translateAlternateColorCodes(char altColorChar,
      String text) {
    return text.replaceAll("\\Q" + altColorChar + "\\E(?=[0-9a-fk-orA-FK-OR])",
        "\u00a7");
  }

}
