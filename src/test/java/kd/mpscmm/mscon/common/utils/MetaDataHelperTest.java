/*
 * Tests MetaDataHelper against a bill described in memory, plus a form layout. The bill has a
 * plain header field, an attachment field, a picture, two base-data references and an entry
 * holding a sub-entry. The checks cover field and entry lookup, visibility from the layout,
 * document positions and column captions.
 */
package kd.mpscmm.mscon.common.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.BillEntityType;
import kd.bos.entity.EntryType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.SubEntryType;
import kd.bos.entity.property.AttachmentProp;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.property.PictureProp;
import kd.bos.metadata.dao.MetadataDao;
import kd.bos.metadata.form.FormMetadata;
import kd.bos.metadata.form.control.AttachmentPanelAp;
import kd.bos.metadata.form.control.EntryAp;
import kd.bos.metadata.form.control.EntryFieldAp;
import kd.bos.metadata.form.control.FieldAp;
import kd.bos.servicehelper.MetadataServiceHelper;

class MetaDataHelperTest {

  /**
   * Static so that the caption test can pass the same entity type that was registered.
   */
  private static final BillEntityType BILL = new BillEntityType("conm_bill");

  @BeforeAll
  static void describeBill() {
    EntryType sub = new SubEntryType("subentry");
    sub.add(new DynamicProperty("subqty", "Sub Qty"));
    EntryType entry = new EntryType("entry");
    entry.add(new DynamicProperty("qty", "Qty")).add(new EntryProp("Sub", sub));
    BILL.add(new DynamicProperty("billno", "Bill No"))
        .add(new AttachmentProp("attachfield", "Attachment"))
        .add(new PictureProp("picture", "Picture"))
        .add(new BasedataProp("template", "Template", "conm_tempfileentry"))
        .add(new BasedataProp("customer", "Customer", "bd_customer"))
        .add(new EntryProp("Entry", entry));
    MainEntityType customer = new MainEntityType("bd_customer");
    customer.add(new DynamicProperty("name", "Name")).add(new PictureProp("photo", "Photo"));
    MetadataServiceHelper.register(BILL);
    MetadataServiceHelper.register(customer);
    // Layout items for billno, customer, template, the entry, its qty column and an attachment
    // panel; the visibility test below depends on their third and fourth arguments.
    MetadataDao.register("conm_bill", new FormMetadata(List.of(
        new FieldAp("1", "billno", false, "new,edit"), new FieldAp("2", "customer", true, "new"),
        new FieldAp("3", "template", false, " "), new EntryAp("4", "entry"),
        new EntryFieldAp("5", "qty", false, "edit", "4"),
        new AttachmentPanelAp("6", "attachmentpanel"))));
  }

  @Test
  void fieldsAndEntries() {
    // getAllFields walks into the entry and its sub-entry, so qty and subqty sit beside the header
    // fields, while the entry properties themselves are not listed.
    assertEquals(Set.of("billno", "attachfield", "picture", "template", "customer", "qty", "subqty"),
        MetaDataHelper.getAllFields("conm_bill").keySet());
    // Only the top-level entry is returned, not the sub-entry.
    assertEquals(Set.of("entry"), MetaDataHelper.getEntryEntity("conm_bill").keySet());
    assertNotNull(MetaDataHelper.getFieldProperty("conm_bill", "billno"));
    // getFieldProperty finds header fields only; an entry column gives null.
    assertNull(MetaDataHelper.getFieldProperty("conm_bill", "qty"));
  }

  @Test
  void visibleFields() {
    // customer (third argument true) and template (blank fourth argument) are left out, and fields
    // with no layout item never appear.
    assertEquals(Set.of("billno", "qty"), MetaDataHelper.getVisableFields("conm_bill").keySet());
    assertEquals(Set.of("qty"),
        MetaDataHelper.getEntryVisableFields("conm_bill", "entry").keySet());
    // An unknown entry gives an empty map, not null.
    assertEquals(Set.of(), MetaDataHelper.getEntryVisableFields("conm_bill", "other").keySet());
  }

  @Test
  void documentPositions() {
    // picture is a PictureProp and does not count as an attachment field.
    assertEquals(Set.of("attachfield"), MetaDataHelper.getAttachmentProps("conm_bill").keySet());
    // Only the base-data field that refers to conm_tempfileentry counts; customer, which refers to
    // bd_customer, does not.
    assertEquals(Set.of("template"), MetaDataHelper.getTemplateVersionProps("conm_bill").keySet());
    assertEquals(Set.of("attachmentpanel"),
        MetaDataHelper.getAttachmentPanels("conm_bill").keySet());
    // Attachment fields come before attachment panels in the position list.
    assertEquals(List.of("attachfield", "attachmentpanel"),
        MetaDataHelper.getPositionList("conm_bill"));
  }

  @Test
  void captions() {
    // seq maps to a fixed caption, and a base-data path joins two captions with '.', as in
    // Customer.Name; attachment and picture fields get empty captions, even when reached through
    // base data.
    assertArrayEquals(
        new String[] {"\u5e8f\u53f7", "Bill No", "Qty", "Sub Qty", "Customer.Name", "Entry", "", ""},
        MetaDataHelper.getEntryTableHead(BILL, List.of("seq", "billno", "qty", "subqty",
            "customer.name", "entry", "attachfield", "customer.photo")));
  }
}
