// Stand-in for the host platform's entry grid control.
package kd.bos.metadata.form.control;

import kd.bos.metadata.form.ControlAp;

public class EntryAp extends ControlAp<EntryAp> {

  public EntryAp(String id, String key) {
    super(id, key, false, null);
  }
}
