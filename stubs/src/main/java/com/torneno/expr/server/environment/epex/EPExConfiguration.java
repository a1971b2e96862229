// Stand-in for the host's autoscale configuration: reads the epex.maxReplicaCount system property.
package com.torneno.expr.server.environment.epex;

public class EPExConfiguration {
  public int getMaxReplicaCount() {
    return Integer.getInteger("epex.maxReplicaCount", 0);
  }
}
