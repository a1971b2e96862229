// Stand-in for the host's topology locator: reads the topology.file system property.
package com.torneno.common.topology;

import java.nio.file.Path;
import java.nio.file.Paths;

public final class AppianTopologyLocator {
  private AppianTopologyLocator() {
  }

  public static Path getAppianTopologyFilePath() {
    return Paths.get(System.getProperty("topology.file", "topology.xml"));
  }
}
