// Stand-in for the host platform's database access: an H2 database whose JDBC URL is the setting
// mscon.db.url (in memory by default). Opening it runs the module's schema script and creates the
// attachment table that the host itself would hold.
package kd.bos.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.SqlParameter;

public class DB {

  private static Connection connection;

  private static synchronized Connection connection() throws SQLException {
    if (connection == null) {
      connection = DriverManager.getConnection(
          System.getProperty("mscon.db.url", "jdbc:h2:mem:mscon;DB_CLOSE_DELAY=-1"));
      connection.createStatement().execute("RUNSCRIPT FROM 'classpath:mscon_schema.sql'");
      connection.createStatement().execute("CREATE TABLE IF NOT EXISTS t_bd_attachment (FID BIGINT"
          + " PRIMARY KEY, FBILLTYPE VARCHAR, FINTERID VARCHAR, FATTACHMENTPANEL VARCHAR,"
          + " FNAME VARCHAR, FURL VARCHAR)");
    }
    return connection;
  }

  public static void execute(DBRoute route, String sql, SqlParameter[] params) {
    query(sql, Arrays.stream(params).map(SqlParameter::getValue).toArray());
  }

  /** Runs sql with values bound in order; the rows it selects, columns by lower-case name. */
  public static List<Map<String, Object>> query(String sql, Object... values) {
    List<Map<String, Object>> rows = new ArrayList<>();
    try (PreparedStatement ps = connection().prepareStatement(sql)) {
      for (int i = 0; i < values.length; i++) {
        ps.setObject(i + 1, values[i]);
      }
      if (ps.execute()) {
        ResultSet rs = ps.getResultSet();
        while (rs.next()) {
          Map<String, Object> row = new LinkedHashMap<>();
          for (int c = 1; c <= rs.getMetaData().getColumnCount(); c++) {
            row.put(rs.getMetaData().getColumnLabel(c).toLowerCase(), rs.getObject(c));
          }
          rows.add(row);
        }
      }
    } catch (SQLException e) {
      throw new IllegalStateException(e);
    }
    return rows;
  }
}
