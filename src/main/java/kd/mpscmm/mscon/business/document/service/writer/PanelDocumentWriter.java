/*
 * Writes documents as bd_attachment rows tied to a bill through billtype and interid. insert
 * builds a new row carrying the panel key, update reloads the row by the document's id, and both
 * end in save, which copies name and url, saves the row and puts its key back on the document.
 */
package kd.mpscmm.mscon.business.document.service.writer;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.mpscmm.mscon.business.document.pojo.Document;

/**
 * 文档保存为单据附件面板中的附件
 */
public class PanelDocumentWriter implements IDocumentWriter {

  @Override
  public Document insert(String entity, Object pkId, Document document) {
    DynamicObject attachment = newAttachment(entity, pkId);
    attachment.set("attachmentpanel", document.getPosition());
    return save(attachment, document);
  }

  @Override
  public Document update(String entity, Object pkId, Document document) {
    // Needs document.getId() from an earlier insert; the stored panel value is left as it was.
    return save(BusinessDataServiceHelper.loadSingle(document.getId(), "bd_attachment"), document);
  }

  /**
   * Package-level so that BaseDataPropDocumentWriter can build the same bill link without a panel
   * key.
   */
  static DynamicObject newAttachment(String entity, Object pkId) {
    DynamicObject attachment = BusinessDataServiceHelper.newDynamicObject("bd_attachment");
    attachment.set("billtype", entity);
    attachment.set("interid", pkId);
    return attachment;
  }

  static Document save(DynamicObject attachment, Document document) {
    attachment.set("name", document.getName());
    attachment.set("url", document.getUrl());
    SaveServiceHelper.save(new DynamicObject[] {attachment});
    document.setId(attachment.getPkValue());
    return document;
  }
}
