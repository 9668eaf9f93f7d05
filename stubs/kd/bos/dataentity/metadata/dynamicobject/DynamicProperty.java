// Stand-in for the host platform's field of an entity: a name, a caption and the owning entity.
package kd.bos.dataentity.metadata.dynamicobject;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IDataEntityType;

public class DynamicProperty implements IDataEntityProperty {

  private final String name;
  private final String caption;
  private IDataEntityType parent;

  public DynamicProperty(String name, String caption) {
    this.name = name;
    this.caption = caption;
  }

  public String getName() {
    return name;
  }

  public String getCaption() {
    return caption;
  }

  public IDataEntityType getParent() {
    return parent;
  }

  public void setParent(IDataEntityType parent) {
    this.parent = parent;
  }
}
