// Stand-in for the host's data source service configuration.
package com.torneno.rdbms.datasource;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class DataSourceSpringConfig {
  @Bean
  public DataSourceService dataSourceService() {
    return new DataSourceService();
  }
}
