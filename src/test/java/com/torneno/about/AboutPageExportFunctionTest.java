/*
 * Drives the export function through a Spring context built from the About config, then reads back
 * the document it stored in the content service. Each test sets system properties with
 * HostSettings before the context starts. export() evaluates the function with no arguments.
 * stored() finds the stored record by the returned id. The properties are JVM-wide, so stop()
 * removes them after every test.
 */
package com.torneno.about;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torneno.common.config.LegacyServiceProvider;
import com.torneno.content.ExtendedContentService;
import com.torneno.content.ExtendedContentService.StoredDocument;
import com.torneno.core.expr.AppianScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.fn.FunctionSupplier;
import com.torneno.core.expr.portable.Value;
import com.torneno.security.authz.SystemRoleAeImpl;
import com.torneno.suiteapi.content.ContentConstants;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ImmutableList;

import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class AboutPageExportFunctionTest {
  private AnnotationConfigApplicationContext spring;

  @BeforeEach
  void start(@TempDir Path folder) {
    // Points the topology path at a file the temp folder never holds, so by default the export
    // runs without topology.
    HostSettings.set("suite.baseUri", "https://www.example.com/suite", "build.revision", "r1",
        "topology.file", folder.resolve("missing.xml").toString());
    spring = new AnnotationConfigApplicationContext(AboutSpringConfig.class);
  }

  @AfterEach
  void stop() {
    spring.close();
    HostSettings.clear();
  }

  /**
   * Evaluates the export with a US locale and a Tokyo session zone. The cast expects a document id
   * as an Integer. The last test checks that a failing export yields null here rather than a
   * thrown error.
   */
  private Integer export() throws Exception {
    return (Integer) spring.getBean(FunctionSupplier.class).getFunctions().get(AboutPageExportFunction.FN_ID)
        .eval(new EvalPath(), new Value[0], new AppianScriptContext(Locale.US, TimeZone.getTimeZone("Asia/Tokyo")))
        .getValue();
  }

  /**
   * Unboxing with longValue throws NullPointerException for a null id, so call this only after an
   * export that succeeded.
   */
  private StoredDocument stored(Integer id) {
    ExtendedContentService contentService = spring.getBean(LegacyServiceProvider.class).getExtendedContentService();
    return contentService.getStoredDocument(id.longValue());
  }

  /**
   * Minute-precision stamp in GMT, the form the test expects in the document name even though the
   * session zone is Tokyo.
   */
  private static String stamp() {
    SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HHmm");
    format.setTimeZone(TimeZone.getTimeZone("GMT"));
    return format.format(new Date());
  }

  @Test
  void createsOneSystemDocumentThenRenamesAndOverwritesIt() throws Exception {
    HostSettings.set("topology.file", "stubs/topology.xml");
    // Stamps taken on both sides of the export let the name check pass when the export crosses a
    // minute boundary.
    String before = stamp();
    Integer id = export();
    String after = stamp();

    StoredDocument document = stored(id);
    assertEquals(ContentConstants.KNOWLEDGE_ROOT, document.document.getParent());
    assertEquals("SYSTEM_DOCUMENT_ABOUT_APPIAN_DATA", document.document.getUuid());
    assertFalse(document.roleMap.isPublic());
    assertEquals(List.of(SystemRoleAeImpl.DESIGNER.getGroupId()), document.roleMap.getActors("readers", "groups"));
    String name = document.document.getName();
    assertTrue(name.equals("About-example-" + before) || name.equals("About-example-" + after), name);
    // Expects pretty-printed output with a two-space indent and exportedOn as the first field.
    assertTrue(document.text.startsWith("{\n  \"exportedOn\" : \""), document.text);
    JsonNode json = new ObjectMapper().readTree(document.text);
    assertEquals(List.of("exportedOn", "systemInformation", "dataSourceInformation", "topologyInformation"),
        ImmutableList.copyOf(json.fieldNames()));
    // Tokyo is nine hours ahead of UTC with no daylight saving, so this proves the timestamp
    // carries the session zone rather than GMT.
    assertTrue(json.get("exportedOn").asText().endsWith("+09:00"));
    assertFalse(json.get("systemInformation").has("communityHomeLink"));

    // A second export with a new host and revision must return the same id. The old document
    // reference then shows the new name prefix and revision, so the stored record is updated in
    // place rather than replaced.
    HostSettings.set("suite.baseUri", "https://other.example.org:8443/suite", "build.revision", "r2");
    assertEquals(id, export());
    assertTrue(document.document.getName().startsWith("About-other-"));
    assertEquals("r2", new ObjectMapper().readTree(document.text).get("systemInformation").get("buildRevision").asText());
  }

  @Test
  void exportGoesAheadWithoutTopologyWhenTheFileIsMissing() throws Exception {
    JsonNode json = new ObjectMapper().readTree(stored(export()).text);
    assertTrue(json.has("systemInformation"));
    assertFalse(json.has("topologyInformation"));
  }

  @Test
  void aFailingStepGivesANullDocument() throws Exception {
    // With the base URI removed, a step of the export fails, and the test expects null instead of
    // an exception.
    System.clearProperty("suite.baseUri");
    assertNull(export());
  }
}
