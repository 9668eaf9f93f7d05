/*
 * Carries one document between the writers: the caller supplies name, content address and
 * position, and a writer fills in the saved attachment's key.
 */
package kd.mpscmm.mscon.business.document.pojo;

/**
 * 文档：id 在写入前为空，url 为文件服务中的内容地址，position 为单据上附件面板或字段的标识
 */
public class Document {

  /**
   * Stays null until a writer saves an attachment; PanelDocumentWriter.update later reloads the
   * attachment row by this value.
   */
  private Object id;
  private String name;
  private String url;
  private String position;

  public Object getId() {
    return id;
  }

  public void setId(Object id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String getPosition() {
    return position;
  }

  public void setPosition(String position) {
    this.position = position;
  }
}
