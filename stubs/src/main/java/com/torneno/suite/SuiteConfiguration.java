// Stand-in for the host's site configuration: reads the suite.* and link.* system properties.
package com.torneno.suite;

import com.torneno.common.AppianVersion;

import java.net.URI;

public class SuiteConfiguration {
  public String getBaseUri() {
    return System.getProperty("suite.baseUri");
  }

  public String getServerAndPort() {
    URI uri = URI.create(getBaseUri());
    return uri.getPort() < 0 ? uri.getHost() : uri.getHost() + ":" + uri.getPort();
  }

  public boolean isCloud() {
    return Boolean.getBoolean("suite.cloud");
  }

  public boolean isCloudSite() {
    return isCloud();
  }

  public boolean isCloudHighAvailability() {
    return Boolean.getBoolean("suite.cloudHighAvailability");
  }

  public boolean isMultiAppserver() {
    return Boolean.getBoolean("suite.multiAppserver");
  }

  public String getAppianVersion() {
    return System.getProperty("suite.version");
  }

  public AppianVersion getAppianVersionMetadata() {
    return new AppianVersion(getAppianVersion());
  }

  public String getCommunityHomeLink() {
    return System.getProperty("link.community");
  }

  public String getHighAvailabilityInfoLink() {
    return System.getProperty("link.highAvailability");
  }

  public String getHotfixDocumentationLink() {
    return System.getProperty("link.hotfixDocs");
  }

  public String getReleaseNotesDocumentationLink() {
    return System.getProperty("link.releaseNotes");
  }

  public String getAppianComLink() {
    return System.getProperty("link.home");
  }
}
