package jp.cynevex.lib.gui.event;

import jp.cynevex.lib.gui.tree.NodeItem;

/**
 * Receives what the user does with the nodes of a TreeView.
 */
public interface ActionContainer {

  /** A node was clicked. */
  void actionperform(NodeItem ni);

  /** The pointer moved onto a node. */
  void actionfocus(NodeItem ni);

  /** The pointer left a node. */
  void actionlostfocus(NodeItem ni);
}
