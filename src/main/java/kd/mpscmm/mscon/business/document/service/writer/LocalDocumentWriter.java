/*
 * Copies a stored document's content into the temporary file cache and swaps its url for the
 * cache's download address; nothing is written to the bill or to bd_attachment.
 */
package kd.mpscmm.mscon.business.document.service.writer;

import kd.bos.cache.CacheFactory;
import kd.bos.fileservice.FileServiceFactory;
import kd.mpscmm.mscon.business.document.pojo.Document;

/**
 * 文档保存在用户本地：内容放入临时文件缓存，url 改为缓存的下载地址
 */
public class LocalDocumentWriter implements IDocumentWriter {

  @Override
  public Document insert(String entity, Object pkId, Document document) {
    // The stream is opened from the old url before setUrl replaces it, so the order inside this
    // call matters.
    document.setUrl(CacheFactory.getCommonCacheFactory().getTempFileCache().saveAsFullUrl(
        document.getName(),
        FileServiceFactory.getAttachmentFileService().getInputStream(document.getUrl()), 120000));
    return document;
  }

  @Override
  public Document update(String entity, Object pkId, Document document) {
    return insert(entity, pkId, document);
  }
}
