/*
 * Lays out, paints and handles mouse input for a scrollable tree of NodeItem leaves and FolderItem
 * folders inside an AWT panel. Items are added with addNode, addFolder or conv. updatePos then
 * lays out each visible item in open folders from top to bottom in pre-order, giving each item a
 * running index and a rectangle. It then shifts those rectangles by the scroll offset, so paint
 * and isHit can use them directly as panel coordinates. Scrollbars, mouse handlers and the filter
 * methods change state, call updatePos and repaint, while clicks and hovering are reported to the
 * ActionContainer.
 */
package jp.cynevex.lib.gui.tree;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import jp.cynevex.lib.gui.event.ActionContainer;
import jp.cynevex.lib.kwt.KFont;
import jp.cynevex.lib.kwt.KFontUtil;
import jp.cynevex.lib.kwt.KMouseEvent;
import jp.cynevex.lib.kwt.KPopupMenu;
import jp.cynevex.lib.util.tree.ObjectFolder;
import jp.cynevex.lib.util.tree.ObjectNode;

/**
 * A TreeView.
 */
public class TreeView extends Panel implements MouseListener, MouseMotionListener, AdjustmentListener, FocusListener {
  /**
   * Side in pixels of the expand box drawn beside child folders; half of it also sets the box's
   * hit area in isHit.
   */
  private static final int BOXWIDTH = 8;
  /**
   * Receives actionperform, actionfocus and actionlostfocus, which are called without a null
   * check, so it must be set before the pointer reaches a leaf.
   */
  protected ActionContainer mActionContainer = null;
  /**
   * Top-level items in display order; every element is cast to NodeItem.
   */
  protected Vector<Object> mItem;
  /**
   * Extent of the whole laid-out tree; x and y stay 0, while width and height are rebuilt on each
   * updatePos.
   */
  private Rectangle mVirtualArea;
  /**
   * Starting width and height of the virtual area, so the first top-level row sits at y 5.
   */
  private static int mIndent = 5;
  /**
   * Passed to every item constructor and added to the x of the connector guide column.
   */
  protected static int mSpace = 2;
  /**
   * Horizontal indent per tree level.
   */
  protected static int mTab = 20;
  protected KFont mFont;
  protected Scrollbar mHbar;
  protected Scrollbar mVbar;
  /**
   * Current scroll offset, subtracted from every laid-out position.
   */
  protected Point mScroll;
  /**
   * Offscreen buffer and its Graphics; mWidth and mHeight record the size it was made for and stay
   * -1 until the first paint, which keeps checkScroll from showing any bar.
   */
  private Image mOffImage = null;
  private Graphics mOffg = null;
  private int mWidth = -1;
  private int mHeight = -1;
  private int mPrefWidth = -1; // TODO: implement if needed
  private int mPrefHeight = -1; // TODO: implement if needed
  /**
   * The selected leaf; only one item is active at a time.
   */
  protected NodeItem mActiveItem = null;
  protected KPopupMenu mPopup;
  /**
   * True while the context menu is shown; it blocks a second popup and is cleared by a left press
   * or any focus change.
   */
  protected boolean mDispPop = false;
  /**
   * Number of rows indexed in the last updatePos, which is also the next index to assign.
   */
  protected int mMaxIndex = 0;
  /**
   * When true, the mouse and scroll handlers update state but request no repaint.
   */
  protected boolean mPanintLock = false;
  /**
   * Leaf currently under the pointer, used to send focus events only on change.
   */
  private Object mFocusItem;

  /**
   * Constructs an object.
   *
   * @param f
   * @param ac
   */
  public TreeView(KFont f, ActionContainer ac) {
    setLayout(new BorderLayout());
    setActionContainer(ac);
    setBackground(Color.white);
    setForeground(Color.black);
    mVbar = new Scrollbar(Scrollbar.VERTICAL);
    mHbar = new Scrollbar(Scrollbar.HORIZONTAL);
    add(mVbar, BorderLayout.EAST);
    add(mHbar, BorderLayout.SOUTH);
    mFont = f;
    mItem = new Vector<Object>();
    mVirtualArea = new Rectangle(0, 0, 0, 0);
    setFont(KFontUtil.getFontObject(f));
    mScroll = new Point(0, 0);
    addMouseListener(this);
    addMouseMotionListener(this);
    mVbar.addAdjustmentListener(this);
    mHbar.addAdjustmentListener(this);
    // Runs before the first paint, so mWidth is still -1 and checkScroll hides both bars.
    updatePos();
    addFocusListener(this);
    // Not added as a child: it would take the mouse events; show() needs no parent.
    mPopup = new KPopupMenu();
  }
  /**
   * Sets ActionContainer.
   * 
   * @param ac  ActionContainer
   */
  public void setActionContainer(ActionContainer ac) {
    mActionContainer = ac;
  }
  /**
   * Open a folder.
   * If of is null then open all top-level folders.
   * 
   * @param of
   */
  public void openFolder(FolderItem of) {
    // A null argument opens only the top-level folders, and nested folders keep their state; the
    // layout is rebuilt but no repaint is requested.
    if (of == null) {
      for (int i = 0; i < mItem.size(); i++) {
        Object o = mItem.elementAt(i);
        if (o instanceof FolderItem) {
          if (!((FolderItem) o).isOpen()) {
            ((FolderItem) o).flipOpen();
          }
        }
      }
    }
    else {
      if (!of.isOpen()) {
        of.flipOpen();
      }
    }
    updatePos();
  }
  /**
   * Closes all folders.
   */
  public void closeAll() {
    close(null);
    updatePos();
    repaint();
  }
  /**
   * Close a folder.
   * 
   * @param of
   */
  public void close(FolderItem of) {
    // Closes every folder below of at any depth but not of itself; null starts from the top-level
    // list, and the layout is left to the caller such as closeAll.
    Vector children;
    if (of == null) {
      children = mItem;
    }
    else {
      children = of.getItems();
    }
    if (children != null && children.size() > 0) {
      for (int i = 0; i < children.size(); i++) {
        NodeItem ni = (NodeItem) children.elementAt(i);
        if (ni instanceof FolderItem) {
          FolderItem fi = (FolderItem) ni;
          if (fi.isOpen()) {
            fi.flipOpen();
          }
          close(fi);
        }
      }
    }
  }
  /**
   * Shows matched items.
   * 
   * @param word
   */
  public void pickup(String word) {
    // The scroll offset is reset below because filtering changes which rows exist and so the tree
    // height.
    for(int i = 0; i < mItem.size(); i++) {
      NodeItem on = (NodeItem)mItem.elementAt(i);
      pickup(on, word);
    }
    // clears scroller.
    mScroll.x = 0;
    mScroll.y = 0;
    mVbar.setValue(0);
    mHbar.setValue(0);
    updatePos();
    repaint();
  }
  /**
   * Returns true when on or anything below it matches, so a folder stays visible only if some
   * descendant leaf matches; a folder's own title is never tested. Matching is a case-sensitive
   * substring test: word "ab" keeps a leaf titled "cab". A null word makes everything visible, and
   * under a non-null word a folder with no children is hidden.
   */
  private boolean pickup(NodeItem on, String word) {
    boolean result = false;
    if(word == null) {
      result = true;
    }
    if(on instanceof FolderItem) {
      FolderItem fi = (FolderItem)on;
      if(word == null) {
        fi.setVisible(true);
      }
      // Every child is visited even after a match, because each one needs its own visibility set.
      for(int i = 0; i < fi.getItems().size(); i++) {
        result |= pickup((NodeItem)fi.getItems().elementAt(i), word);
      }
      fi.setVisible(result);
    }
    else {
      if(word == null) {
        on.setVisible(true);
        result = true;
      }
      else {
        if(on.getTitle().indexOf(word) >= 0) {
          on.setVisible(true);
          result = true;
        }
        else {
          on.setVisible(false);
        }
      }
    }
    return result;
  }
  /**
   * Delete all items.
   */
  public void deleteAll() {
    // Layout and screen keep their old state until updatePos and a repaint run.
    mItem.removeAllElements();
    mActiveItem = null;
  }
  /**
   * Updates item's position.
   */
  public void updatePos() {
    // Layout restarts from scratch on each call: the extent starts at mIndent and indices restart
    // at 0.
    mVirtualArea.width = mIndent;
    mVirtualArea.height = mIndent;
    mMaxIndex = 0;
    for (int i = 0; i < mItem.size(); i++) {
      // Each top-level item is placed at the current bottom of the laid-out area, so items stack
      // vertically.
      setItemPosition(mItem.elementAt(i), mVirtualArea.x,
          mVirtualArea.y + mVirtualArea.height);
    }
    // Uses the bars' visibility from before this pass, so a bar that appears now is counted in the
    // extent only on the next call.
    checkTreeSize();
    checkScroll();
    // Positions are first computed unscrolled, then shifted by the negative offset into panel
    // coordinates; because laid-out rows are recomputed each call, the shift is applied once per
    // layout.
    if (mVbar.isVisible() || mHbar.isVisible()) {
      int ofsx = (mHbar.isVisible()) ? -mScroll.x : 0;
      int ofsy = (mVbar.isVisible()) ? -mScroll.y : 0;
      for (int i = 0; i < mItem.size(); i++) {
        setOffset(mItem.elementAt(i), ofsx, ofsy);
      }
    }
    // A page step equals the thumb size.
    mVbar.setBlockIncrement(mVbar.getVisibleAmount());
    mHbar.setBlockIncrement(mHbar.getVisibleAmount());
  }
  /**
   * Callback method when a folder is open or close.
   */
  public void folderOpenClose() {}
  /**
   * Paints the tree through an offscreen image.
   *
   * @param g
   */
  @Override
  public void paint(Graphics g) {
    Dimension viewsize = getSize();
    // The buffer is rebuilt whenever the panel size changes, and updatePos runs then because
    // checkScroll depends on the new mWidth and mHeight.
    if (mOffImage == null || viewsize.width != mWidth
        || viewsize.height != mHeight) {
      mOffImage = createImage(viewsize.width, viewsize.height);
      mOffg = mOffImage.getGraphics();
      mWidth = viewsize.width;
      mHeight = viewsize.height;
      updatePos();
    }
    mOffg.setColor(getBackground());
    mOffg.fillRect(0, 0, viewsize.width - 1, viewsize.height);
    // Only visible top-level items are drawn here; draw recurses into their open children.
    for (int i = 0; i < mItem.size(); i++) {
      if (mItem.elementAt(i) != null) {
        NodeItem ni = (NodeItem) mItem.elementAt(i);
        if(ni.isVisible()) {
          draw(mOffg, mItem.elementAt(i));
        }
      }
    }
    mOffg.setColor(Color.lightGray);
    mOffg.drawRect(0, 0, viewsize.width - 1, viewsize.height - 1);
    g.drawImage(mOffImage, 0, 0, this);
  }
  /* (非 Javadoc)
   * @see java.awt.Container#update(java.awt.Graphics)
   */
  @Override
  public void update(Graphics g) {
    // No clears, cause flicked.
    paint(g);
  }

  /**
   * Adds the thickness of each shown bar to the extent so the last row and column can scroll clear
   * of it.
   */
  private void checkTreeSize() {
    if (mVbar.isVisible()) {
      mVirtualArea.width += mVbar.getSize().width;
    }
    if (mHbar.isVisible()) {
      mVirtualArea.height += mHbar.getSize().height;
    }
  }

  private void checkScroll() {
    Dimension d = getSize();
    // The bar appears only after the first paint and when content is wider than the panel. The
    // thumb is the view's share of the overflow, and the maximum is overflow plus thumb, so values
    // run from 0 to the overflow. Example: panel 100, content 200 gives overflow 100, thumb 50,
    // maximum 150, values 0 to 100 and a unit step of 20.
    if (mWidth > 0 && d.width < mVirtualArea.width) {
      int visible = (int) ((float) d.width / mVirtualArea.width
          * (mVirtualArea.width - d.width));
      mHbar.setValues(mScroll.x, visible, 0, mVirtualArea.width - d.width
          + visible);
      // The bar clamps the offset to the new range; the items follow the clamped value.
      mScroll.x = mHbar.getValue();
      mHbar.setUnitIncrement((mVirtualArea.width - d.width) / 5);
      mHbar.setVisible(true);
    }
    else {
      // Without a bar the offset must be zero, or rows would stay shifted past the left edge.
      mHbar.setVisible(false);
      mScroll.x = 0;
    }
    // Same thumb and range arithmetic as the horizontal bar, applied to height.
    if (mHeight > 0 && d.height < mVirtualArea.height) {
      int visible = (int) ((float) d.height / mVirtualArea.height
          * (mVirtualArea.height - d.height));
      mVbar.setValues(mScroll.y, visible, 0, mVirtualArea.height - d.height
          + visible);
      mScroll.y = mVbar.getValue();
      mVbar.setUnitIncrement((int) mFont.getSize());
      mVbar.setUnitIncrement(5); // TODO: This is not good.
      mVbar.setVisible(true);
    }
    else {
      mVbar.setVisible(false);
      mScroll.y = 0;
    }
    // Lays the bars out again after their visibility may have changed.
    doLayout();
  }

  private void setItemPosition(Object o, int x, int y) {
    // A hidden item gets index -1, takes no space, and its subtree is skipped, so it drops out of
    // the row sequence.
    if (o instanceof NodeItem) {
      if(!((NodeItem)o).isVisible()) {
        ((NodeItem)o).mIndex = -1;
        return;
      }
    }
    NodeItem ni = (NodeItem) o;
    // Indices follow pre-order of drawn rows: a folder, then its open subtree, then its next
    // sibling.
    ni.mIndex = mMaxIndex++;
    Rectangle rect = ni.setPosition(x, y);
    if (mVirtualArea.width < (rect.x + rect.width)) {
      mVirtualArea.width = rect.x + rect.width;
    }
    if (mVirtualArea.height < (rect.y + rect.height)) {
      mVirtualArea.height = rect.y + rect.height;
    }
    if (isFolder(o)) {
      FolderItem fi = (FolderItem) o;
      if (fi.isOpen()) {
        // Children are indented by mTab and each starts at the current bottom of the virtual area,
        // below the deepest row placed so far. Example: if setPosition returns a folder rectangle
        // at y 5 that is 16 high, the bottom becomes 21, so the first child goes to x + 20, y 21.
        x += mTab;
        for (int i = 0; i < fi.getItems().size(); i++) {
          setItemPosition(fi.getItems().elementAt(i), x, mVirtualArea.height);
        }
      }
    }
  }

  protected void setOffset(Object o, int x, int y) {
    // Moves the rectangle from getPosition by x and y, then repeats for children of open folders
    // only, as these are the children updatePos lays out.
    NodeItem ni = (NodeItem) o;
    Rectangle r = ni.getPosition();
    r.x += x;
    r.y += y;

    if (isFolder(ni)) {
      FolderItem fi = (FolderItem) ni;
      if (fi.isOpen()) {
        for (int i = 0; i < fi.getItems().size(); i++) {
          setOffset(fi.getItems().elementAt(i), x, y);
        }
      }
    }
  }

  private void draw(Graphics g, Object o) {
    if (o == null) {
      return;
    }
    g.setColor(getForeground());
    // A folder draws itself, then its visible children with dotted connectors from a guide column
    // at its x + mTab/2 + mSpace, that is x + 12.
    if (isFolder(o)) {
      FolderItem fi = (FolderItem) o;
      drawNode(g, fi);
      if (fi.isOpen() && fi.isVisible()) {
        int ystart, yend;
        // Marks where the next vertical connector starts: first the folder's bottom, then each
        // child's vertical centre.
        ystart = fi.getPosition().y + fi.getPosition().height;
        for (int i = 0; i < fi.getItems().size(); i++) {
          NodeItem ni = (NodeItem) fi.getItems().elementAt(i);
          if(ni.isVisible()) {
            draw(g, ni);
            yend = ni.getPosition().y + ni.getPosition().height / 2;
            // drawLine
            if (isFolder(ni)) {
              // For a child folder both connectors stop BOXWIDTH/2 short so they meet the box
              // edges instead of crossing it.
              drawLineX(g, fi.getPosition().x + mTab / 2 + mSpace + 1
                  + BOXWIDTH / 2, yend, ni.getPosition().x, Color.black);
              drawLineY(g, fi.getPosition().x + mTab / 2 + mSpace, ystart
                  + BOXWIDTH / 2, yend - BOXWIDTH / 2, Color.black);
              ystart = yend;
              // The box is centred on the guide at the child's middle. When the child sits mTab
              // right of its parent, that centre, parent x + 12, equals the child's x - 8, which
              // is where isHit tests for box clicks.
              drawBox(g, ((FolderItem) ni).isOpen(), fi.getPosition().x
                  + mTab / 2 + mSpace - BOXWIDTH / 2, ystart - BOXWIDTH / 2,
                  BOXWIDTH, BOXWIDTH);
            }
            else {
              // A leaf's connectors run from the guide straight to its left edge and down to its
              // centre.
              drawLineX(g, fi.getPosition().x + mTab / 2 + mSpace + 1, yend,
                  ni.getPosition().x, Color.black);
              drawLineY(g, fi.getPosition().x + mTab / 2 + mSpace, ystart,
                  yend, Color.black);
              ystart = yend;
            }
          }
        }
      }
    }
    else {
      NodeItem ni = (NodeItem) o;
      drawNode(g, ni);
    }
  }
  /**
   * Draws node item.
   * @param g  Graphics object
   * @param ni  target node item.
   */
  protected void drawNode(Graphics g, NodeItem ni) {
    // Folders are painted whatever their flag, since paint and draw check visibility before
    // calling; leaves are checked here.
    if(ni instanceof FolderItem) {
      ni.paint(g);
    }
    else {
      if(ni.isVisible()) {
        ni.paint(g);
      }
    }
  }

  private void drawBox(Graphics g, boolean flag, int x1, int y1, int w, int h) {
    g.drawRect(x1, y1, w, h);
    g.drawLine(x1 + 2, y1 + h / 2, x1 + w - 2, y1 + h / 2);
    // The vertical stroke turns the minus into a plus, so a closed folder shows plus and an open
    // one minus.
    if (!flag) {
      g.drawLine(x1 + w / 2, y1 + 2, x1 + w / 2, y1 + h - 2);
    }
  }

  protected Object isHit(int x, int y) {
    Object o = null;
    // Top-level trees are searched in order and the first hit wins, so a folder row matches before
    // its children.
    for (int i = 0; i < mItem.size(); i++) {
      if (mItem.elementAt(i) != null) {
        if ((o = isHit(mItem.elementAt(i), x, y)) != null) {
          return o;
        }
      }
    }
    return null;
  }

  private Object isHit(Object o, int x, int y) {
    NodeItem ni = (NodeItem) o;
    // Hidden items and everything below them never hit.
    if(!ni.isVisible()) {
      return null;
    }

    Rectangle r = ni.getPosition();
    if (r.contains(x, y)) {
      return ni;
    }
    if (isFolder(ni)) {
      Object res;
      // A folder also hits within 4 pixels on each side of (x - 8, vertical centre), the box drawn
      // by its parent, so clicking the box toggles it like clicking its label.
      int ww = BOXWIDTH / 2;
      int xx = r.x - BOXWIDTH;
      int yy = r.y + r.height / 2;

      if ((Math.abs(x - xx) <= ww) && (Math.abs(y - yy) <= ww)) {
        return ni;
      }
      FolderItem fi = (FolderItem) ni;
      // Children are searched only when open, since closed children have no current positions.
      if (fi.isOpen()) {
        for (int i = 0; i < fi.getItems().size(); i++) {
          if ((res = isHit(fi.getItems().elementAt(i), x, y)) != null) {
            return res;
          }
        }
      }
    }
    return null;
  }

  /**
   * Null gives false.
   */
  protected boolean isFolder(Object o) {
    if (o instanceof FolderItem) {
      return true;
    }
    else {
      return false;
    }
  }

  protected static void drawLineX(Graphics g, int x, int y, int xend, Color c) {
    g.setColor(c);
    // Sets every second pixel from x up to but not including xend, giving a dotted line; nothing
    // is drawn when x >= xend.
    for (; x < xend; x += 2) {
      g.drawLine(x, y, x, y);
    }
  }

  protected static void drawLineY(Graphics g, int x, int y, int yend, Color c) {
    g.setColor(c);
    // Same dotted pattern vertically, ending before yend.
    for (; y < yend; y += 2) {
      g.drawLine(x, y, x, y);
    }
  }

  public void conv(ObjectFolder ot, Image close, Image open, Image file) {
    // Each child of ot becomes a top-level item and subfolders are copied recursively; ot itself
    // gets no item, and the layout is not rebuilt.
    for (int i = 0; i < ot.getChildren().size(); i++) {
      addNode(null, ot.getChildren().get(i), close, open, file);
    }
  }

  private NodeItem addNode(FolderItem parent, ObjectNode newnode, Image close,
                           Image open, Image file) {
    if (newnode instanceof ObjectFolder) {
      // open goes to addFolder's third parameter and close to its fourth.
      FolderItem fi = addFolder(parent, newnode.getName(), open, close);
      for (int i = 0; i < ((ObjectFolder) newnode).getChildren().size(); i++) {
        ObjectNode node = ((ObjectFolder) newnode).getChildren()
            .get(i);
        addNode(fi, node, close, open, file);
      }
      return fi;
    }
    else {
      return addNode(parent, newnode.getName(), file);
    }
  }

  /*
   * parent==null then top-level item
   */
  public NodeItem addNode(Object parent, String title, Image ri) {
    // A null parent makes a top-level item and a FolderItem parent gets it as a child; any other
    // parent leaves the node attached to nothing, though it is still returned. Nothing is laid out
    // until updatePos.
    NodeItem node = new NodeItem(parent, title, ri, mSpace, mFont);
    if (parent == null) {
      mItem.addElement(node);
    }
    else {
      if (isFolder(parent)) {
        ((FolderItem) parent).addChild(node);
      }
    }
    return node;
  }

  public FolderItem addFolder(Object parent, String title, Image ri, Image fi) {
    // Same parent rules as addNode.
    FolderItem folder = new FolderItem(parent, title, ri, fi, mSpace, mFont);
    if(folder == null) {
      return null;
    }
    if (parent == null) {
      mItem.addElement(folder);
    }
    else {
      if (isFolder(parent)) {
        ((FolderItem) parent).addChild(folder);
      }
    }
    return folder;
  }
  
  /* (非 Javadoc)
   * @see java.awt.Component#getPreferredSize()
   */
  @Override
  public Dimension getPreferredSize() {
    // Each dimension is replaced only when its field is positive.
    Dimension d = super.getPreferredSize();
    if(mPrefWidth > 0) {
      d.width = mPrefWidth;
    }
    if(mPrefHeight > 0) {
      d.height = mPrefHeight;
    }
    return d;
  }

  // Mouse Listener
  protected Object mPresTmp = null;
  public void mouseClicked(MouseEvent e) {}
  public void mouseEntered(MouseEvent e) {}
  public void mouseExited(MouseEvent e) {
    // Reports the hovered leaf as unfocused when the pointer leaves the panel.
    if(mFocusItem != null) {
      mActionContainer.actionlostfocus((NodeItem)mFocusItem);
    }
  }
  public void mousePressed(MouseEvent e) {
    // The pressed item is kept so that mouseReleased acts only when the button is released over
    // the same item. A node becomes active on press; a folder toggles only on release. A right
    // press opens the context menu and changes no selection.
    if (KMouseEvent.isRightButtonMask(e.getModifiers())) {
      // Stops a second right press from reopening a menu that is already shown.
      if (!mDispPop) {
        goPop(e);
      }
      return;
    }
    mDispPop = false;
    // When nothing is hit this is null; isFolder(null) is false, so the cast yields null and the
    // method returns.
    mPresTmp = isHit(e.getX(), e.getY());
    if (!isFolder(mPresTmp)) {
      NodeItem ni = (NodeItem) mPresTmp;
      if (ni == null) {
        return;
      }
      if (ni != mActiveItem) {
        if (mActiveItem != null) {
          mActiveItem.setActive(false);
        }
        ni.setActive(true);
        mActiveItem = ni;
        if (!mPanintLock) {
          repaint();
        }
      }
    }
  }
  public void mouseReleased(MouseEvent e) {
    Object o = isHit(e.getX(), e.getY());
    // A right press leaves mPresTmp null, since it is cleared after every release, so a right
    // release does nothing here.
    if (o != null && o == mPresTmp) {
      // Folders toggle on release, and the folderOpenClose hook runs before the layout is rebuilt.
      if (isFolder(mPresTmp)) {
        ((FolderItem) mPresTmp).flipOpen();
        folderOpenClose();
        updatePos();
        if (!mPanintLock) {
          repaint();
        }
      }
      else {
        NodeItem ni = (NodeItem) mPresTmp;
        // Usually already active from the press; the action still fires on every completed click.
        if (ni != mActiveItem) {
          if (mActiveItem != null) {
            mActiveItem.setActive(false);
          }
          ni.setActive(true);
          mActiveItem = ni;
          if (!mPanintLock) {
            repaint();
          }
        }
        mActionContainer.actionperform(ni);
      }
    }
    mPresTmp = null;
  }
  public void mouseDragged(MouseEvent e) {}
  public void mouseMoved(MouseEvent e) {
    Object o = isHit(e.getX(), e.getY());
    // Focus events are sent only when the item under the pointer changes.
    if(o == mFocusItem) {
      return;
    }
    if((o != mFocusItem)&&(mFocusItem != null)) {
      mActionContainer.actionlostfocus((NodeItem)mFocusItem);
    }
    // Only leaves take hover focus and the hand cursor; folders and empty space clear it.
    if(o == null || (o instanceof FolderItem)) {
      mFocusItem = null;
      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
    else {
      mFocusItem = o;
      mActionContainer.actionfocus((NodeItem)mFocusItem);
      setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }
  }

  // Adjustment Listener
  public void adjustmentValueChanged(AdjustmentEvent e) {
    // Stores the new offset and rebuilds the layout so every row rectangle moves by it.
    if (e.getSource() == mVbar) {
      mScroll.y = e.getValue();
    }
    else if (e.getSource() == mHbar) {
      mScroll.x = e.getValue();
    }
    updatePos();
    if (!mPanintLock) {
      repaint();
    }
  }

  // FocusListener
  public void focusLost(FocusEvent e) {
    // Any focus change marks the menu as closed so the next right press can open it.
    mDispPop = false;
  }

  public void focusGained(FocusEvent e) {
    mDispPop = false;
  }

  protected synchronized void goPop(MouseEvent e) {
    // createContext is a hook that fills mPopup; with no items nothing is shown and mDispPop stays
    // false.
    createContext();
    if (mPopup.getItemCount() != 0) {
      mDispPop = true;
      mPopup.show(this, e.getX(), e.getY());
    }
  }

  protected void createContext() {}
  
  protected NodeItem getNextItem(NodeItem ni) {
    int index = ni.mIndex;
    // Indices come from the last updatePos and run from 0 to mMaxIndex - 1. Example: three rows
    // give 0, 1 and 2 with mMaxIndex 3, so the row after 2 is null.
    if (index + 1 >= mMaxIndex) {
      return null;
    }
    return searchIndex(index + 1);
  }

  protected NodeItem getPrevItem(NodeItem ni) {
    int index = ni.mIndex;
    // Row 0 has no previous row.
    if (index == 0) {
      return null;
    }
    return searchIndex(index - 1);
  }

  protected NodeItem searchIndex(int index) {
    for (int i = 0; i < mItem.size(); i++) {
      NodeItem tmp = searchIndex(index, (NodeItem) mItem.elementAt(i));
      if (tmp != null) {
        return tmp;
      }
    }
    return null;
  }

  protected NodeItem searchIndex(int index, NodeItem ni) {
    if (ni.mIndex == index) {
      return ni;
    }
    // Only open, visible folders are searched, matching how updatePos assigns indices.
    if (isFolder(ni)) {
      FolderItem fi = (FolderItem) ni;
      if (fi.isOpen() && fi.isVisible()) {
        for (int i = 0; i < fi.getItems().size(); i++) {
          NodeItem tmp = searchIndex(index, (NodeItem) fi.getItems()
              .elementAt(i));
          if (tmp != null) {
            return tmp;
          }
        }
      }
    }
    return null;
  }

  protected void updateScrollPos() {
    // Scrolls vertically just enough to show the active item, and does nothing while the vertical
    // bar is hidden.
    if (mActiveItem != null && mVbar.isVisible()) {
      Dimension d = getSize();
      // When the item is above the top, the offset drops by the overshoot so its top lands at 0.
      // Example: offset 50 and item y -20 give offset 30.
      if (mActiveItem.getPosition().y < 0) {
        adjustmentValueChanged(new AdjustmentEvent(mVbar,
            0, 0, mScroll.y
                + mActiveItem.getPosition().y));
      }
      else {
        if (mHbar.isVisible()) {
          // The horizontal bar covers the bottom of the panel, so the usable height shrinks by its
          // height.
          d.height -= mHbar.getHeight();
        }
        // When the bottom is below the view, the offset grows by the overshoot. Example: usable
        // height 184, item y 180 and height 16 give bottom 196, so the offset grows by 12.
        if (d.height
            - (mActiveItem.getPosition().y + mActiveItem.getPosition().height) < 0) {
          // The bar's value is not set here; checkScroll inside updatePos writes mScroll.y into
          // the bar, which clamps it, and copies the clamped value back.
          adjustmentValueChanged(new AdjustmentEvent(mVbar,
              0, 0, mScroll.y
                  - (d.height - (mActiveItem.getPosition().y + mActiveItem
                      .getPosition().height))));
        }
      }
      updatePos();
    }
  }
  protected void setVScrollPos(int i) {
    if(mVbar != null && mVbar.isVisible()) {
      // Scrollbar.setValue fires no AdjustmentEvent, so the items are moved here.
      mVbar.setValue(i);
      adjustmentValueChanged(new AdjustmentEvent(mVbar, 0, 0, mVbar.getValue()));
    }
  }
  protected int getVScrollPos() {
    // Gives 0 when the bar is hidden, matching the zero offset checkScroll sets then.
    if(mVbar != null && mVbar.isVisible()) {
      return mVbar.getValue();
    }
    return 0;
  }
}
