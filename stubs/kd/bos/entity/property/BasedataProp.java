// Stand-in for the host platform's basedata field: a reference to a row of another entity.
package kd.bos.entity.property;

import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

public class BasedataProp extends DynamicProperty {

  private final String baseEntityId;

  public BasedataProp(String name, String caption, String baseEntityId) {
    super(name, caption);
    this.baseEntityId = baseEntityId;
  }

  public String getBaseEntityId() {
    return baseEntityId;
  }
}
