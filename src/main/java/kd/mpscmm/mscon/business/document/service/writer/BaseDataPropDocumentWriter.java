/*
 * Saves a document as an attachment linked to the bill, then points a bill field at that
 * attachment; updates go through the panel writer unchanged.
 */
package kd.mpscmm.mscon.business.document.service.writer;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.mpscmm.mscon.business.document.pojo.Document;

/**
 * 文档保存为附件，并写入单据上 position 指定的字段
 */
public class BaseDataPropDocumentWriter implements IDocumentWriter {

  @Override
  public Document insert(String entity, Object pkId, Document document) {
    // The attachment row is saved first so that document.getId() holds its key before the bill
    // field is set to it; no attachmentpanel value is written on this path.
    PanelDocumentWriter.save(PanelDocumentWriter.newAttachment(entity, pkId), document);
    DynamicObject bill = BusinessDataServiceHelper.loadSingle(pkId, entity);
    bill.set(document.getPosition(), document.getId());
    SaveServiceHelper.save(new DynamicObject[] {bill});
    return document;
  }

  @Override
  public Document update(String entity, Object pkId, Document document) {
    return new PanelDocumentWriter().update(entity, pkId, document);
  }
}
