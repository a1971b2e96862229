// Stand-in for the host's data source provider configuration.
package com.torneno.rdbms.datasource;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class DataSourceProviderSpringConfig {
  @Bean
  public CompositeDataSourceProvider compositeDataSourceProvider() {
    return new CompositeDataSourceProvider();
  }
}
