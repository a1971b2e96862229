/*
 * Gathers system configuration, data-source details and, when it can, topology details into one
 * dictionary, turns it into indented JSON and writes that into a single stored document whose id
 * is returned. eval builds the dictionary and then, running as administrator, has
 * getDocumentDownloadId open an upload stream from getContentOutputStream and write the text from
 * getJsonText. The document is found by a fixed UUID: the first export creates it, and later
 * exports rename and overwrite it. Failures are logged instead of thrown, so a failed export
 * returns a document value built from a null id.
 */
package com.torneno.about;

import com.torneno.about.collectors.AboutGeneralInfoCollector;
import com.torneno.about.collectors.DataSourceInfoCollector;
import com.torneno.about.collectors.TopologyInfoCollector;
import com.torneno.common.config.LegacyServiceProvider;
import com.torneno.content.ExtendedContentService;
import com.torneno.core.data.Dictionary;
import com.torneno.core.data.TimestampWithTimezone;
import com.torneno.core.expr.AppianScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.util.FluentDictionary;
import com.torneno.security.auth.SpringSecurityContextHelper;
import com.torneno.security.authz.SystemRoleAeImpl;
import com.torneno.suite.SuiteConfiguration;
import com.torneno.suiteapi.common.exceptions.AppianStorageException;
import com.torneno.suiteapi.common.exceptions.InvalidVersionException;
import com.torneno.suiteapi.common.exceptions.PrivilegeException;
import com.torneno.suiteapi.common.exceptions.StorageLimitException;
import com.torneno.suiteapi.content.Content;
import com.torneno.suiteapi.content.ContentConstants;
import com.torneno.suiteapi.content.ContentRoleMap;
import com.torneno.suiteapi.content.ContentUploadOutputStream;
import com.torneno.suiteapi.content.exceptions.DuplicateUuidException;
import com.torneno.suiteapi.content.exceptions.IllegalRecursionException;
import com.torneno.suiteapi.content.exceptions.InsufficientNameUniquenessException;
import com.torneno.suiteapi.content.exceptions.InvalidContentException;
import com.torneno.suiteapi.knowledge.Document;
import com.torneno.type.ExtendedTypeService;
import com.torneno.type.json.JsonContext;
import com.torneno.type.json.JsonConverter;
import com.torneno.util.BundleUtils;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.util.DefaultIndenter;
import com.fasterxml.jackson.core.util.DefaultPrettyPrinter;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.google.common.base.Throwables;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.ResourceBundle;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

public class AboutPageExportFunction extends Function {
  /**
   * AboutSpringConfig registers this function under this identifier.
   */
  public static final Id FN_ID = new Id(Domain.SYS, "exportAboutInfo_appian_internal");
  private static final Logger LOG = Logger.getLogger(AboutPageExportFunction.class);
  /**
   * Gives year, month and day, then hours and minutes with no separator. There are no seconds, so
   * two exports in the same minute get the same name suffix.
   */
  private static final String EXPORT_TIMESTAMP_FORMAT = "yyyy_MM_dd_HHmm";
  /**
   * Every export looks up this UUID, so all exports share one stored document instead of piling up
   * new ones.
   */
  private static final String ABOUT_APPIAN_EXPORT_DOC_UUID = "SYSTEM_DOCUMENT_ABOUT_APPIAN_DATA";

  private final DateTimeFormatter timestampFormatter;
  private final LegacyServiceProvider legacyServiceProvider;
  private final ExtendedTypeService extendedTypeService;
  private final SuiteConfiguration suiteConfiguration;
  private final ObjectMapper objectMapper;
  private final AboutGeneralInfoCollector aboutGeneralInfoCollector;
  private final DataSourceInfoCollector datasourceInfoCollector;
  private final TopologyInfoCollector topologyInfoCollector;

  public AboutPageExportFunction(
      LegacyServiceProvider legacyServiceProvider, ExtendedTypeService extendedTypeService,
      SuiteConfiguration suiteConfiguration, ObjectMapper objectMapper,
      AboutGeneralInfoCollector aboutGeneralInfoCollector,
      DataSourceInfoCollector datasourceInfoCollector, TopologyInfoCollector topologyInfoCollector) {
    this.legacyServiceProvider = legacyServiceProvider;
    this.extendedTypeService = extendedTypeService;
    this.suiteConfiguration = suiteConfiguration;
    this.objectMapper = objectMapper;
    this.aboutGeneralInfoCollector = aboutGeneralInfoCollector;
    this.datasourceInfoCollector = datasourceInfoCollector;
    this.topologyInfoCollector = topologyInfoCollector;
    // The zone is pinned to GMT because an Instant carries no zone and formatting its date fields
    // would fail without one. As a result, file names do not follow the user's time zone.
    this.timestampFormatter = DateTimeFormatter.ofPattern(EXPORT_TIMESTAMP_FORMAT).withZone(ZoneId.of("GMT"));
  }

  /**
   * Collects configuration and system data about the installation, stores into an object, and exports into a json file.
   * @param evalPath
   * @param value
   * @param context
   * @return Document id to download the collected information into a Json file.
   * @throws ScriptException
   */
  @Override
  public Value<Integer> eval(EvalPath evalPath, Value[] value, AppianScriptContext context)
      throws ScriptException {
    LOG.debug("Collecting About Page info for exporting");
    // Stays null if any step below fails, and that null is what gets wrapped as the returned
    // document value.
    Integer documentId = null;
    try {
      // The two keys reuse AboutPageFunction's constants, so the export and the page share key
      // names. System information is collected with false here, while the page passes true.
      FluentDictionary wrapperDictionary = FluentDictionary.create();
      // Uses the script context's time and the session's time zone, unlike the GMT timestamp in
      // the file name.
      wrapperDictionary.put("exportedOn", Type.TIMESTAMP_WITH_TZ.valueOf(new TimestampWithTimezone(
          context.getCurrentTimestamp(),
          context.getSession().getTimeZone())));
      // configuration values from system
      wrapperDictionary.put(AboutPageFunction.SYSTEM_INFORMATION_KEY, aboutGeneralInfoCollector.collect(false))
      // collect datasources
      .put(AboutPageFunction.DATA_SOURCE_INFORMATION_KEY, datasourceInfoCollector.collect());
      // collect topology details
      try {
        // Topology is optional. An IOException is logged and the export goes on without the
        // "topologyInformation" key, while any other exception reaches the outer catch and aborts
        // the export.
        wrapperDictionary.put("topologyInformation", topologyInfoCollector.collect());
      } catch (IOException e) {
        LOG.error("Failed to collect Topology information", e);
      }

      Value<Dictionary> dictionaryValue = wrapperDictionary.toValue();
      // Creating the document and setting its roles run with administrator rights whatever the
      // caller's rights are. The helper returns Object, hence the cast.
      documentId = (Integer) SpringSecurityContextHelper.runAsAdminWithException(() -> getDocumentDownloadId(dictionaryValue, context.getLocale()));
    } catch (Exception e) {
      // Any failure, including exceptions rethrown from getDocumentDownloadId, ends here, and the
      // caller receives no exception.
      LOG.error("Failed export About Appian information", e);
    }
    return Type.DOCUMENT.valueOf(documentId);
  }

  /**
   * Opens the upload stream, writes the JSON into it and reads the content id from the stream
   * before try-with-resources closes it. Checked exceptions are rethrown unchecked through
   * Throwables.propagate so the administrator lambda can throw them.
   */
  private Integer getDocumentDownloadId(Value<Dictionary> dictionaryValue, Locale locale) {
    Long documentId;
    try (ContentUploadOutputStream contentOutputStream = getContentOutputStream(locale)) {
      String jsonText = getJsonText(dictionaryValue);
      IOUtils.write(jsonText, contentOutputStream);
      documentId = contentOutputStream.getContentId();
    } catch (Exception e) {
      throw Throwables.propagate(e);
    }
    // Content ids are Long but the document value is Integer, so intValue keeps only the low 32
    // bits of an id above the int range.
    return documentId.intValue();
  }

  /**
   * Returns a stream into the fixed-UUID document. It creates the document at the knowledge root
   * on the first export, and on later exports refreshes its name and overwrites it in place.
   */
  private ContentUploadOutputStream getContentOutputStream(Locale locale) throws InvalidContentException, StorageLimitException, PrivilegeException, InsufficientNameUniquenessException, DuplicateUuidException, FileNotFoundException, InvalidVersionException, IllegalRecursionException, AppianStorageException {
    ExtendedContentService contentService = legacyServiceProvider.getExtendedContentService();
    Long documentId = contentService.getIdByUuid(ABOUT_APPIAN_EXPORT_DOC_UUID);
    // Null means no earlier export has created the document yet.
    if (documentId == null) {
      Document document = new Document(ContentConstants.KNOWLEDGE_ROOT, getFileName(locale), "json");
      document.setUuid(ABOUT_APPIAN_EXPORT_DOC_UUID);
      // security and visibility flags for the system-owned export document
      document.setSecurity(1);
      document.removeSecurity(14);
      document.setVisibility(4);
      // The JSON is later written into the upload stream returned here.
      ContentUploadOutputStream newDocument = contentService.uploadDocument(document, ContentConstants.UNIQUE_NONE);
      // Marks the new document as not public and adds the designer system group to its readers
      // role.
      ContentRoleMap rolemap = new ContentRoleMap();
      rolemap.setPublic(false);
      rolemap.addActorsToRole("readers", "groups", new Long[]{SystemRoleAeImpl.DESIGNER.getGroupId()});
      // Runs after the upload because the role map needs the content id, which only exists once
      // uploadDocument has returned the stream.
      contentService.setRoleMap(newDocument.getContentId(), rolemap, false);
      return newDocument;
    }
    Content document = contentService.getVersion(documentId, ContentConstants.VERSION_CURRENT);
    // Only the name column is listed, so updateFields changes the name and leaves the other fields
    // alone.
    Integer[] nameField = {Content.COLUMN_NAME};
    // The name is refreshed on every export so that it carries the current timestamp.
    document.setName(getFileName(locale));
    contentService.updateFields(document, nameField, ContentConstants.UNIQUE_NONE);
    // Overwriting keeps the same content id, so repeated exports return the same document id.
    return contentService.overwriteDocument(documentId);
  }

  /**
   * Works in two passes. JsonConverter first turns the typed dictionary into compact JSON, then
   * Jackson parses that into plain maps and lists and writes them back out indented.
   */
  private String getJsonText(Value<Dictionary> dictionaryValue) throws JsonProcessingException {
    JsonContext jsonContext = new JsonContext(extendedTypeService).useNativeOutput();
    String json = JsonConverter.toJson(dictionaryValue.toTypedValue(), jsonContext);
    // Use pretty JSON
    Object jsonObject = objectMapper.readValue(json, Object.class);
    // This changes the injected mapper itself, so the setting stays on for later calls.
    objectMapper.enable(SerializationFeature.INDENT_OUTPUT);
    DefaultPrettyPrinter prettyPrinter = new DefaultPrettyPrinter();
    // Puts each array element on its own line, which Jackson's default printer does not do for
    // arrays.
    prettyPrinter.indentArraysWith(DefaultIndenter.SYSTEM_LINEFEED_INSTANCE);
    return objectMapper.setDefaultPrettyPrinter(prettyPrinter).writeValueAsString(jsonObject);
  }
  /**
   * Builds prefix-site-timestamp. The prefix comes from the locale's bundle, the site from
   * getSiteName and the timestamp is GMT down to the minute.
   */
  private String getFileName(Locale locale) {
    final String BUNDLE_NAME = "text.java.com.torneno.core.about.AboutPage";
    ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
    // Uses Instant.now rather than the context timestamp, so the name and exportedOn can differ
    // slightly.
    return BundleUtils.getText(bundle, "form.download.file.name.prefix") + "-" + getSiteName() + "-" + timestampFormatter.format(Instant.now());
  }

  private String getSiteName(){
    String hostName = suiteConfiguration.getServerAndPort();
    hostName = hostName.startsWith("www.") ? hostName.substring(4) : hostName;
    return hostName.split("\\.")[0];
  }
}
