// Stand-in for the host's data source service: reads the datasource.names system property.
package com.torneno.rdbms.datasource;

import com.google.common.base.Splitter;

import java.util.List;

public class DataSourceService {
  public List<String> getAllNames() {
    return Splitter.on(',').trimResults().omitEmptyStrings().splitToList(System.getProperty("datasource.names", ""));
  }
}
