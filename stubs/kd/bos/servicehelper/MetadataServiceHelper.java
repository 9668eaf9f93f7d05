// Stand-in for the host platform's metadata service: entities held in memory, described by the caller.
package kd.bos.servicehelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.entity.MainEntityType;

public class MetadataServiceHelper {

  private static final Map<String, MainEntityType> ENTITIES = new ConcurrentHashMap<>();

  public static void register(MainEntityType entityType) {
    ENTITIES.put(entityType.getName(), entityType);
  }

  public static MainEntityType getDataEntityType(String number) {
    return ENTITIES.get(number);
  }
}
