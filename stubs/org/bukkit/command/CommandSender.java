//Stands in for Bukkit's CommandSender: a player or the console.
package org.bukkit.command;

public interface CommandSender {

  //Send the sender a message.
  void sendMessage(String message);

}
