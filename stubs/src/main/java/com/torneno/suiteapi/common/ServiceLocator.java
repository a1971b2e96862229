// Stand-in for the host's service locator: its connection manager lists as many engine ids as
// the engines.<name> system property says.
package com.torneno.suiteapi.common;

import com.appian.komodo.config.EngineName;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class ServiceLocator {
  public static ServiceLocator getPrimary() {
    return new ServiceLocator();
  }

  public ConnectionManager getConnectionManager() {
    return new ConnectionManager();
  }

  public static class ConnectionManager {
    public List<String> getEngineIdsByEngineName(EngineName engineName) {
      String name = engineName.name().toLowerCase(Locale.ROOT);
      return IntStream.rangeClosed(1, Integer.getInteger("engines." + name, 0))
          .mapToObj(i -> name + "-" + i)
          .collect(Collectors.toList());
    }
  }
}
