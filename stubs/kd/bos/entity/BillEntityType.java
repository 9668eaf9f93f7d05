// Stand-in for the host platform's bill.
package kd.bos.entity;

public class BillEntityType extends MainEntityType {

  public BillEntityType(String name) {
    super(name);
  }
}
