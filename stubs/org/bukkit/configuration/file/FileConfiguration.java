//Stands in for Bukkit's FileConfiguration: YAML read by dotted paths, with
//defaults for missing keys.
package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FileConfiguration {

  private final Object root;
  private final FileConfiguration defaults;

  public FileConfiguration(Object root, FileConfiguration defaults) {
    this.root = root;
    this.defaults = defaults;
  }

  //Missing keys are always read from the defaults, so the options are this.
  public FileConfiguration options() {
    return this;
  }

  public FileConfiguration copyDefaults(boolean value) {
    return this;
  }

  //Follow the path through the maps, else ask the defaults.
  private Object get(String path) {
    Object value = root;
    for (String key : path.split("\\.")) {
      value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
    }
    return value == null && defaults != null ? defaults.get(path) : value;
  }

  public String getString(String path) {
    Object value = get(path);
    return value == null ? null : value.toString();
  }

  public int getInt(String path) {
    return (int) getDouble(path);
  }

  public double getDouble(String path) {
    Object value = get(path);
    return value instanceof Number ? ((Number) value).doubleValue() : 0;
  }

  public boolean getBoolean(String path) {
    return Boolean.TRUE.equals(get(path));
  }

  public List<String> getStringList(String path) {
    List<String> list = new ArrayList<>();
    Object value = get(path);
    if (value instanceof List) {
      for (Object entry : (List<?>) value) {
        list.add(String.valueOf(entry));
      }
    }
    return list;
  }

}
