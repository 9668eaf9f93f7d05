// Stand-in for the host platform's data object: one row of an entity, its values by property name.
package kd.bos.dataentity.entity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Here get and set take any property name, with no entity type behind the row, unlike the host
 * platform, which throws for a name its entity does not define.
 */
public class DynamicObject {

  private final String entityName;
  private final Map<String, Object> values = new LinkedHashMap<>();
  private Object pkValue;

  public DynamicObject(String entityName) {
    this.entityName = entityName;
  }

  public String getEntityName() {
    return entityName;
  }

  public Map<String, Object> getValues() {
    return values;
  }

  public String getString(String name) {
    Object value = get(name);
    return value == null ? null : value.toString();
  }

  public Object get(String name) {
    return values.get(name);
  }

  public void set(String name, Object value) {
    values.put(name, value);
  }

  public Object getPkValue() {
    return pkValue;
  }

  public void setPkValue(Object pkValue) {
    this.pkValue = pkValue;
  }
}
