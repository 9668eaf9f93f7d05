// Stand-in for the host platform's attachment panel control.
package kd.bos.metadata.form.control;

import kd.bos.metadata.form.ControlAp;

public class AttachmentPanelAp extends ControlAp<AttachmentPanelAp> {

  public AttachmentPanelAp(String id, String key) {
    super(id, key, false, null);
  }
}
