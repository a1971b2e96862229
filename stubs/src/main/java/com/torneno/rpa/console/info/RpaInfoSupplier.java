// Stand-in for the host's RPA information: reads the rpa.version system property.
package com.torneno.rpa.console.info;

public class RpaInfoSupplier {
  public RpaInfo getRpaInfo() {
    return new RpaInfo(System.getProperty("rpa.version"));
  }
}
