// Stand-in for the host platform's entry field control: its parent is the entry's control.
package kd.bos.metadata.form.control;

import kd.bos.metadata.form.ControlAp;

public class EntryFieldAp extends ControlAp<EntryFieldAp> {

  private final String parentId;

  public EntryFieldAp(String id, String key, boolean hidden, String visible, String parentId) {
    super(id, key, hidden, visible);
    this.parentId = parentId;
  }

  public String getParentId() {
    return parentId;
  }
}
