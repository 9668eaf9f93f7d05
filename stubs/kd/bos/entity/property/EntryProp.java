// Stand-in for the host platform's entry property: holds an entry of its owning entity.
package kd.bos.entity.property;

import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.EntryType;

public class EntryProp extends DynamicProperty {

  private final EntryType itemType;

  public EntryProp(String caption, EntryType itemType) {
    super(itemType.getName(), caption);
    this.itemType = itemType;
  }

  public EntryType getItemType() {
    return itemType;
  }
}
