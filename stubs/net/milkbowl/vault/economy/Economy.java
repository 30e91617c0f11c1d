//Stands in for Vault's Economy API: the members that JustKits calls.
package net.milkbowl.vault.economy;

public interface Economy {

  //Return the player's balance.
  double getBalance(String playerName);

  //Take the amount from the player's balance.
  void withdrawPlayer(String playerName, double amount);

}
