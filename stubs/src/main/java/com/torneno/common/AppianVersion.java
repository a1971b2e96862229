// Stand-in for the host's version metadata: the major and minor numbers of a version string.
package com.torneno.common;

public class AppianVersion {
  private final int major;
  private final int minor;

  public AppianVersion(String version) {
    String[] numbers = version.split("\\.");
    this.major = Integer.parseInt(numbers[0]);
    this.minor = Integer.parseInt(numbers[1]);
  }

  public int getMajor() {
    return major;
  }

  public int getMinor() {
    return minor;
  }
}
