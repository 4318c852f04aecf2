/*
 * Folder item of a tree that keeps its children in insertion order and starts closed, handing
 * NodeItem the closed icon; flipOpen toggles the state and swaps the icon to match.
 */
package jp.cynevex.lib.gui.tree;

import java.awt.Image;
import java.util.Vector;

import jp.cynevex.lib.kwt.KFont;

/**
 * A folder of a TreeView. It starts closed and shows the icon for its state.
 */
public class FolderItem extends NodeItem {
  protected Image mOpenIcon;
  protected Image mCloseIcon;
  protected boolean mOpen = false;
  protected Vector<Object> mItems = new Vector<Object>();

  public FolderItem(Object parent, String title, Image openIcon, Image closeIcon, int space,
                    KFont font) {
    super(parent, title, closeIcon, space, font);
    mOpenIcon = openIcon;
    mCloseIcon = closeIcon;
  }

  public boolean isOpen() {
    return mOpen;
  }

  public void flipOpen() {
    mOpen = !mOpen;
    // mIcon feeds NodeItem's layout and paint, so call setPosition again after a flip if the two
    // icons differ in width.
    mIcon = mOpen ? mOpenIcon : mCloseIcon;
  }

  public Vector<Object> getItems() {
    return mItems;
  }

  public void addChild(NodeItem ni) {
    mItems.addElement(ni);
  }
}
