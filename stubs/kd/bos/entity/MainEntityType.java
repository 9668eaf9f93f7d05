// Stand-in for the host platform's main entity: the bill with its entries, reached by EntryProp.
package kd.bos.entity;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.property.EntryProp;

public class MainEntityType extends EntityType {

  public MainEntityType(String name) {
    super(name);
  }

  public Map<String, IDataEntityProperty> getAllFields() {
    Map<String, IDataEntityProperty> fields = new HashMap<>();
    collect(this, fields, new HashMap<>());
    fields.values().removeIf(p -> p instanceof EntryProp);
    return fields;
  }

  public Map<String, EntityType> getAllEntities() {
    Map<String, EntityType> entities = new HashMap<>();
    collect(this, new HashMap<>(), entities);
    return entities;
  }

  /** A property of the bill or of any of its entries, an entry's own property too. */
  public IDataEntityProperty findProperty(String name) {
    Map<String, IDataEntityProperty> properties = new HashMap<>();
    collect(this, properties, new HashMap<>());
    return properties.get(name);
  }

  private static void collect(EntityType type, Map<String, IDataEntityProperty> properties,
      Map<String, EntityType> entities) {
    entities.put(type.getName(), type);
    for (DynamicProperty p : type.getProperties()) {
      properties.put(p.getName(), p);
      if (p instanceof EntryProp) {
        collect(((EntryProp) p).getItemType(), properties, entities);
      }
    }
  }
}
