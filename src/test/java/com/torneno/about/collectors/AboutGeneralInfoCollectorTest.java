/*
 * Exercises the general information collector directly, without Spring. System properties are
 * changed between calls on the same collector, and the results follow, so the collector reads its
 * settings on each collect call. The tests cover cloud and on-premises fields, the RPA and
 * autoscale toggles, the heap figure and when the link keys appear.
 */
package com.torneno.about.collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torneno.about.HostSettings;
import com.torneno.common.config.BuildInfo;
import com.torneno.core.data.Dictionary;
import com.torneno.rpa.console.info.RpaInfoSupplier;
import com.torneno.suite.SuiteConfiguration;
import com.torneno.suite.cfg.FeatureToggleConfiguration;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class AboutGeneralInfoCollectorTest {
  private static final List<String> LINK_KEYS = List.of("communityHomeLink", "highAvailabilityInfoLink",
      "hotfixDocsLink", "releaseNotesDocsLink", "appianLink");

  /**
   * JUnit creates a new test instance for each test method by default, so each test gets its own
   * collector.
   */
  private final AboutGeneralInfoCollector collector = new AboutGeneralInfoCollector(
      new FeatureToggleConfiguration(), new SuiteConfiguration(), new BuildInfo(), new RpaInfoSupplier());

  @AfterEach
  void clearSettings() {
    HostSettings.clear();
  }

  private Dictionary collect(boolean includeLinks) {
    return collector.collect(includeLinks).getValue();
  }

  @Test
  void cloudSitesShowHighAvailabilityAndShortVersionOtherSitesJavaOsAndFullVersion() {
    HostSettings.set("suite.version", "24.3.150.0", "suite.cloud", "true", "suite.cloudHighAvailability", "true");
    Dictionary cloud = collect(false);
    assertEquals("true", cloud.get("isAppianCloudHA").getValue());
    assertEquals("false", cloud.get("isMultipleAppServer").getValue());
    assertFalse(cloud.containsKey("javaVersion") || cloud.containsKey("operatingSystemInformation"));
    assertEquals("24.3", cloud.get("appianVersion").getValue());

    // Only the cloud flag changes while high availability stays set, yet both cloud keys
    // disappear, so they depend on the cloud flag alone.
    HostSettings.set("suite.cloud", "false");
    Dictionary onPremises = collect(false);
    assertFalse(onPremises.containsKey("isAppianCloudHA") || onPremises.containsKey("isMultipleAppServer"));
    assertEquals(System.getProperty("java.runtime.version"), onPremises.get("javaVersion").getValue());
    assertTrue(onPremises.containsKey("operatingSystemInformation"));
    assertEquals("24.3.150.0", onPremises.get("appianVersion").getValue());
  }

  @Test
  void rpaIsShownOnlyWithTheToggleOnAndAReportedVersion() {
    // A version by itself is not enough. Over three steps the test shows that RPA is reported only
    // when both the toggle and a version are present.
    HostSettings.set("rpa.version", "9.1");
    assertEquals("false", collect(false).get("isAppianRPA").getValue());
    assertFalse(collect(false).containsKey("rpaVersion"));

    HostSettings.set("toggle.rpa", "true");
    assertEquals("true", collect(false).get("isAppianRPA").getValue());
    assertEquals("9.1", collect(false).get("rpaVersion").getValue());

    System.clearProperty("rpa.version");
    assertEquals("false", collect(false).get("isAppianRPA").getValue());
    assertFalse(collect(false).containsKey("rpaVersion"));
  }

  @Test
  void autoscaleEnginesCountOnlyWithTheBuildTimeToggleAndEnabledIsABoolean() {
    // The engine count follows the build-time toggle and reads 0 without it, even with a replica
    // count of 4. The enabled flag follows the runtime toggle and, unlike the other flags, is a
    // Boolean.
    HostSettings.set("epex.maxReplicaCount", "4", "toggle.epexRuntime", "true");
    assertEquals("0", collect(false).get("maxNumberAutoscaleEngines").getValue());
    assertEquals(Boolean.TRUE, collect(false).get("isAutoscaleEnabled").getValue());

    HostSettings.set("toggle.epexBuildTime", "true", "toggle.epexRuntime", "false");
    assertEquals("4", collect(false).get("maxNumberAutoscaleEngines").getValue());
    assertEquals(Boolean.FALSE, collect(false).get("isAutoscaleEnabled").getValue());
  }

  @Test
  void maximumHeapIsTheJvmsMaximumAndLinksComeOnlyWhenAsked() {
    Dictionary withoutLinks = collect(false);
    // Heap in whole mebibytes by integer division: a maxMemory of 4294967296 bytes gives 4096 MB.
    assertEquals(Runtime.getRuntime().maxMemory() / 1048576L + " MB", withoutLinks.get("maximumHeap").getValue());
    assertTrue(LINK_KEYS.stream().noneMatch(withoutLinks::containsKey));
    assertTrue(collect(true).keySet().containsAll(LINK_KEYS));
  }
}
