// Stand-in for the host platform's bill tree parameters. Every described field is physical and no
// primary key property is described, so the two flags change nothing here.
package kd.bos.designer.botp;

import java.util.Set;

import kd.bos.entity.MainEntityType;

public class BillTreeBuildParameter {

  final MainEntityType mainType;
  Set<Class<?>> forbidClassType = Set.of();
  Set<Class<?>> forbidRefPropFieldTypes = Set.of();

  public BillTreeBuildParameter(MainEntityType mainType) {
    this.mainType = mainType;
  }

  public void setOnlyPhysicsField(boolean onlyPhysicsField) {
  }

  public void setIncludePKField(boolean includePKField) {
  }

  public void setForbidClassType(Set<Class<?>> forbidClassType) {
    this.forbidClassType = forbidClassType;
  }

  public void setForbidRefPropFieldTypes(Set<Class<?>> forbidRefPropFieldTypes) {
    this.forbidRefPropFieldTypes = forbidRefPropFieldTypes;
  }
}
