// Stand-in for the host platform's data loading: an entity's rows are in table "t_" + its number,
// a property in column "f" + its name, the primary key in FID.
package kd.bos.servicehelper;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {

  public static DynamicObject loadSingle(String entity, QFilter[] filters) {
    String where = Arrays.stream(filters).map(QFilter::toString).collect(Collectors.joining(" AND "));
    return first(entity, DB.query("SELECT * FROM t_" + entity + " WHERE " + where));
  }

  public static DynamicObject loadSingle(Object pk, String entity) {
    return first(entity, DB.query("SELECT * FROM t_" + entity + " WHERE FID = ?", pk));
  }

  public static DynamicObject newDynamicObject(String entity) {
    return new DynamicObject(entity);
  }

  private static DynamicObject first(String entity, List<Map<String, Object>> rows) {
    if (rows.isEmpty()) {
      return null;
    }
    DynamicObject object = new DynamicObject(entity);
    rows.get(0).forEach((column, value) -> {
      if ("fid".equals(column)) {
        object.setPkValue(value);
      } else {
        object.set(column.substring(1), value);
      }
    });
    return object;
  }
}
