/*
 * Returns a dictionary for the about page with two entries: system information from the general
 * collector and data-source information from the data-source collector. The entries use the same
 * keys that the export function writes. Arguments and context are ignored, and each call collects
 * afresh.
 */
package com.torneno.about;

import com.torneno.about.collectors.AboutGeneralInfoCollector;
import com.torneno.about.collectors.DataSourceInfoCollector;
import com.torneno.core.data.Dictionary;
import com.torneno.core.expr.AppianScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.util.FluentDictionary;

import org.apache.log4j.Logger;

public class AboutPageFunction extends Function {
  public static final Id FN_ID = new Id(Domain.SYS, "aboutInfo_appian_internal");
  private static final Logger LOG = Logger.getLogger(AboutPageFunction.class);

  /**
   * Shared with AboutPageExportFunction so that the page and the exported JSON use identical key
   * names.
   */
  public static final String SYSTEM_INFORMATION_KEY = "systemInformation";
  public static final String DATA_SOURCE_INFORMATION_KEY = "dataSourceInformation";

  private DataSourceInfoCollector datasourceInfoCollector;
  private AboutGeneralInfoCollector aboutGeneralInfoCollector;

  public AboutPageFunction(DataSourceInfoCollector datasourceInfoCollector, AboutGeneralInfoCollector aboutGeneralInfoCollector) {
    this.datasourceInfoCollector = datasourceInfoCollector;
    this.aboutGeneralInfoCollector = aboutGeneralInfoCollector;
  }

  @Override
  public Value<Dictionary> eval(EvalPath evalPath, Value[] value, AppianScriptContext context) throws ScriptException {
    LOG.debug("Collecting About Page Info");
    FluentDictionary wrapperDictionary = FluentDictionary.create();
    // Passes true, whereas the export passes false. There is no topology entry here, and an
    // exception from a collector propagates to the caller instead of being logged.
    wrapperDictionary.put(SYSTEM_INFORMATION_KEY, aboutGeneralInfoCollector.collect(true))
    .put(DATA_SOURCE_INFORMATION_KEY, datasourceInfoCollector.collect());
    return wrapperDictionary.toValue();
  }

}
