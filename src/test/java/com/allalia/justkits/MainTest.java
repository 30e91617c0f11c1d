/*
 * Runs the JustKits plugin end to end on a test Server that loads it on a temporary data folder
 * and prints each action as a line of text, then checks those lines. start builds a fresh server
 * before each test, and a test that writes its own config.yml calls start again so the plugin
 * reads that file. run clears the captured output, feeds the console lines one at a time and
 * returns the transcript, so most assertions compare exact newline-separated text. A few tests set
 * static fields of Main directly (economy, kitInv).
 */
package com.allalia.justkits;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

//The jobs of JustKits, as console lines on the stand-in server.
class MainTest {

  /**
   * Expected result of getPrefix for the bundled config; most messages to a player begin with it.
   */
  static final String PREFIX = "§8[§6JustKits§8] §r";
  /**
   * What Player.openInventory prints for the bundled kits: one line per filled slot with type,
   * display name, lore list, and "enchanted" when the meta has an enchant. Slot 1 is empty, so it
   * has no line.
   */
  static final String MENU = "alice opens Kits\n"
      + "  slot 0: STONE_SWORD Warrior [§6Free, §7A sword and a helmet.]\n"
      + "  slot 2: BOW Archer [§6$50.0, §7A bow and arrows.] enchanted\n";
  /**
   * Each test gets its own empty folder, so a config.yml written by one test never reaches
   * another.
   */
  @TempDir
  Path folder;
  ByteArrayOutputStream shown = new ByteArrayOutputStream();
  Server server;

  //Start the server with JustKits on the data folder.
  @BeforeEach
  void start() throws Exception {
    // UTF-8 keeps the section signs intact; run decodes the bytes with the same charset.
    server = new Server(new PrintStream(shown, true, "UTF-8"));
    // Loading enables the plugin, which writes config.yml into the folder when none is there, as
    // the first test checks.
    server.load(folder.toFile());
  }

  //Run the console lines and return what the server showed for them.
  String run(String... lines) throws Exception {
    // Drops everything printed earlier, including the "Enabled" line from load.
    shown.reset();
    for (String line : lines) {
      server.run(line);
    }
    // Removing \r makes println's line ends match the \n in the expected strings on every
    // platform.
    return shown.toString("UTF-8").replace("\r", "");
  }

  String read(Path file) throws Exception {
    return new String(Files.readAllBytes(file), "UTF-8");
  }

  @Test
  void enableWritesTheConfigAndBuildsTheMenu() throws Exception {
    assertEquals(read(Paths.get("src/main/resources/config.yml")),
        read(folder.resolve("config.yml")));
    assertEquals(MENU, run("alice /justkits select"));
  }

  @Test
  void editedConfigIsKeptAndMissingKeysReadAsBundled() throws Exception {
    // The file is written after the first start, so start runs again and the new server reads it;
    // the kits still come from the bundled config.
    Files.write(folder.resolve("config.yml"), "display-prefix: '&aMine'\n".getBytes());
    start();
    // The edited prefix &aMine comes out as §aMine, a space and §r, just as the bundled one
    // becomes PREFIX.
    assertTrue(run("alice /jk select", "alice click 2")
        .contains("to alice: §aMine §r§cYou may not take the Archer kit.\n"));
    // Disabling must leave the edited file as it was.
    server.getPlugin().onDisable();
    assertEquals("display-prefix: '&aMine'\n", read(folder.resolve("config.yml")));
  }

  @Test
  void kitWithoutLoreShowsOnlyItsPrice() throws Exception {
    // Mage has no lore and no cost, and item-id 261 gives BOW; gui-position 1 lands in slot 0, as
    // Warrior and Archer show.
    Files.write(folder.resolve("config.yml"),
        "kit-list: [Mage]\nkits: {Mage: {item-id: 261, gui-position: 1}}\n".getBytes());
    start();
    assertTrue(run("alice /jk select").contains("  slot 0: BOW Mage [§6Free]\n"));
  }

  @Test
  void noArgumentShowsTheVersion() throws Exception {
    assertEquals("to alice: " + PREFIX + "§71.0.1 by §2§lExampleDev\n"
        + "to alice: §7Type §2§l/justkits help §7for help.\n"
        + "to alice: §7Visit http://dev.bukkit.org/bukkit-plugins/JustKits for more.\n",
        run("alice /justkits"));
  }

  @Test
  void helpShowsTheHelpLines() throws Exception {
    assertTrue(run("alice /jk ?").startsWith("to alice: " + PREFIX + "§7Help\n"
        + "to alice: §6/justkits select§7 Displays the kit selection.\n"));
  }

  @Test
  void selectOpensTheMenuUnderEachAlias() throws Exception {
    // dispatchCommand lowercases the label, so JK matches; choose and kits both open the menu.
    assertEquals(MENU + MENU, run("alice /kit choose", "alice /JK kits"));
  }

  @Test
  void anyOtherArgumentIsUnknown() throws Exception {
    assertTrue(run("alice /kit give").startsWith("to alice: " + PREFIX + "§4Unknown command.\n"));
  }

  @Test
  void consoleCommandDoesNothing() throws Exception {
    // Neither line has a word starting with "/" after the name, so both go to the console sender,
    // and nothing is printed for them.
    assertEquals("", run("justkits select", "jk"));
  }

  @Test
  void pickWithoutPermissionOnlyRefuses() throws Exception {
    // Even with enough money, the missing permission only closes the menu, refuses and cancels;
    // nothing is cleared or charged.
    assertEquals(MENU + "alice closes the inventory\n"
        + "to alice: " + PREFIX + "§cYou may not take the Archer kit.\n"
        + "alice's click at 2 cancelled\n",
        run("money alice 100", "alice /jk select", "alice click 2"));
  }

  @Test
  void pickWithoutMoneyOnlyRefuses() throws Exception {
    assertTrue(run("money alice 49", "perm alice justkits.kits.Archer", "alice /jk select",
        "alice click 2").endsWith("alice closes the inventory\n"
        + "to alice: " + PREFIX + "§cThe Archer kit costs $50.0.\n"
        + "alice's click at 2 cancelled\n"));
  }

  @Test
  void pickPaidKitClearsChargesRunsAndGives() throws Exception {
    // A balance of 60 minus the cost of 50 leaves 10.0. The kit's commands print because the
    // server does not handle say or give.
    assertTrue(run("money alice 60", "perm alice justkits.kits.Archer", "alice /jk select",
        "alice click 2").endsWith("alice closes the inventory\n"
        + "to alice: " + PREFIX + "You have selected the Archer kit.\n"
        + "alice's armour cleared\n"
        + "alice's inventory cleared\n"
        + "alice pays 50.0, balance 10.0\n"
        + "console runs /say alice took the §aArcher§r kit.\n"
        + "console runs /give alice 261 1\n"
        + "console runs /give alice 262 32\n"
        + "alice's click at 2 cancelled\n"));
  }

  @Test
  void permissionByNodeWildcardOrOpAndNoChargeForFree() throws Exception {
    // Exact node, wildcard node and op each pass. Warrior is free, so no "pays" line falls between
    // "inventory cleared" and the give.
    run("perm ann justkits.kits.Warrior", "perm bea justkits.kits.*", "op cid");
    for (String name : new String[] {"ann", "bea", "cid"}) {
      assertTrue(run(name + " /jk select", name + " click 0").contains(
          "You have selected the Warrior kit.\n" + name + "'s armour cleared\n"
          + name + "'s inventory cleared\nconsole runs /give " + name + " 272 1\n"));
    }
  }

  @Test
  void withoutEconomyOnlyFreeKitsAreTaken() throws Exception {
    // Without an economy, even an op is refused the $50.0 Archer, yet the free Warrior is still
    // taken.
    Main.economy = null;
    assertTrue(run("op alice", "alice /jk select", "alice click 2", "alice /jk select",
        "alice click 0").contains("§cThe Archer kit costs $50.0.\nalice's click at 2 cancelled\n"
        + MENU + "alice closes the inventory\nto alice: " + PREFIX + "You have selected the Warrior"));
  }

  @Test
  void otherClicksAreOnlyCancelled() throws Exception {
    ItemStack stranger = new ItemStack(Material.BOW, 1);
    ItemMeta meta = stranger.getItemMeta();
    meta.setDisplayName("Stranger");
    stranger.setItemMeta(meta);
    // An item whose name is not a kit's; the clicks below on an empty slot, unusual slot numbers
    // and this item must each only be cancelled.
    Main.kitInv.setItem(17, stranger);
    run("op alice", "alice /jk select");
    assertEquals("alice's click at 1 cancelled\nalice's click at 20 cancelled\n"
        + "alice's click at -999 cancelled\nalice's click at 17 cancelled\n",
        run("alice click 1", "alice click 20", "alice click -999", "alice click 17"));
    // kitInv is static, so the extra item is removed before other tests run.
    Main.kitInv.setItem(17, null);
  }

  @Test
  void prefixIsColouredWithAReset() {
    assertEquals(PREFIX, ((Main) server.getPlugin()).getPrefix());
  }

}
