/*
 * Drives a TreeView shown in a real Frame by handing it mouse and scrollbar events through Gui,
 * then checks item positions, open and visible state, cursors and the ActionContainer calls. mAc
 * turns each call into a string in mEvents, so a test can compare the whole ordered list at once.
 * Trees are built either from an object model through conv or item by item with addFolder and
 * addNode, and tearDown disposes each test's frames.
 */
package jp.cynevex.lib.gui.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import jp.cynevex.Gui;
import jp.cynevex.lib.gui.event.ActionContainer;
import jp.cynevex.lib.kwt.KContextMenu;
import jp.cynevex.lib.kwt.KFont;
import jp.cynevex.lib.util.tree.ObjectFolder;
import jp.cynevex.lib.util.tree.ObjectNode;

public class TreeViewTest {
  private static final KFont FONT = KFont.getFont("Dialog", Font.PLAIN, 12);
  /**
   * JUnit makes a new instance for each test, so every test starts with an empty list.
   */
  private final List<String> mEvents = new ArrayList<String>();
  private final ActionContainer mAc = new ActionContainer() {
    public void actionperform(NodeItem ni) { mEvents.add("perform " + ni.getTitle()); }
    public void actionfocus(NodeItem ni) { mEvents.add("focus " + ni.getTitle()); }
    public void actionlostfocus(NodeItem ni) { mEvents.add("lost " + ni.getTitle()); }
  };

  @After
  public void tearDown() {
    // Disposes every frame, so one test's window cannot receive another test's events.
    Gui.disposeAll();
  }

  /**
   * Presses and releases at the centre of the item's bounds with no MOUSE_CLICKED, so the tests
   * rely on the tree acting on press and release alone.
   */
  private static void press(TreeView t, NodeItem ni, boolean right) {
    Rectangle r = ni.getPosition();
    Gui.mouse(t, MouseEvent.MOUSE_PRESSED, r.x + r.width / 2, r.y + r.height / 2, 1, right);
    Gui.mouse(t, MouseEvent.MOUSE_RELEASED, r.x + r.width / 2, r.y + r.height / 2, 1, right);
  }

  private static void move(TreeView t, int x, int y) {
    Gui.mouse(t, MouseEvent.MOUSE_MOVED, x, y);
  }

  /**
   * Builds root with folder Fruit holding Apple, then the leaf Readme. With null icons each item's
   * width comes from its title alone, because NodeItem counts a missing icon as zero.
   */
  private TreeView modelTree() {
    ObjectFolder root = new ObjectFolder("root");
    ObjectFolder fruit = new ObjectFolder("Fruit");
    fruit.getChildren().add(new ObjectNode("Apple"));
    root.getChildren().add(fruit);
    root.getChildren().add(new ObjectNode("Readme"));
    TreeView t = new TreeView(FONT, mAc);
    t.conv(root, null, null, null);
    Gui.show(t, 200, 200);
    return t;
  }

  /**
   * Opening Fruit must indent Apple and push Readme below it. Clicks on leaves make them active
   * one at a time and report perform, while clicks on the folder report nothing. Closing the
   * folder puts Readme back at its first y.
   */
  @Test
  public void clickOpensFoldersAndPerformsNodes() {
    TreeView t = modelTree();
    FolderItem fruit = (FolderItem) t.mItem.elementAt(0);
    NodeItem apple = (NodeItem) fruit.getItems().elementAt(0);
    NodeItem readme = (NodeItem) t.mItem.elementAt(1);
    assertEquals("Fruit", fruit.getTitle());
    assertEquals("Readme", readme.getTitle());
    int readmeY = readme.getPosition().y;

    press(t, fruit, false);
    assertTrue(fruit.isOpen());
    assertTrue(apple.getPosition().x > fruit.getPosition().x);
    assertTrue(readme.getPosition().y > apple.getPosition().y);

    press(t, apple, false);
    assertTrue(apple.mActive);
    press(t, readme, false);
    assertFalse(apple.mActive);
    assertEquals("[perform Apple, perform Readme]", mEvents.toString());

    press(t, fruit, false);
    assertFalse(fruit.isOpen());
    assertEquals(readmeY, readme.getPosition().y);
  }

  /**
   * Two moves inside Readme must give a single focus event with a hand cursor. Moving on to the
   * folder Fruit must give lost Readme but no focus for Fruit, and the cursor returns to default.
   */
  @Test
  public void hoverTellsFocusAndLostFocus() {
    TreeView t = modelTree();
    NodeItem fruit = (NodeItem) t.mItem.elementAt(0);
    Rectangle r = ((NodeItem) t.mItem.elementAt(1)).getPosition();
    move(t, r.x + 2, r.y + 2);
    assertEquals(Cursor.HAND_CURSOR, t.getCursor().getType());
    move(t, r.x + 3, r.y + 2);
    move(t, fruit.getPosition().x + 2, fruit.getPosition().y + 2);
    assertEquals(Cursor.DEFAULT_CURSOR, t.getCursor().getType());
    assertEquals("[focus Readme, lost Readme]", mEvents.toString());
  }

  @Test
  public void pickupFiltersAndFoldersOpenAndClose() {
    TreeView t = new TreeView(FONT, mAc);
    FolderItem a = t.addFolder(null, "A", null, null);
    NodeItem apple = t.addNode(a, "apple", null);
    NodeItem pear = t.addNode(a, "pear", null);
    FolderItem b = t.addFolder(null, "B", null, null);
    FolderItem b2 = t.addFolder(b, "B2", null, null);
    NodeItem plum = t.addNode(b2, "plum", null);
    NodeItem apricot = t.addNode(null, "apricot", null);
    Gui.show(t, 200, 200);

    // Folder A and its child apple stay visible because apple and apricot match "ap". Hidden B
    // gets index -1, and apricot is index 1 because closed A alone comes before it.
    t.pickup("ap");
    assertTrue(a.isVisible() && apple.isVisible() && apricot.isVisible());
    assertFalse(pear.isVisible() || b.isVisible() || b2.isVisible() || plum.isVisible());
    assertEquals(-1, b.mIndex);
    assertEquals(1, apricot.mIndex);
    // null clears the filter and shows every item again.
    t.pickup(null);
    assertTrue(pear.isVisible() && b.isVisible() && b2.isVisible() && plum.isVisible());

    // null opens only the top-level folders, so nested B2 stays closed until it is passed
    // directly.
    t.openFolder(null);
    assertTrue(a.isOpen() && b.isOpen());
    assertFalse(b2.isOpen());
    t.openFolder(b2);
    assertTrue(b2.isOpen());
    // With A and B2 open the visible order is A, apple, pear, B, B2, plum, which puts plum at 5;
    // after closeAll only A, B and apricot remain, so apricot is 2.
    assertEquals(5, plum.mIndex);
    t.closeAll();
    assertFalse(a.isOpen() || b.isOpen() || b2.isOpen());
    assertEquals(2, apricot.mIndex);
  }

  @Test
  public void tallTreeShowsScrollbarAndScrolls() {
    TreeView t = new TreeView(FONT, mAc);
    for (int i = 0; i < 30; i++) {
      t.addNode(null, "node " + i, null);
    }
    Gui.show(t, 150, 120);
    // Thirty rows cannot fit a 120-pixel frame, so the vertical bar must show.
    assertTrue(t.mVbar.isVisible());
    NodeItem first = (NodeItem) t.mItem.elementAt(0);
    int y = first.getPosition().y;
    // An item's y is its layout y minus the bar value, so a TRACK event to 40 must move the first
    // node up 40 pixels.
    Gui.edt(() -> t.mVbar.dispatchEvent(new AdjustmentEvent(t.mVbar,
        AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, 40)));
    assertEquals(y - 40, first.getPosition().y);
    // setVScrollPos must give the same shift as the bar event, here 60 pixels.
    Gui.edt(() -> t.setVScrollPos(60));
    assertEquals(y - 60, first.getPosition().y);
  }

  @Test
  public void closingFolderAtBottomKeepsItemsWithTheBar() {
    TreeView t = new TreeView(FONT, mAc);
    FolderItem big = t.addFolder(null, "big", null, null);
    for (int i = 0; i < 20; i++) {
      t.addNode(big, "child " + i, null);
    }
    for (int i = 0; i < 12; i++) {
      t.addNode(null, "node " + i, null);
    }
    // Twenty children plus twelve nodes overflow the 120-pixel view once big is open.
    t.openFolder(big);
    Gui.show(t, 150, 120);
    int y = big.getPosition().y;
    // Scrolls to the last position, maximum minus visible amount, before closing.
    Gui.edt(() -> t.mVbar.dispatchEvent(new AdjustmentEvent(t.mVbar, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,
        AdjustmentEvent.TRACK, t.mVbar.getMaximum() - t.mVbar.getVisibleAmount())));
    Gui.edt(t::closeAll);
    // Closing shrinks the content; the bar must stay, and items must still sit at their layout y
    // minus whatever value the bar holds now.
    assertTrue(t.mVbar.isVisible());
    assertEquals(y - t.mVbar.getValue(), big.getPosition().y);
  }

  @Test
  public void rightPressOpensContextMenuFromCreateContext() {
    TreeView empty = modelTree();
    NodeItem readme = (NodeItem) empty.mItem.elementAt(1);
    // A right press on a tree whose createContext adds nothing must neither show the popup nor
    // make the item active.
    press(empty, readme, true);
    assertFalse(empty.mPopup.isVisible());
    assertFalse(readme.mActive);
    Gui.disposeAll();

    final KContextMenu item = new KContextMenu("Print");
    // createContext here adds one item, so the next right press must show a popup holding just
    // that item and report no perform.
    TreeView t = new TreeView(FONT, mAc) {
      protected void createContext() {
        mPopup.add(item);
      }
    };
    t.addNode(null, "node", null);
    Gui.show(t, 200, 200);
    press(t, (NodeItem) t.mItem.elementAt(0), true);
    assertTrue(t.mPopup.isVisible());
    assertEquals(1, t.mPopup.getItemCount());
    assertTrue(mEvents.isEmpty());
    // Hides the popup on the event thread before tearDown disposes the frame.
    Gui.edt(() -> t.mPopup.setVisible(false));
  }
}
