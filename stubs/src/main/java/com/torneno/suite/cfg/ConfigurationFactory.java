// Stand-in for the host's configuration factory: a new instance of the asked class.
package com.torneno.suite.cfg;

public final class ConfigurationFactory {
  private ConfigurationFactory() {
  }

  public static <T> T getConfiguration(Class<T> configurationClass) {
    try {
      return configurationClass.getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }
}
