// Stand-in for the host platform's database route: every route leads to the one database of DB.
package kd.bos.db;

public class DBRoute {

  public DBRoute(String name) {
  }
}
