// Stand-in for the host's RPA information: the reported version, null when none.
package com.torneno.rpa.console.info;

public class RpaInfo {
  private final String version;

  public RpaInfo(String version) {
    this.version = version;
  }

  public String getVersion() {
    return version;
  }
}
