/*
 * Defines how a document is saved into business data. write routes each document to insert or
 * update, and both default to returning the document unchanged, so an implementation overrides
 * only the paths it supports.
 */
package kd.mpscmm.mscon.business.document.service.writer;

import kd.mpscmm.mscon.business.document.pojo.Document;
import kd.sdk.annotation.SdkDeprecated;

/**
 * 文档内容实际保存到业务数据中的适配执行器
 * 
 */
@SdkDeprecated
public interface IDocumentWriter {

  /**
   * 写入文档
   */
  public default Document write(String entity, Object pkId, Document document) {
    // A null id sends the document to insert and any other id to update; write hands back whatever
    // that method returns, not necessarily the argument.
    if (document.getId() == null) {
      document = insert(entity, pkId, document);
    } else {
      document = update(entity, pkId, document);
    }
    return document;
  }

  public default Document insert(String entity, Object pkId, Document document) {
    return document;
  }
  
  public default Document update(String entity, Object pkId, Document document) {
    return document;
  }
}
