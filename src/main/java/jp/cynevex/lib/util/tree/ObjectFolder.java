package jp.cynevex.lib.util.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * A named folder of an object tree. Its children, ObjectNode and ObjectFolder, are added through
 * getChildren().
 */
public class ObjectFolder extends ObjectNode {
  private List<ObjectNode> mChildren = new ArrayList<ObjectNode>();

  public ObjectFolder(String name) {
    super(name);
  }

  public List<ObjectNode> getChildren() {
    return mChildren;
  }
}
