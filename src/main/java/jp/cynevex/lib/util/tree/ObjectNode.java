package jp.cynevex.lib.util.tree;

/**
 * A named leaf of an object tree.
 */
public class ObjectNode {
  private String mName;

  public ObjectNode(String name) {
    mName = name;
  }

  public String getName() {
    return mName;
  }
}
