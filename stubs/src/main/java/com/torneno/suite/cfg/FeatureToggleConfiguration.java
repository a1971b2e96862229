// Stand-in for the host's feature toggles: reads the toggle.* system properties.
package com.torneno.suite.cfg;

public class FeatureToggleConfiguration {
  public boolean isAppianRpaEnabled() {
    return Boolean.getBoolean("toggle.rpa");
  }

  public boolean isEPExRuntimeEnabled() {
    return Boolean.getBoolean("toggle.epexRuntime");
  }

  public boolean isEPExBuildTimeEnabled() {
    return Boolean.getBoolean("toggle.epexBuildTime");
  }
}
