// Stand-in for the host platform's entity: its properties in the order they are added.
package kd.bos.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

public class EntityType implements IDataEntityType {

  private final String name;
  private final Map<String, DynamicProperty> properties = new LinkedHashMap<>();

  public EntityType(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public EntityType add(DynamicProperty property) {
    property.setParent(this);
    properties.put(property.getName(), property);
    return this;
  }

  public DynamicProperty getProperty(String name) {
    return properties.get(name);
  }

  public Collection<DynamicProperty> getProperties() {
    return properties.values();
  }
}
