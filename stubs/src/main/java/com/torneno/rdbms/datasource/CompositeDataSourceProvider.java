// Stand-in for the host's data source provider: a JDBC data source from the
// datasource.<key>.url, .user and .password system properties.
package com.torneno.rdbms.datasource;

import java.util.Optional;

import javax.sql.DataSource;

import org.springframework.jdbc.datasource.DriverManagerDataSource;

public class CompositeDataSourceProvider implements DataSourceProvider {
  @Override
  public Optional<DataSource> get(String key) {
    String prefix = "datasource." + key + ".";
    return Optional.ofNullable(System.getProperty(prefix + "url")).map(url -> new DriverManagerDataSource(
        url, System.getProperty(prefix + "user", ""), System.getProperty(prefix + "password", "")));
  }
}
