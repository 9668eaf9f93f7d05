// Stand-in for the host platform's save service: inserts a new object under a new long id,
// updates a loaded one (tables and columns as BusinessDataServiceHelper reads them).
package kd.bos.servicehelper.operation;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;

public class SaveServiceHelper {

  public static void save(DynamicObject[] objects) {
    for (DynamicObject object : objects) {
      String table = "t_" + object.getEntityName();
      List<Object> values = new ArrayList<>(object.getValues().values());
      List<String> columns = object.getValues().keySet().stream().map(name -> "f" + name)
          .collect(Collectors.toList());
      if (object.getPkValue() == null) {
        object.setPkValue(((Number) DB.query("SELECT COALESCE(MAX(FID), 0) + 1 AS id FROM " + table)
            .get(0).get("id")).longValue());
        columns.add("FID");
        values.add(object.getPkValue());
        DB.query("INSERT INTO " + table + " (" + String.join(", ", columns) + ") VALUES ("
            + columns.stream().map(c -> "?").collect(Collectors.joining(", ")) + ")", values.toArray());
      } else if (!columns.isEmpty()) {
        values.add(object.getPkValue());
        DB.query("UPDATE " + table + " SET " + String.join(" = ?, ", columns) + " = ? WHERE FID = ?",
            values.toArray());
      }
    }
  }
}
