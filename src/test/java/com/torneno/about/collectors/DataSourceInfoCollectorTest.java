/*
 * Checks how the data source collector orders, labels and fills the entries it builds from
 * datasource system properties. It reads these through the data configuration, data source
 * service, provider and suite configuration handed straight to its constructor.
 */
package com.torneno.about.collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torneno.about.HostSettings;
import com.torneno.core.data.Dictionary;
import com.torneno.rdbms.config.DataConfiguration;
import com.torneno.rdbms.datasource.CompositeDataSourceProvider;
import com.torneno.rdbms.datasource.DataSourceService;
import com.torneno.suite.SuiteConfiguration;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DataSourceInfoCollectorTest {
  private final DataSourceInfoCollector collector = new DataSourceInfoCollector(
      new DataConfiguration(), new DataSourceService(), new CompositeDataSourceProvider(), new SuiteConfiguration());

  @AfterEach
  void clearSettings() {
    HostSettings.clear();
  }

  /**
   * Renders each entry as key:origin, where an origin of true marks a data source from the
   * app-server list.
   */
  private List<String> keysAndOrigins() {
    return Arrays.stream(collector.collect().getValue())
        .map(ds -> ds.get("dataSourceKey").getValue() + ":" + ds.get("dataSourceFromAppServer").getValue())
        .collect(Collectors.toList());
  }

  @Test
  void appServerKeysComeFirstLedByThePrimaryOnlyOffCloudAndUnknownKeysAreSkipped() {
    // The key unknown has no URL and is expected in neither list. The space after the comma in the
    // app-server list is trimmed away.
    HostSettings.set("datasource.primary", "primary", "datasource.appServer", "app, unknown",
        "datasource.names", "unknown,business",
        "datasource.primary.url", "jdbc:h2:mem:primary", "datasource.app.url", "jdbc:h2:mem:app",
        "datasource.business.url", "jdbc:h2:mem:business");
    assertEquals(List.of("primary:true", "app:true", "business:false"), keysAndOrigins());

    // On cloud the primary key is no longer listed at all, while app-server keys still come before
    // the named ones.
    HostSettings.set("suite.cloud", "true");
    assertEquals(List.of("app:true", "business:false"), keysAndOrigins());
  }

  @Test
  void aFailingConnectionGivesEmptyMetadataAndNoDataSourcesAnEmptyList() {
    // With nothing configured, the collector gives an empty array, not null.
    assertEquals(0, collector.collect().getValue().length);

    // No JDBC driver accepts this URL, so its connection fails. Its entry still appears, in list
    // order, with all four metadata values as empty strings, and the next source is read normally.
    HostSettings.set("datasource.names", "broken,business",
        "datasource.broken.url", "jdbc:nosuchdriver:db", "datasource.business.url", "jdbc:h2:mem:business");
    Dictionary[] dataSources = collector.collect().getValue();
    assertEquals(2, dataSources.length);
    for (String key : List.of("dataSourceType", "dataSourceVersion", "dataSourceDriverType", "dataSourceDriverVersion")) {
      assertEquals("", dataSources[0].get(key).getValue());
    }
    assertEquals("H2", dataSources[1].get("dataSourceType").getValue());
  }
}
