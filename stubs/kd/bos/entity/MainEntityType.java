// Stand-in for the host platform's main entity: the bill with its entries, reached by EntryProp.
package kd.bos.entity;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityProperty;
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

  public IDataEntityProperty findProperty(String name) {
    Map<String, IDataEntityProperty> properties = new HashMap<>();
    collect(this, properties, new HashMap<>());
    return properties.get(name);
  }

  private static void collect(EntityType type, Map<String, IDataEntityProperty> properties,
      Map<String, EntityType> entities) {
    entities.put(type.getName(), type);
    type.getProperties().forEach(p -> {
      properties.put(p.getName(), p);
      if (p instanceof EntryProp) {
        collect(((EntryProp) p).getItemType(), properties, entities);
      }
    });
  }
}
