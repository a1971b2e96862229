/*
 * Checks the whole result of the About info function evaluated through the Spring context. The
 * result is a dictionary of system information that includes the link keys, plus one metadata
 * dictionary per configured data source, read from two H2 in-memory databases. Properties are set
 * before the context starts and removed afterwards because they are JVM-wide.
 */
package com.torneno.about;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torneno.core.data.Dictionary;
import com.torneno.core.expr.AppianScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.fn.FunctionSupplier;
import com.torneno.core.expr.portable.Value;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class AboutPageFunctionTest {
  @AfterEach
  void clearSettings() {
    HostSettings.clear();
  }

  @Test
  void returnsSystemInformationWithLinksAndEachDataSourcesMetadata() throws Exception {
    // The primary key and one extra name each get their own in-memory H2 URL, so both connections
    // open without a database server.
    HostSettings.set("suite.baseUri", "https://www.example.com/suite", "suite.version", "24.3.150.0",
        "link.community", "https://community.example.com", "link.home", "https://www.example.com",
        "datasource.primary", "primary", "datasource.names", "business",
        "datasource.primary.url", "jdbc:h2:mem:primary", "datasource.business.url", "jdbc:h2:mem:business");
    // try-with-resources closes the context even when an assertion fails.
    try (AnnotationConfigApplicationContext spring = new AnnotationConfigApplicationContext(AboutSpringConfig.class)) {
      Value<?> result = spring.getBean(FunctionSupplier.class).getFunctions().get(AboutPageFunction.FN_ID)
          .eval(new EvalPath(), new Value[0], new AppianScriptContext(Locale.US, TimeZone.getTimeZone("UTC")));

      Dictionary wrapper = (Dictionary) result.getValue();
      // Key order is checked because the dictionary keeps insertion order, and this function is
      // expected to return no topology entry.
      assertEquals(List.of("systemInformation", "dataSourceInformation"), List.copyOf(wrapper.keySet()));
      Dictionary system = (Dictionary) wrapper.get("systemInformation").getValue();
      assertEquals("https://www.example.com/suite", system.get("siteUrl").getValue());
      assertEquals("https://community.example.com", system.get("communityHomeLink").getValue());
      assertEquals("https://www.example.com", system.get("appianLink").getValue());
      assertTrue(system.keySet().containsAll(List.of("highAvailabilityInfoLink", "hotfixDocsLink", "releaseNotesDocsLink")));

      // Expects the primary data source first, then the keys from datasource.names in their listed
      // order.
      Dictionary[] dataSources = (Dictionary[]) wrapper.get("dataSourceInformation").getValue();
      assertEquals(2, dataSources.length);
      assertEquals("primary", dataSources[0].get("dataSourceKey").getValue());
      assertEquals("business", dataSources[1].get("dataSourceKey").getValue());
      // The metadata comes from live H2 connections, so the expected versions are read from the H2
      // library rather than fixed strings.
      for (Dictionary dataSource : dataSources) {
        assertEquals("H2", dataSource.get("dataSourceType").getValue());
        assertEquals(org.h2.engine.Constants.FULL_VERSION, dataSource.get("dataSourceVersion").getValue());
        assertEquals("H2 JDBC Driver", dataSource.get("dataSourceDriverType").getValue());
        assertEquals(org.h2.engine.Constants.FULL_VERSION, dataSource.get("dataSourceDriverVersion").getValue());
      }
    }
  }
}
