// Stand-in for the host platform's metadata store: forms held in memory, registered by the caller
// under their entity's number, which is also their id here.
package kd.bos.metadata.dao;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.metadata.form.FormMetadata;

public class MetadataDao {

  private static final Map<String, FormMetadata> FORMS = new ConcurrentHashMap<>();

  public static void register(String number, FormMetadata form) {
    FORMS.put(number, form);
  }

  public static String getIdByNumber(String number, MetaCategory category) {
    return FORMS.containsKey(number) ? number : null;
  }

  public static Object readRuntimeMeta(String id, MetaCategory category) {
    return FORMS.get(id);
  }
}
