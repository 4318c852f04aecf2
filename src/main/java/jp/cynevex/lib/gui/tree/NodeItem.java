package jp.cynevex.lib.gui.tree;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.SystemColor;

import jp.cynevex.lib.kwt.KFont;
import jp.cynevex.lib.kwt.KFontMetrics;
import jp.cynevex.lib.kwt.KFontUtil;

/**
 * An item of a TreeView: an icon, a gap of space pixels, then the title.
 */
public class NodeItem {
  /**
   * Position among the visible items, numbered by TreeView; -1 while hidden.
   */
  protected int mIndex = -1;
  protected String mTitle;
  protected Image mIcon;
  protected int mSpace;
  protected KFont mFont;
  protected boolean mVisible = true;
  protected boolean mActive = false;
  protected Rectangle mPosition = new Rectangle();

  /**
   * @param parent  parent (unused)
   */
  public NodeItem(Object parent, String title, Image icon, int space, KFont font) {
    mTitle = title;
    mIcon = icon;
    mSpace = space;
    mFont = font;
  }

  public boolean isVisible() {
    return mVisible;
  }

  public void setVisible(boolean b) {
    mVisible = b;
  }

  public String getTitle() {
    return mTitle;
  }

  public void setActive(boolean b) {
    mActive = b;
  }

  /**
   * Lays the item out at x, y and returns its bounds, the same object getPosition returns.
   */
  public Rectangle setPosition(int x, int y) {
    KFontMetrics fm = mFont.getFontMetrics(this);
    int iw = (mIcon == null) ? 0 : mIcon.getWidth(null);
    int ih = (mIcon == null) ? 0 : mIcon.getHeight(null);
    mPosition.setBounds(x, y, iw + mSpace + (int) fm.stringWidth(mTitle),
        Math.max(ih, (int) fm.getHeight()));
    return mPosition;
  }

  public Rectangle getPosition() {
    return mPosition;
  }

  /**
   * Draws the icon and the title at the position; the title of the active item is highlighted.
   */
  public void paint(Graphics g) {
    int x = mPosition.x;
    if (mIcon != null) {
      g.drawImage(mIcon, x, mPosition.y, null);
      x += mIcon.getWidth(null);
    }
    x += mSpace;
    g.setFont(KFontUtil.getFontObject(mFont));
    KFontMetrics fm = mFont.getFontMetrics(g);
    if (mActive) {
      g.setColor(SystemColor.textHighlight);
      g.fillRect(x, mPosition.y, mPosition.x + mPosition.width - x, mPosition.height);
      g.setColor(SystemColor.textHighlightText);
    }
    g.drawString(mTitle, x, mPosition.y + (mPosition.height - (int) fm.getHeight()) / 2
        + (int) fm.getAscent());
  }
}
