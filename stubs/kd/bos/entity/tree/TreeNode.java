// Stand-in for the host platform's tree node.
package kd.bos.entity.tree;

import java.util.ArrayList;
import java.util.List;

public class TreeNode {

  private final String parentid;
  private final String id;
  private final String text;
  private final List<TreeNode> children = new ArrayList<>();

  public TreeNode(String parentid, String id, String text) {
    this.parentid = parentid;
    this.id = id;
    this.text = text;
  }

  public TreeNode addChild(String id, String text) {
    TreeNode child = new TreeNode(this.id, id, text);
    children.add(child);
    return child;
  }

  /** This node or the first node below it with the id. */
  public TreeNode getTreeNode(String id) {
    if (this.id.equals(id)) {
      return this;
    }
    for (TreeNode child : children) {
      TreeNode found = child.getTreeNode(id);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  public String getText() {
    return text;
  }

  public String getParentid() {
    return parentid;
  }
}
