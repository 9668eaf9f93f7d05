// Stand-in for the host platform's attachment field.
package kd.bos.entity.property;

import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

public class AttachmentProp extends DynamicProperty {

  public AttachmentProp(String name, String caption) {
    super(name, caption);
  }
}
