/*
 * Tests the document-edit plugin executor's call order and the three document writers. The first
 * test records every hook call in a shared static list. The second writes the same document twice
 * for each stored position type and checks the attachment row, the bill field and the temp-cache
 * copy.
 */
package kd.mpscmm.mscon.business.document.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.cache.CacheFactory;
import kd.bos.dataentity.SqlParameter;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.mpscmm.mscon.business.document.consts.PositionType;
import kd.mpscmm.mscon.business.document.pojo.Document;
import kd.mpscmm.mscon.business.document.service.writer.DocumentWriterFactory;
import kd.mpscmm.mscon.common.utils.FileHelper;
import kd.sdk.mpscmm.mscon.extpoint.documentedit.IDocumentPlugin;
import kd.sdk.mpscmm.mscon.extpoint.documentedit.events.AfterSaveAsDocumentEvent;
import kd.sdk.mpscmm.mscon.extpoint.documentedit.events.BeforeOpenDocumentListEvent;
import kd.sdk.mpscmm.mscon.extpoint.documentedit.events.BeforeOpenSaveAsFormEvent;
import kd.sdk.mpscmm.mscon.extpoint.documentedit.events.BeforeReplaceVariableEvent;
import kd.sdk.mpscmm.mscon.extpoint.documentedit.events.BeforeSaveAsDocumentEvent;

class DocumentServiceTest {

  /**
   * Shared by all Recorder instances, including the one loaded as an extension, so calls from any
   * source land in one list.
   */
  static final List<String> CALLS = new ArrayList<>();

  /** Records each event it gets; registered as an extension in META-INF/services. */
  public static class Recorder implements IDocumentPlugin {
    private final String name;

    public Recorder() {
      this("extension");
    }

    Recorder(String name) {
      this.name = name;
    }

    /**
     * Each entry is the recorder name followed by the event's default toString, so entries tell
     * apart both the recorder and the event instance.
     */
    public void beforeOpenDocumentList(BeforeOpenDocumentListEvent event) {
      CALLS.add(name + event);
    }

    public void beforeReplaceVariable(BeforeReplaceVariableEvent event) {
      CALLS.add(name + event);
    }

    public void beforeOpenSaveAsForm(BeforeOpenSaveAsFormEvent event) {
      CALLS.add(name + event);
    }

    public void beforeSaveAsDocument(BeforeSaveAsDocumentEvent event) {
      CALLS.add(name + event);
    }

    public void afterSaveAsDocument(AfterSaveAsDocumentEvent event) {
      CALLS.add(name + event);
    }
  }

  @Test
  void executorRunsPluginsThenExtensions() {
    DocumentPluginExecutor executor =
        DocumentPluginExecutor.newInstance(List.of(new Recorder("a"), new Recorder("b")));
    List<Object> events = new ArrayList<>();
    // Cleared right before the calls so that only this test's hook calls are compared.
    CALLS.clear();
    executor.beforeOpenDocumentList(add(events, new BeforeOpenDocumentListEvent()));
    executor.beforeReplaceVariable(add(events, new BeforeReplaceVariableEvent()));
    executor.beforeOpenSaveAsForm(add(events, new BeforeOpenSaveAsFormEvent()));
    executor.beforeSaveAsDocument(add(events, new BeforeSaveAsDocumentEvent()));
    AfterSaveAsDocumentEvent last = add(events, new AfterSaveAsDocumentEvent());
    executor.afterSaveAsDocument(last);
    // With no plugin list, only the extension still gets the event, which gives the one extra
    // entry added below.
    DocumentPluginExecutor.newInstance(null).afterSaveAsDocument(last);
    List<String> expected = new ArrayList<>();
    for (Object event : events) {
      // Expected order for each event: plugin a, plugin b, then the registered extension.
      expected.addAll(List.of("a" + event, "b" + event, "extension" + event));
    }
    expected.add("extension" + last);
    assertEquals(expected, CALLS);
  }

  private static <T> T add(List<Object> events, T event) {
    events.add(event);
    return event;
  }

  @Test
  void writersSaveDocuments() throws IOException {
    // Creates a bill table with an attachment-field column and a row with id 1, so the writers
    // have a bill to link to and update.
    DB.execute(new DBRoute("scm"), "CREATE TABLE IF NOT EXISTS t_conm_bill"
        + " (FID BIGINT PRIMARY KEY, FATTACHFIELD BIGINT)", new SqlParameter[0]);
    // MERGE keeps a rerun from failing on the existing key.
    DB.execute(new DBRoute("scm"), "MERGE INTO t_conm_bill (FID) VALUES (1)", new SqlParameter[0]);
    String url = FileHelper.upload(new ByteArrayInputStream("doc".getBytes()), "d.docx",
        "/doc/d.docx", true);
    Object id = null;
    for (PositionType type : List.of(PositionType.PANEL, PositionType.FIELD)) {
      Document document = new Document();
      document.setName("d.docx");
      document.setUrl(url);
      document.setPosition("attachfield");
      // The first write starts with no id; the test keeps the id it gets back.
      id = DocumentWriterFactory.getWriter(type).write("conm_bill", 1L, document).getId();
      document.setName("e.docx");
      // The second write reuses the same document, which now holds that id, with a new name; the
      // checks below expect the same attachment renamed, not a new one.
      DocumentWriterFactory.getWriter(type).write("conm_bill", 1L, document);
      DynamicObject attachment = BusinessDataServiceHelper.loadSingle(id, "bd_attachment");
      // interid is expected back as the string "1", although pkId was passed as 1L.
      assertEquals(List.of(id, "e.docx", "conm_bill", "1"), List.of(document.getId(),
          attachment.get("name"), attachment.get("billtype"), attachment.get("interid")));
      // Only the panel writer sets attachmentpanel; the field writer leaves it null.
      assertEquals(type == PositionType.PANEL ? "attachfield" : null,
          attachment.get("attachmentpanel"));
    }
    // After the loop, id comes from the FIELD pass, and the bill's attachfield must hold it.
    assertEquals(id, BusinessDataServiceHelper.loadSingle(1L, "conm_bill").get("attachfield"));
    Document local = new Document();
    local.setName("d.docx");
    local.setUrl(url);
    // The local writer rewrites local's url to a temp-cache address, which is read back to check
    // the content.
    DocumentWriterFactory.getWriter(PositionType.LOCAL).write("conm_bill", 1L, local);
    assertEquals("doc", new String(CacheFactory.getCommonCacheFactory().getTempFileCache()
        .getInputStream(local.getUrl()).readAllBytes()));
    // A null position type yields no writer rather than an exception.
    assertNull(DocumentWriterFactory.getWriter(null));
  }
}
