// Stand-in for the host platform's picture field.
package kd.bos.entity.property;

import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

public class PictureProp extends DynamicProperty {

  public PictureProp(String name, String caption) {
    super(name, caption);
  }
}
