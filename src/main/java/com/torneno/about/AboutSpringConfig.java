/*
 * Spring configuration that builds the three about-page collectors and both about functions, then
 * publishes the functions to the expression engine through one FunctionSupplier keyed by each
 * function's Id. The imported configurations supply the services these bean methods take as
 * parameters. Because the beans are singletons by default, both functions share the same collector
 * instances.
 */
package com.torneno.about;

import com.torneno.about.collectors.AboutGeneralInfoCollector;
import com.torneno.about.collectors.DataSourceInfoCollector;
import com.torneno.about.collectors.TopologyInfoCollector;
import com.torneno.common.config.AppianLegacyServicesSpringConfig;
import com.torneno.common.config.AppianSharedSpringConfig;
import com.torneno.common.config.BuildInfo;
import com.torneno.common.config.ConfigObjectSpringConfig;
import com.torneno.common.config.LegacyServiceProvider;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.fn.FunctionSupplier;
import com.torneno.rdbms.config.DataConfiguration;
import com.torneno.rdbms.datasource.CompositeDataSourceProvider;
import com.torneno.rdbms.datasource.DataSourceProviderSpringConfig;
import com.torneno.rdbms.datasource.DataSourceService;
import com.torneno.rdbms.datasource.DataSourceSpringConfig;
import com.torneno.record.RecordSpringConfig;
import com.torneno.record.ui.OpaqueUrlBuilder;
import com.torneno.rpa.AppianRpaSharedSpringConfig;
import com.torneno.rpa.console.info.RpaInfoSupplier;
import com.torneno.suite.SuiteConfiguration;
import com.torneno.suite.cfg.ConfigurationFactory;
import com.torneno.suite.cfg.FeatureToggleConfiguration;
import com.torneno.type.ExtendedTypeService;
import com.torneno.type.TypeSpringConfig;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ImmutableMap;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

@Configuration
@Import({
  AppianLegacyServicesSpringConfig.class,
  AppianRpaSharedSpringConfig.class,
  AppianSharedSpringConfig.class,
  ConfigObjectSpringConfig.class,
  DataSourceProviderSpringConfig.class,
  DataSourceSpringConfig.class,
  RecordSpringConfig.class,
  TypeSpringConfig.class
})
public class AboutSpringConfig {
  @Bean
  public AboutGeneralInfoCollector aboutGeneralInfoCollector(
      FeatureToggleConfiguration featureToggleConfiguration,
      SuiteConfiguration suiteConfiguration,
      BuildInfo buildInfo,
      RpaInfoSupplier rpaInfoSupplier) {
    return new AboutGeneralInfoCollector(featureToggleConfiguration, suiteConfiguration, buildInfo, rpaInfoSupplier);
  }

  @Bean
  public DataSourceInfoCollector datasourceInfoCollector(
      CompositeDataSourceProvider dsProvider,
      DataSourceService dataSourceService,
      SuiteConfiguration suiteConfig) {
    // The data configuration is fetched from ConfigurationFactory rather than injected as a bean.
    return new DataSourceInfoCollector(
        ConfigurationFactory.getConfiguration(DataConfiguration.class),
        dataSourceService,
        dsProvider,
        suiteConfig);
  }

  @Bean
  public TopologyInfoCollector topologyInfoCollector() {
    // Takes no dependencies, so it needs nothing from the imported configurations.
    return new TopologyInfoCollector();
  }

  @Bean
  public AboutPageFunction aboutPageFunction(
      DataSourceInfoCollector datasourceInfoCollector, AboutGeneralInfoCollector aboutGeneralInfoCollector, TopologyInfoCollector topologyInfoCollector) {
    // The display function is built without the topology collector, so only the export includes
    // topology information.
    return new AboutPageFunction(datasourceInfoCollector, aboutGeneralInfoCollector);
  }

  @Bean
  public AboutPageExportFunction aboutPageExportFunction(
      LegacyServiceProvider legacyServiceProvider, ExtendedTypeService extendedTypeService,
      SuiteConfiguration suiteConfiguration, OpaqueUrlBuilder opaqueUrlBuilder,
      AboutGeneralInfoCollector aboutGeneralInfoCollector,
      DataSourceInfoCollector datasourceInfoCollector, TopologyInfoCollector topologyInfoCollector) {
    // The export gets its own new ObjectMapper. The indentation settings that getJsonText switches
    // on therefore stay confined to this function and do not reach any other mapper in the
    // context.
    return new AboutPageExportFunction(
        legacyServiceProvider, extendedTypeService, suiteConfiguration,
        new ObjectMapper(), aboutGeneralInfoCollector,
        datasourceInfoCollector, topologyInfoCollector);
  }

  @Bean
  public FunctionSupplier aboutFunctions(
      AboutPageFunction aboutPageFunction, AboutPageExportFunction aboutPageExportFunction) {
    // ImmutableMap's builder throws on duplicate keys when build is called, so the two FN_ID
    // values must differ or the context fails to start.
    ImmutableMap<Id, Function> functions = ImmutableMap.<Id, Function>builder()
      .put(AboutPageFunction.FN_ID, aboutPageFunction)
      .put(AboutPageExportFunction.FN_ID, aboutPageExportFunction)
      .build();
    // The supplier hands this map of identifier to function to the expression engine, which
    // resolves both about functions through it.
    return new FunctionSupplier(functions);
  }
}
