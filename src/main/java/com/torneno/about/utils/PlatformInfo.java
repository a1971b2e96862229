/*
 * Builds one cached description of the running operating system from the OS library on first use,
 * and exposes its short name and a joined platform-version-architecture string through static
 * accessors.
 */
package com.torneno.about.utils;

import com.jsoftbiz.utils.OS;

public final class PlatformInfo {

  private final String shortName;
  private final String fullOsName;

  private PlatformInfo() {
    OS os = OS.getOs();
    this.shortName = os.getName();
    // Joins three parts with hyphens, e.g. platform "Linux", version "5.4" and arch "amd64" give
    // "Linux-5.4-amd64".
    this.fullOsName = os.getPlatformName() + "-" + os.getVersion() + "-" + os.getArch();
  }

  private static PlatformInfo instance = null;

  /**
   * Creates the instance on the first call and returns that same object afterwards.
   */
  private static PlatformInfo getOs() {
    if (instance == null) {
      instance = new PlatformInfo();
    }
    return instance;
  }

  public static String getShortOsName() {
    return getOs().shortName;
  }

  public static String getFullOsName() {
    return getOs().fullOsName;
  }
}
