// Stand-in for the host platform's control on a form: id, key, hidden flag and visible setting.
package kd.bos.metadata.form;

public class ControlAp<T> {

  private final String id;
  private final String key;
  private final boolean hidden;
  private final String visible;

  public ControlAp(String id, String key, boolean hidden, String visible) {
    this.id = id;
    this.key = key;
    this.hidden = hidden;
    this.visible = visible;
  }

  public String getId() {
    return id;
  }

  public String getKey() {
    return key;
  }

  public boolean isHidden() {
    return hidden;
  }

  public String getVisible() {
    return visible;
  }
}
