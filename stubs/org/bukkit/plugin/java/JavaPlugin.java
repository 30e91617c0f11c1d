//Stands in for Bukkit's JavaPlugin: its server and its config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {

  private Server server;
  private File configFile;
  private FileConfiguration config;

  //Called by the server before onEnable: read the data folder's config.yml,
  //when there is one, with the jar's as defaults.
  public void init(Server running, File dataFolder) throws IOException {
    server = running;
    configFile = new File(dataFolder, "config.yml");
    Yaml yaml = new Yaml();
    config = new FileConfiguration(configFile.exists()
        ? yaml.load(new String(Files.readAllBytes(configFile.toPath()), "UTF-8"))
        : null,
        new FileConfiguration(yaml.load(getClass().getResourceAsStream("/config.yml")), null));
  }

  public Server getServer() {
    return server;
  }

  public FileConfiguration getConfig() {
    return config;
  }

  //Copy the jar's config.yml into the data folder when none is there.
  public void saveDefaultConfig() {
    try {
      if (!configFile.exists()) {
        configFile.getParentFile().mkdirs();
        Files.copy(getClass().getResourceAsStream("/config.yml"), configFile.toPath());
      }
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public void onEnable() {
  }

  public void onDisable() {
  }

  public boolean onCommand(CommandSender sender, Command command, String label,
      String[] args) {
    return false;
  }

}
