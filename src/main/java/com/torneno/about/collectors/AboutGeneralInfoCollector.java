/*
 * Builds one dictionary of general site facts: site URL, cloud and RPA flags, product and RPA
 * versions, Java and OS details for non-cloud sites, maximum heap, execution engine count,
 * autoscale settings, build revision and, on request, five documentation links. Each value is read
 * fresh on every collect call, from the injected configuration, build info and RPA supplier and
 * from static lookups (the runtime, the service locator and the configuration factory). Every
 * value is stored as a string, so flags and counts appear as "true"/"false" and decimal text,
 * except the autoscale flag, which is stored as a boolean value.
 */
package com.torneno.about.collectors;

import com.appian.komodo.config.EngineName;
import com.torneno.about.utils.PlatformInfo;
import com.torneno.common.AppianVersion;
import com.torneno.common.config.BuildInfo;
import com.torneno.core.data.Dictionary;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.util.FluentDictionary;
import com.torneno.expr.server.environment.epex.EPExConfiguration;
import com.torneno.rpa.console.info.RpaInfoSupplier;
import com.torneno.suite.SuiteConfiguration;
import com.torneno.suite.cfg.ConfigurationFactory;
import com.torneno.suite.cfg.FeatureToggleConfiguration;
import com.torneno.suiteapi.common.ServiceLocator;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

public class AboutGeneralInfoCollector {
    private static final Logger LOG = Logger.getLogger(AboutGeneralInfoCollector.class);
    /**
     * The public key constants let callers read entries out of the returned dictionary;
     * IS_AUTOSCALE_ENABLED has no _KEY suffix but is used as a key in the same way.
     */
    public static final String SITE_URL_KEY = "siteUrl";
    public static final String IS_APPIAN_CLOUD_KEY = "isAppianCloud";
    public static final String IS_APPIAN_RPA_KEY = "isAppianRPA";
    public static final String IS_APPIAN_CLOUD_HA_KEY = "isAppianCloudHA";
    public static final String IS_MULTIPLE_APP_SERVER_KEY = "isMultipleAppServer";

    public static final String IS_AUTOSCALE_ENABLED = "isAutoscaleEnabled";
    public static final String APPIAN_VERSION_KEY = "appianVersion";
    public static final String RPA_VERSION_KEY = "rpaVersion";
    public static final String JAVA_VERSION_KEY = "javaVersion";
    public static final String OPERATING_SYSTEM_INFORMATION_KEY = "operatingSystemInformation";
    public static final String MAXIMUM_HEAP_KEY = "maximumHeap";
    public static final String NUMBER_EXECUTION_ENGINES_KEY = "numberExecutionEngines";
    public static final String NUMBER_MAX_AUTOSCALE_ENGINES_KEY = "maxNumberAutoscaleEngines";
    public static final String BUILD_REVISION_KEY = "buildRevision";
    public static final String COMMUNITY_HOME_LINK_KEY = "communityHomeLink";
    public static final String HIGH_AVAILABILITY_INFO_LINK_KEY = "highAvailabilityInfoLink";

    public static final String HOTFIX_DOCS_LINK_KEY = "hotfixDocsLink";
    public static final String RELEASE_NOTES_DOCS_LINK_KEY = "releaseNotesDocsLink";
    public static final String APPIAN_LINK_KEY = "appianLink";

    /**
     * These are assigned only in the constructor in the shown code.
     */
    private FeatureToggleConfiguration featureToggleConfiguration;
    private SuiteConfiguration suiteConfiguration;
    private BuildInfo buildInfo;
    private final RpaInfoSupplier rpaInfoSupplier;

    public AboutGeneralInfoCollector (
            FeatureToggleConfiguration featureToggleConfiguration,
            SuiteConfiguration suiteConfiguration,
            BuildInfo buildInfo,
            RpaInfoSupplier rpaInfoSupplier) {
        this.featureToggleConfiguration = featureToggleConfiguration;
        this.suiteConfiguration = suiteConfiguration;
        this.buildInfo = buildInfo;
        this.rpaInfoSupplier = rpaInfoSupplier;
    }

    /**
     * Which keys appear depends on the site. Cloud sites get the HA and multi-app-server flags,
     * and other sites get the Java and OS entries instead. The RPA version appears only when the
     * toggle is on and a version is reported. The five link keys appear only when includeLinks is
     * true.
     */
    public Value<Dictionary> collect(boolean includeLinks) {
        LOG.debug("Collecting General About Information, Including Links:" + includeLinks);
        FluentDictionary dictionary = FluentDictionary.create();
        dictionary.put(SITE_URL_KEY, Type.STRING.valueOf(suiteConfiguration.getBaseUri()))
                .put(IS_APPIAN_CLOUD_KEY, Type.STRING.valueOf(String.valueOf(suiteConfiguration.isCloud())));

        if (suiteConfiguration.isCloud()) {
            dictionary.put(IS_APPIAN_CLOUD_HA_KEY, Type.STRING.valueOf(String.valueOf(suiteConfiguration.isCloudHighAvailability())))
                      .put(IS_MULTIPLE_APP_SERVER_KEY, Type.STRING.valueOf(String.valueOf(suiteConfiguration.isMultiAppserver())));
        }

        // The flag is written as "false" up front so the key is present even when RPA is disabled
        // or reports no version. It is put again as "true" below only when a version exists.
        dictionary.put(IS_APPIAN_RPA_KEY, Type.STRING.valueOf("false"));
        if (featureToggleConfiguration.isAppianRpaEnabled()) {
            // A null version is treated as RPA not being available, so neither the "true" flag nor
            // the version key is written.
            String rpaVersion = rpaInfoSupplier.getRpaInfo().getVersion();
            if (rpaVersion != null) {
                dictionary.put(IS_APPIAN_RPA_KEY, Type.STRING.valueOf("true"));
                dictionary.put(RPA_VERSION_KEY, Type.STRING.valueOf(rpaVersion));
            }
        }
        dictionary.put(APPIAN_VERSION_KEY, Type.STRING.valueOf(getAppianVersion()));
        if (!suiteConfiguration.isCloud()) {
            // The java.runtime.version system property of the running JVM is used, and this entry
            // is only added on non-cloud sites.
            dictionary.put(JAVA_VERSION_KEY, Type.STRING.valueOf(System.getProperty("java.runtime.version")))
                      .put(OPERATING_SYSTEM_INFORMATION_KEY,
                           Type.STRING.valueOf(suiteConfiguration.isCloud() ? PlatformInfo.getShortOsName()
                                                                            : PlatformInfo.getFullOsName()));
        }
        // Runtime.maxMemory() in bytes divided by 1048576 with integer truncation, so 2147483648
        // bytes gives "2048 MB". The engine count is the number of engine ids registered under the
        // EXECUTION name.
        dictionary.put(MAXIMUM_HEAP_KEY, Type.STRING.valueOf(Runtime.getRuntime().maxMemory() / FileUtils.ONE_MB + " MB"))
                .put(NUMBER_EXECUTION_ENGINES_KEY, Type.STRING.valueOf(String.valueOf(ServiceLocator.getPrimary().getConnectionManager()
                .getEngineIdsByEngineName(EngineName.EXECUTION).size())))
                .put(IS_AUTOSCALE_ENABLED, Type.getBooleanValue(featureToggleConfiguration.isEPExRuntimeEnabled()))
                .put(NUMBER_MAX_AUTOSCALE_ENGINES_KEY, Type.STRING.valueOf(getMaxReplicaCount()))
                .put(BUILD_REVISION_KEY, Type.STRING.valueOf(buildInfo.getBuildRevision()));

        // Links come straight from the suite configuration.
        if (includeLinks) {
            dictionary.put(COMMUNITY_HOME_LINK_KEY, Type.STRING.valueOf(suiteConfiguration.getCommunityHomeLink()))
                    .put(HIGH_AVAILABILITY_INFO_LINK_KEY, Type.STRING.valueOf(suiteConfiguration.getHighAvailabilityInfoLink()))
                    .put(HOTFIX_DOCS_LINK_KEY, Type.STRING.valueOf(suiteConfiguration.getHotfixDocumentationLink()))
                    .put(RELEASE_NOTES_DOCS_LINK_KEY, Type.STRING.valueOf(suiteConfiguration.getReleaseNotesDocumentationLink()))
                    .put(APPIAN_LINK_KEY, Type.STRING.valueOf(suiteConfiguration.getAppianComLink()));
        }

        // The dictionary is converted to a Value so callers receive it as an expression value.
        return dictionary.toValue();
    }

    /**
     * The choice uses isCloudSite, a separate check from the isCloud used in collect. For a cloud
     * site with major 23 and minor 1, the result is "23.1". Any other site returns the configured
     * version string unchanged.
     */
    private String getAppianVersion() {
        if (suiteConfiguration.isCloudSite()) {
            AppianVersion appianVersionMetadata = suiteConfiguration.getAppianVersionMetadata();
            // Cloud sites show only the major.minor version
            return appianVersionMetadata.getMajor() + "." + appianVersionMetadata.getMinor();
        } else {
            return suiteConfiguration.getAppianVersion();
        }
    }

    /**
     * Yields "0" when the build-time toggle is off. The autoscale flag in collect uses the runtime
     * toggle instead, so the flag and this count can disagree.
     */
    private String getMaxReplicaCount() {
        int maxReplica = 0;
        // The replica count is only read when the EPEx build time toggle is enabled
        if (featureToggleConfiguration.isEPExBuildTimeEnabled()) {
            EPExConfiguration configuration = ConfigurationFactory.getConfiguration(EPExConfiguration.class);
            maxReplica = configuration.getMaxReplicaCount();
        }
        return String.valueOf(maxReplica);
    }
}
