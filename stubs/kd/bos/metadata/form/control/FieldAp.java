// Stand-in for the host platform's field control.
package kd.bos.metadata.form.control;

import kd.bos.metadata.form.ControlAp;

public class FieldAp extends ControlAp<FieldAp> {

  public FieldAp(String id, String key, boolean hidden, String visible) {
    super(id, key, hidden, visible);
  }
}
