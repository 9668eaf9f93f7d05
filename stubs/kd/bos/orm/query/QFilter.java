// Stand-in for the host platform's query filter: a SQL condition as written.
package kd.bos.orm.query;

public class QFilter {

  private final String expression;

  private QFilter(String expression) {
    this.expression = expression;
  }

  public static QFilter of(String expression) {
    return new QFilter(expression);
  }

  @Override
  public String toString() {
    return expression;
  }
}
