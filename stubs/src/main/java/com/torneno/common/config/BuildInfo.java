// Stand-in for the host's build information: reads the build.revision system property.
package com.torneno.common.config;

public class BuildInfo {
  public String getBuildRevision() {
    return System.getProperty("build.revision");
  }
}
