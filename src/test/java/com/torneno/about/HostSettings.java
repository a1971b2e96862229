package com.torneno.about;

import java.util.regex.Pattern;

/**
 * Sets the system properties that the host's stand-ins read, and clears them after a test.
 */
public final class HostSettings {
  private static final Pattern KEYS = Pattern.compile("(suite|link|build|toggle|rpa|epex|engines|datasource|topology)\\.");

  private HostSettings() {
  }

  public static void set(String... keysAndValues) {
    for (int i = 0; i < keysAndValues.length; i += 2) {
      System.setProperty(keysAndValues[i], keysAndValues[i + 1]);
    }
  }

  public static void clear() {
    System.getProperties().keySet().removeIf(key -> KEYS.matcher(key.toString()).lookingAt());
  }
}
