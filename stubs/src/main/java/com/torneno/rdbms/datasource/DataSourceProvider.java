// Stand-in for the host's data source lookup by key.
package com.torneno.rdbms.datasource;

import java.util.Optional;

import javax.sql.DataSource;

public interface DataSourceProvider {
  Optional<DataSource> get(String key);
}
