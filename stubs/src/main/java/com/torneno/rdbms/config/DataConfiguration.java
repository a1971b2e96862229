// Stand-in for the host's data configuration: reads datasource.primary and datasource.appServer.
package com.torneno.rdbms.config;

import com.google.common.base.Splitter;

import java.util.List;

public class DataConfiguration {
  public String getPrimaryDataSourceKey() {
    return System.getProperty("datasource.primary");
  }

  public List<String> getAppServerDataSourceKeys() {
    return Splitter.on(',').trimResults().omitEmptyStrings().splitToList(System.getProperty("datasource.appServer", ""));
  }
}
