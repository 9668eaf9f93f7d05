// Stand-in for the host platform's bill tree builder: the bill's node holds a "billhead" node over
// its own fields and a node per entry over the entry's fields; a basedata field's node holds a node
// per field of the entity it references, with id "field.subfield". Forbidden types are left out.
package kd.bos.designer.botp;

import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.EntityType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.tree.TreeNode;
import kd.bos.servicehelper.MetadataServiceHelper;

public class EntityParseHelper {

  public static TreeNode buildBillTreeNodes(BillTreeBuildParameter parameter) {
    String bill = parameter.mainType.getName();
    TreeNode root = new TreeNode(null, bill, bill);
    addFields(parameter, parameter.mainType, root, root.addChild("billhead", bill));
    return root;
  }

  private static void addFields(BillTreeBuildParameter parameter, EntityType type,
      TreeNode entityNode, TreeNode fieldNode) {
    for (DynamicProperty field : type.getProperties()) {
      if (field instanceof EntryProp) {
        TreeNode entry = entityNode.addChild(field.getName(), field.getCaption());
        addFields(parameter, ((EntryProp) field).getItemType(), entry, entry);
      } else if (!parameter.forbidClassType.contains(field.getClass())) {
        TreeNode node = fieldNode.addChild(field.getName(), field.getCaption());
        MainEntityType ref = field instanceof BasedataProp
            ? MetadataServiceHelper.getDataEntityType(((BasedataProp) field).getBaseEntityId()) : null;
        if (ref != null) {
          ref.getProperties().stream()
              .filter(p -> !(p instanceof EntryProp)
                  && !parameter.forbidRefPropFieldTypes.contains(p.getClass()))
              .forEach(p -> node.addChild(field.getName() + "." + p.getName(), p.getCaption()));
        }
      }
    }
  }
}
