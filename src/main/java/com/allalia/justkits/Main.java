package com.allalia.justkits;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

//The main plugin class.
public class Main extends JavaPlugin implements Listener {

  //VARIABLES//

  //Create the Vault Economy API.
  public static Economy economy = null;

  //Create the HashMap for storing the kit names by item ID.
  HashMap<Integer, String> kitItemIDs = new HashMap<Integer, String>();

  //Create the inventory that shows the kits in the selection GUI.
  public static Inventory kitInv = Bukkit.createInventory(null, 18, "Kits");


  //FUNCTIONS//

  //Function that creates the Vault API for economy support.
  private boolean setupEconomy() {

    //Get the Economy service provider.
    RegisteredServiceProvider<Economy> economyProvider =
        getServer().getServicesManager().getRegistration(Economy.class);

    //If there is an economy provider, set the economy as equal to any returned value.
    if (economyProvider != null) {
      // getProvider can itself give null, so success is judged on economy below rather than on the
      // registration being found.
      economy = economyProvider.getProvider();
    }

    //If the economy isn't null, then the economy setup was a success.
    if (economy != null) {
      return true;
    } else { //and if it is null then the setup was a failure.
      return false;
    }
  }

  //Event that sets up the plugin when it is enabled.
  public void onEnable() {

    //Copy the config defaults and save.
    getConfig().options().copyDefaults(true);
    // saveDefaultConfig writes the bundled config.yml only when none exists yet. copyDefaults
    // makes keys missing from an existing file fall back to the bundled values when they are read.
    saveDefaultConfig();

    //Register the event listeners.
    getServer().getPluginManager().registerEvents(this, this);

    //Setup the Economy.
    setupEconomy();

    //Get the list of kits to build the kit selection items.
    List<String> kitList = getConfig().getStringList("kit-list");

    //For every kit in the list of kits:
    for (String kit : kitList) {

      //Store configuration settings for later use.
      Integer itemID = getConfig().getInt("kits." + kit + ".item-id");
      // gui-position counts from 1 in the config, while inventory slots count from 0, so position
      // 1 becomes slot 0 and position 18 becomes slot 17, the last slot of the 18-slot kitInv.
      Integer guiPos = getConfig().getInt("kits." + kit + ".gui-position") - 1;
      boolean enchanted = getConfig().getBoolean("kits." + kit + ".enchanted");
      // A kit with no cost entry reads as 0.0 and is labelled Free below.
      Double kitCost = getConfig().getDouble("kits." + kit + ".cost");
      String lore = getConfig().getString("kits." + kit + ".lore");

      //Store the kit in a hashmap under its item ID.
      kitItemIDs.put(itemID, kit);

      //Create a new ItemStack with the specified type.
      ItemStack item = new ItemStack(Material.getMaterial(itemID), 1);

      //Get the ItemMeta of the the ItemStack.
      ItemMeta itemMeta = item.getItemMeta();

      //If the kit is enchanted:
      if (enchanted) {

        //enchant the item.
        itemMeta.addEnchant(Enchantment.DURABILITY, 1, true);

      }

      //Finally, set the name of the kit.
      itemMeta.setDisplayName(kit);

      //Create a new ArrayList called itemMetaLoreList.
      ArrayList<String> itemMetaLoreList = new ArrayList<>();

      //If there is no cost, set the lore of the kit to 'Free'
      if (kitCost == 0) {
        // The price line always comes first in the lore, and the configured lore text comes
        // second.
        itemMetaLoreList
            .add(ChatColor.translateAlternateColorCodes('&', "&6Free"));
      } else { //otherwise, set the lore as that the kit costs.
        // Double.toString always shows a decimal part, so a cost of 5 shows as "$5.0" and 12.5 as
        // "$12.5".
        itemMetaLoreList.add(ChatColor.translateAlternateColorCodes('&',
            "&6$" + kitCost.toString()));
      }

      //Add that lore given into the ArrayList, if the kit has any.
      if (lore != null) {
        itemMetaLoreList.add(ChatColor.translateAlternateColorCodes('&', lore));
      }

      //Set the lore of the item.
      itemMeta.setLore(itemMetaLoreList);

      //Set the ItemMeta with the given arguments.
      item.setItemMeta(itemMeta);

      //Set the kitInv with the new item at the item GUI position.
      kitInv.setItem(guiPos, item);

    }

  }

  //Event that handles clicks in the kit selection GUI.
  @EventHandler
  public void onInventoryClick(InventoryClickEvent evt) {

    //Create a instance of the user from the event activator.
    Player player = (Player) evt.getWhoClicked();

    //Get the item that the user clicked.
    ItemStack clicked = evt.getCurrentItem();

    //Get the inventory of the click.
    Inventory inventory = evt.getInventory();

    //Check if the inventory of the click and kitInv has the same name.
    if (inventory.getName().equals(kitInv.getName())) {

      //Ignore clicks outside the kit selection, on empty slots or items
      //without a name.
      if (evt.getRawSlot() < 0 || evt.getRawSlot() >= kitInv.getSize()
          || clicked == null || !clicked.hasItemMeta()
          || !clicked.getItemMeta().hasDisplayName()) {
        // Raw slots 0 to 17 belong to kitInv, and raw slot 18 onward is the player's own inventory
        // in the same view. Clicks outside the window give a negative raw slot. All of these are
        // cancelled, so nothing can be moved while the kit menu is open.
        evt.setCancelled(true);
        // Returning here skips selectKit, so no inventory is cleared and no money is taken for
        // these clicks.
        return;
      }

      //Set the kit by the name of the item in the user's GUI.
      String kit = clicked.getItemMeta().getDisplayName();

      //Ignore items that do not belong to a configured kit.
      if (!kitItemIDs.containsValue(kit)) {
        // Kits are matched by display name against the values of kitItemIDs. That map is keyed by
        // item ID, so when two kits share an item-id, only the one later in kit-list is kept and
        // can be selected.
        evt.setCancelled(true);
        // The menu stays open here, because closeInventory is only reached for a recognised kit.
        return;
      }

      //Close the user's inventory.
      player.closeInventory();

      //Select the kit for the activator.
      selectKit(kit, player);

      //Cancel the event.
      evt.setCancelled(true);

    }

  }

  //Event for handling sender commands.
  public boolean onCommand(CommandSender sender, Command cmd, String label,
      String[] args) {

    //If the user that is running the command is a player:
    if (sender instanceof Player) {

      //Make an instance of the sender as a player.
      Player player = (Player) sender;

      //If the command is /justkits, /jk or /kit:
      if (label.equalsIgnoreCase("justkits") || label.equalsIgnoreCase("jk")
          || label.equalsIgnoreCase("kit")) {
        //If any arguments were given:
        if (args.length > 0) {
          //If the first argument is "kits", "list", "select" or "choose", show the user the
          if (args[0].equalsIgnoreCase("kits")
              || args[0].equalsIgnoreCase("list")
              || args[0].equalsIgnoreCase("select")
              || args[0].equalsIgnoreCase("choose")) {

            //kit selection GUI.
            player.openInventory(kitInv);
          } else if (args[0].equalsIgnoreCase("help")
              || args[0].equalsIgnoreCase("?")) {

            //If the user does not know what to do, display the help panel.
            sender.sendMessage(getPrefix() + ChatColor.GRAY + "Help");
            // The help text names only /justkits, but jk and kit are accepted the same way as
            // aliases.
            sender.sendMessage(ChatColor.GOLD + "/justkits select"
                + ChatColor.GRAY + " Displays the kit selection.");

            sender.sendMessage(ChatColor.GOLD + "/justkits help"
                + ChatColor.GRAY + " Shows this help page.");

          } else { //Otherwise, return an error to the user.

            //Create the message parameters.
            String msg1 = "&4Unknown command.";

            String msg2 = "&7Type &2&l/justkits help &7for help.";

            String msg3 =
                "&7Visit " + "http://dev.bukkit.org/bukkit-plugins/JustKits"
                    + " for more.";

            //Send them using the ChatColor Translate Alternate Color Code
            //formatted with alternate color codes using the color character '&'.
            sender.sendMessage(getPrefix()
                + ChatColor.translateAlternateColorCodes('&', msg1));

            // Only the first line carries the prefix, so the follow-up lines read as part of the
            // same message.
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                msg2));

            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                msg3));

          }
        } else { //If there are no arguments:

          //Create the message parameters.
          String msg1 = "&71.0.1 by &2&lExampleDev";

          String msg2 = "&7Type &2&l/justkits help &7for help.";

          String msg3 =
              "&7Visit " + "http://dev.bukkit.org/bukkit-plugins/JustKits"
                  + " for more.";

          //Send them using the ChatColor Translate Alternate Color Code
          //formatted with alternate color codes using the color character '&'.
          sender
              .sendMessage(getPrefix() +
                  ChatColor.translateAlternateColorCodes('&', msg1));

          // This line is the same as the one shown after an unknown argument, so both places need
          // editing together.
          sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg2));

          sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg3));

        }
      }
    }

    //Always report the command as handled.
    return true;

  }

  //Event that selects the kit (given by name) for the player (specified).
  public void selectKit(String kitName, Player player) {

    //If the player does not have 'justkits.kits.*' or 'justkits.kits.'
    //plus the kit and is not op, then return an error to the user.
    if (!(player.hasPermission("justkits.kits." + kitName) || player.isOp() || player
        .hasPermission("justkits.kits.*"))) {

      //Create the message parameter.
      String msg = getConfig().getString("permission-message");

      //Replace the kit placeholder (%kit) with the kit that was chosen.
      msg = msg.replaceAll("%kit", kitName);

      //Format the color code of the message.
      msg = ChatColor.translateAlternateColorCodes('&', msg);

      //Code that sends the user the message.
      player.sendMessage(getPrefix() + msg);

    } else { //If the player is allowed to pick the kit:

      //Store the kit cost in a double for later use.
      Double kitCost = getConfig().getDouble("kits." + kitName + ".cost");

      //If their balance covers the kit cost (with no economy, only a free kit is covered):
      if (economy == null ? kitCost == 0
          : economy.getBalance(player.getName()) >= kitCost) {

        //If statement that checks whether [kitName] is null.
        if (kitName == null) { //If it is:

          //Send the user the message saying that they have removed their kit.
          player.sendMessage(getPrefix()
              + "You have removed your current kit.");

        } else { //If [kitName] is not null, then return the message:

          //Send the user the message saying that they have chosen the [kitName]
          //kit.
          player.sendMessage(getPrefix() + "You have selected the " + kitName
              + " kit.");

        }

        //Clear the user's armor content.
        player.getInventory().setArmorContents(null);

        //Clear the contents of the user's inventory.
        player.getInventory().clear();

        //Store the items and the commands in two seperate list.
        List<String> items =
            getConfig()
                .getStringList("kits." + kitName + ".items");

        // The inventory and armour are already cleared at this point, so the items given below
        // land in an empty inventory. The cost is withdrawn before any kit command or give command
        // runs.
        List<String> cmds =
            getConfig().getStringList(
                "kits." + kitName + ".commands");

        //If the kitCost is anything other than 0, remove their balance.
        if (kitCost != 0) {

          //Withdraw the player a double of the kitCost.
          economy.withdrawPlayer(player.getName(), kitCost);

        }

        //Loop through all commands listed in the kit.
        for (String cmd : cmds) {

          //Format the kit commands with the player name and the kit chosen name
          //via placeholders.
          cmd = cmd.replaceAll("%player", player.getName());

          // Placeholders are filled in before colour codes are translated, so an & in the player
          // or kit name is translated along with the rest of the command.
          cmd = cmd.replaceAll("%kit", kitName);

          //Get rid of all '&' chars and change it to an internally formatted
          //style.
          cmd = ChatColor.translateAlternateColorCodes('&', cmd);

          //Dispatch the command as the Console Sender.
          getServer().dispatchCommand(getServer().getConsoleSender(), cmd);

        }

        //Loop through all items listed in the kit.
        for (String item : items) {

          //Dispatch an give command as the Console Sender with the selected
          //item IDs.
          getServer().dispatchCommand(
              getServer().getConsoleSender(),
              "give " + player.getName() + " " + item);

        }

        //If their balance is below the cost of the kit, return an error
        //saying they do not have enough money.
      } else {

        //Create the message parameter.
        String msg = getConfig().getString("money-message");

        //Replace the kit placeholder (%kit) with the kit that was chosen.
        msg = msg.replaceAll("%kit", kitName);

        //Format the color code of the message.
        msg = ChatColor.translateAlternateColorCodes('&', msg);

        //Replace any instance of the cost with the [kitCost].
        msg = msg.replaceAll("%cost", kitCost.toString());

        //Code that sends the user the message.
        player.sendMessage(getPrefix() + msg);

      }
    }

  }

  //Function that returns the prefix set by the user in the configuration of the
  //plugin.
  public String getPrefix() {

    //Get the configuration's display-prefix setting.
    String prefix = getConfig().getString("display-prefix");

    //Format the prefix with color codes.
    prefix = ChatColor.translateAlternateColorCodes('&', prefix);

    //Add a space after the prefix.
    prefix += " ";

    //Add a reset color code.
    prefix += ChatColor.RESET;

    //Return the newly created prefix to be used as a String variable.
    return prefix;

  }

  /**
   * Nothing is written back on disable, because the config is only ever read.
   */
  public void onDisable() {}

}
