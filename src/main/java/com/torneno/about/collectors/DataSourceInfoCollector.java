/*
 * Builds one dictionary per data source, holding its key, whether it came from app server
 * configuration, and the database and driver names and versions read from JDBC metadata. collect
 * gathers the app-server keys, with the primary key first on non-cloud sites, and then the names
 * from the data source service. It resolves each key through the provider and turns each resolved
 * source into an entry with getDsInfo. App-server entries precede service entries, and a key in
 * both lists yields two entries with different app-server flags.
 */
package com.torneno.about.collectors;

import com.torneno.core.data.Dictionary;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.util.FluentDictionary;
import com.torneno.rdbms.config.DataConfiguration;
import com.torneno.rdbms.datasource.DataSourceProvider;
import com.torneno.rdbms.datasource.DataSourceService;
import com.torneno.suite.SuiteConfiguration;
import com.google.common.collect.Lists;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.util.List;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

public class DataSourceInfoCollector {
    private static final Logger LOG = Logger.getLogger(DataSourceInfoCollector.class);
    public static final String DATA_SOURCE_KEY_KEY = "dataSourceKey";
    public static final String DATA_SOURCE_TYPE_KEY = "dataSourceType";
    public static final String DATA_SOURCE_VERSION_KEY = "dataSourceVersion";
    public static final String DATA_SOURCE_DRIVER_TYPE_KEY = "dataSourceDriverType";
    public static final String DATA_SOURCE_DRIVER_VERSION_KEY = "dataSourceDriverVersion";
    public static final String DATA_SOURCE_FROM_APP_SERVER_KEY = "dataSourceFromAppServer";
    /**
     * These are set only by the constructor.
     */
    private DataConfiguration dataConfiguration;
    private DataSourceService dataSourceService;
    private DataSourceProvider dataSourceProvider;
    private SuiteConfiguration suiteConfiguration;

    public DataSourceInfoCollector(DataConfiguration dataConfiguration,
                                   DataSourceService dataSourceService,
                                   DataSourceProvider dataSourceProvider,
                                   SuiteConfiguration suiteConfiguration) {
        this.dataConfiguration = dataConfiguration;
        this.dataSourceService = dataSourceService;
        this.dataSourceProvider = dataSourceProvider;
        this.suiteConfiguration = suiteConfiguration;
    }


    /**
     * Returns a list of dictionaries, which is empty when no key resolves to a data source.
     */
    public Value<Dictionary[]> collect() {
        LOG.debug("Collecting Data Source About Information");
        List<Dictionary> dsDictionaries = Lists.newArrayList();

        // The primary data source is only listed for non-cloud sites
        List<String> appServerDataSourceKeys = Lists.newArrayList();
        if (!suiteConfiguration.isCloud()) {
            appServerDataSourceKeys.add(dataConfiguration.getPrimaryDataSourceKey());
        }
        appServerDataSourceKeys.addAll(dataConfiguration.getAppServerDataSourceKeys());

        // The provider returns an optional, so a key with no data source is skipped silently and
        // leaves no entry.
        appServerDataSourceKeys.forEach(key -> dataSourceProvider.get(key)
                .ifPresent(ds -> dsDictionaries.add(getDsInfo(key, ds, true))));

        // Entries from the data source service carry an app-server flag of false.
        dataSourceService.getAllNames().forEach(key -> dataSourceProvider.get(key)
                .ifPresent(ds -> dsDictionaries.add(getDsInfo(key, ds, false))));

        return Type.LIST_OF_DICTIONARY.valueOf(dsDictionaries.toArray(Dictionary.EMPTY_LIST));
    }

    /**
     * Opens one connection per data source only to read its metadata. The key and app-server flag
     * are written before the connection is attempted, so they are present even on failure.
     */
    private Dictionary getDsInfo(String dsKey, DataSource dataSource, boolean fromAppServer) {
        FluentDictionary dsDictionary = FluentDictionary.create();
        dsDictionary.put(DATA_SOURCE_KEY_KEY, Type.STRING.valueOf(dsKey))
            .put(DATA_SOURCE_FROM_APP_SERVER_KEY, Type.STRING.valueOf(String.valueOf(fromAppServer)));

        // Try-with-resources closes the connection whether the metadata reads succeed or throw.
        try (Connection conn = dataSource.getConnection()) {
            DatabaseMetaData metaData = conn.getMetaData();
            dsDictionary.put(DATA_SOURCE_TYPE_KEY, Type.STRING.valueOf(metaData.getDatabaseProductName()))
                        .put(DATA_SOURCE_VERSION_KEY, Type.STRING.valueOf(metaData.getDatabaseProductVersion()))
                        .put(DATA_SOURCE_DRIVER_TYPE_KEY, Type.STRING.valueOf(metaData.getDriverName()))
                        .put(DATA_SOURCE_DRIVER_VERSION_KEY, Type.STRING.valueOf(metaData.getDriverVersion()));
            return dsDictionary.toDictionary();
        } catch (SQLException e) {
            // A SQLException does not abort collection. The entry is still returned, with the four
            // metadata keys set to empty strings, so every entry carries the same six keys. Other
            // exceptions are not caught here.
            LOG.error("unable to get info for datasource with key: " + dsKey, e);
            dsDictionary.put(DATA_SOURCE_TYPE_KEY, Type.STRING.valueOf(""))
                    .put(DATA_SOURCE_VERSION_KEY, Type.STRING.valueOf(""))
                    .put(DATA_SOURCE_DRIVER_TYPE_KEY, Type.STRING.valueOf(""))
                    .put(DATA_SOURCE_DRIVER_VERSION_KEY, Type.STRING.valueOf(""));
            return dsDictionary.toDictionary();
        }
    }

}
