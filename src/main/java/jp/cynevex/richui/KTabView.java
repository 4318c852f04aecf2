/*
 * Draws a horizontal strip of tabs inside an AWT panel, lays them out left to right from a
 * horizontal scroll offset, and switches the active tab on mouse press. update() places each
 * KTabItem from mOfsX; left() and right() recompute mOfsX from the current bounds and then lay the
 * tabs out again. update(Graphics) repaints, and lays out again only when the panel size has
 * changed. A right press shows the popup menu filled by createContext(). createContext, select(),
 * isUpdate and create are empty hooks here for subclasses to override.
 */
package jp.cynevex.richui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import jp.cynevex.lib.kwt.KFont;
import jp.cynevex.lib.kwt.KMouseEvent;
import jp.cynevex.lib.kwt.KPopupMenu;
import jp.cynevex.lib.util.UtilString;

/**
 * タブに関するクラス
 */
public class KTabView extends Panel implements MouseListener, ActionListener, FocusListener {
	/** タブ項目 */
	protected Vector<KTabItem> mItems;

	/** スクロール量 */
	private int mOfsX = 0;

	/** コンテキストメニュー */
	protected KPopupMenu mPopup;

	/** 上にあるボタン */
	protected KTabItem mCurrentHit;

	/** ポップアップ表示中フラグ */
	protected boolean mDispPop = false;

	/** タブの場所 false: 上 true: 下 */
	protected boolean mTabDir;

	/** 背景色 */
	private Color mBackColor;

	/**
	 * Panel size at the last layout done by update(Graphics); it is null until the first paint, so
	 * the first paint always lays out.
	 */
	private Dimension mDimension;

	/**
	 * コンストラクタ.
	 */
	public KTabView(boolean tabdir, Color back) {
		mBackColor = back;
		setBackground(back);
		mPopup = new KPopupMenu();
		add(mPopup);
		mItems = new Vector<KTabItem>();
		mTabDir = tabdir;
		addFocusListener(this);
		addMouseListener(this);
	}

	/**
	 * タブの追加.
	 * @param s タブ名
	 */
	public void addTab(String s) {
		addTab(s, Color.white, Color.lightGray);
	}

	/**
	 * タブの追加.
	 * @param s タブ名
	 * @param actColor 選択された(アクティブな)時の背景色
	 * @param deactColor 非アクティブな時の背景色
	 */
	public void addTab(String s, Color actColor, Color deactColor) {
		KTabItem ti = new KTabItem(s, KFont.getFont("ＭＳ ゴシック", Font.PLAIN, 12.0), actColor, deactColor, mTabDir);
		setBackground(Color.lightGray);
		mItems.addElement(ti);
	}

	/**
	 * move to left.
	 */
	public void left() {
		//scroll
		Dimension d = getSize();
		// Scans all tabs for the strip's extent, margins included, and for the first tab whose
		// left edge is at or right of zero, which is the leftmost visible one.
		int max = -Integer.MAX_VALUE;
		int min = Integer.MAX_VALUE;
		KTabItem first = null;
		for (int i = 0; i < mItems.size(); i++) {
			KTabItem ti = mItems.elementAt(i);
			if (first == null) {
				if (ti.getBound().x >= 0)
					first = ti;
			}
			int _max = ti.getBound().x + ti.getBound().width + KTabItem.SPACE;
			int _min = ti.getBound().x - KTabItem.SPACE;
			max = _max > max ? _max : max;
			min = _min < min ? _min : min;
		}
		// Moves on to the tab after the leftmost visible one; when none was found, indexOf gives
		// -1 and tab 0 is used.
		int index = mItems.indexOf(first);
		if (mItems.size() > index + 1) {
			first = mItems.elementAt(index + 1);
		}
		int w = max - min;
		if (w < d.width) {
			mOfsX = 0;
		} else
		if (max - first.getBound().width > d.width) {
			// Scrolls so that first starts at SPACE: min is the leftmost tab's x minus SPACE, so
			// the offset becomes minus the widths before first. With widths 50, 60, 70, picking
			// the second tab gives -50, which places it at -50 + SPACE + 50.
			mOfsX = -(first.getBound().x - min - KTabItem.SPACE);
		} else {
			// Pins the strip's right end: w is the total width plus two SPACE margins, so the last
			// tab's margin ends at d.width - 1.
			mOfsX = d.width - w - 1;
		}
		// update() must run first so the new offset moves the bounds; updatePos then zeroes mOfsX
		// if all tabs fit, which takes effect at the next layout.
		update();
		updatePos();
		repaint();
	}

	/**
	 * move to right.
	 */
	public void right() {
		Dimension d = getSize();
		int max = -Integer.MAX_VALUE;
		int min = Integer.MAX_VALUE;
		KTabItem first = null;
		for (int i = 0; i < mItems.size(); i++) {
			KTabItem ti = mItems.elementAt(i);
			if (first == null) {
				if (ti.getBound().x - KTabItem.SPACE >= 0)
					first = ti;
			}
			int _max = ti.getBound().x + ti.getBound().width + KTabItem.SPACE;
			int _min = ti.getBound().x - KTabItem.SPACE;
			max = _max > max ? _max : max;
			min = _min < min ? _min : min;
		}
		int w = max - min;
		if (w < d.width) {
			mOfsX = 0;
		}

		int index = mItems.indexOf(first);
		// Steps back one tab from the first one whose left margin is visible. With no such tab, or
		// no tabs, the strip returns to its start.
		if (index > 0)
			first = mItems.elementAt(index - 1);
		// When the check passes, the chosen tab is scrolled to start at SPACE, as in left().
		if (first != null && max - first.getBound().width > 0) {
			mOfsX = -(first.getBound().x - min - KTabItem.SPACE);
		} else {
			mOfsX = 0;
		}

		update();
		updatePos();
		repaint();
	}

	/**
	 * update Position.
	 */
	public void updatePos() {
		// Only resets the offset to 0 when the whole strip, margins included, is narrower than the
		// panel; it moves no bounds itself.
		Dimension d = getSize();
		int max = -Integer.MAX_VALUE;
		int min = Integer.MAX_VALUE;
		for (int i = 0; i < mItems.size(); i++) {
			KTabItem ti = mItems.elementAt(i);
			int _max = ti.getBound().x + ti.getBound().width + KTabItem.SPACE;
			int _min = ti.getBound().x - KTabItem.SPACE;
			max = _max > max ? _max : max;
			min = _min < min ? _min : min;
		}
		int w = max - min;
		if (w < d.width) {
			mOfsX = 0;
		}
	}


	/**
	 * update.
	 */
	public void update() {
		// Rebuilds the items through create() when the isUpdate() hook asks for it, before laying
		// them out.
		if (isUpdate())
			create();
		Dimension d = getSize();
		// Tabs sit edge to edge, starting SPACE past the scroll offset. Each is SPACE/2 shorter
		// than the panel and is aligned to the bottom edge when mTabDir is true, otherwise to the
		// top.
		int x = KTabItem.SPACE;
		for (int i = 0; i < mItems.size(); i++) {
			KTabItem ti = mItems.elementAt(i);
			ti.updateBound();
			ti.getBound().x = mOfsX + x;
			ti.getBound().height = d.height - KTabItem.SPACE/2;
			x += ti.getBound().width;
			if (mTabDir)
				ti.getBound().y = d.height - ti.getBound().height;
			else
				ti.getBound().y = 0;
		}
	}

	@Override
	public void update(Graphics g) {
		Dimension d = getSize();
		// Lays out again only when the size differs from the last layout; other state changes call
		// update() themselves.
		if (mDimension == null || mDimension.width != d.width || mDimension.height != d.height) {
			mDimension = d;
			update();
		}

		g.setColor(mBackColor);
		g.fillRect(0, 0, d.width, d.height);

		// Inactive tabs paint first, then the border line, then the active tab last, so it is
		// drawn over both.
		for (int i = 0; i < mItems.size(); i++) {
			KTabItem ti = mItems.elementAt(i);
			if (ti.isActive())
				continue;
			ti.paint(g);
		}
		drawBorder(g);
		for (int i = 0; i < mItems.size(); i++) {
			KTabItem ti = mItems.elementAt(i);
			if (!ti.isActive())
				continue;
			ti.paint(g);
		}
	}

	/**
	* draw border.
	* @param g grapphics to draw.
	*/
	protected void drawBorder(Graphics g) {
		// The line runs along the panel's edge on the tabs' side: the bottom row for tabs below,
		// the top row otherwise.
		g.setColor(Color.gray);
		Dimension d = getSize();
		if (mTabDir)
			g.drawLine(0, d.height - 1, getSize().width, d.height - 1);
		else
			g.drawLine(0, 0, getSize().width, 0);
	}

	@Override
	public void paint(Graphics g) {
		update(g);
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		// Width is fixed at 180; height comes from super.
		d.width = 180;
		return d;
	}

	public KTabItem getActiveTabItem() {
		// Returns the first active tab, or null when none is active.
		for (int i = 0; i < mItems.size(); i++) {
			KTabItem ti = mItems.elementAt(i);
			if (ti.isActive())
				return ti;
		}
		return null;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
		//selected
		requestFocus();

		updateHitTab(e.getX(), e.getY());
		// Any non-right press clears the popup flag, so a later right press shows the menu again.
		// A right press shows it only when the flag is clear and createContext() added items, and
		// it never changes the selection.
		if (!KMouseEvent.isRightButtonMask(e.getModifiers()))
			mDispPop = false;
		if (KMouseEvent.isRightButtonMask(e.getModifiers())) {
			//Popup Menu
			if (!mDispPop) {
				createContext();
				if (mPopup.getItemCount() != 0) {
					mDispPop = true;
					goPop(e);
				}
			}
			return;
		}

		// A press on an already active tab, or on empty space, only repaints. Otherwise the tab is
		// activated by name, the bounds are recomputed, and then the select() hook runs.
		if (mCurrentHit != null && !mCurrentHit.isActive()) {
			select(mCurrentHit.getName());
			update();
			select();
		}
		repaint();
	}

	protected void updateHitTab(int x, int y) {
		mCurrentHit = null;
		// The active tab is tested first because it is painted on top, so where it overlaps a
		// neighbour the press goes to it.
		for (int i = 0; i < mItems.size(); i++) {
			KTabItem ti = mItems.elementAt(i);
			if (ti.isActive() && ti.isInner(x, y)) {
				mCurrentHit = ti;
				break;
			}
		}
		if (mCurrentHit == null) {
			for (int i = 0; i < mItems.size(); i++) {
				KTabItem ti = mItems.elementAt(i);
				if (!ti.isActive() && ti.isInner(x, y)) {
					mCurrentHit = ti;
					break;
				}
			}
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	public void actionPerformed(ActionEvent e) {
	}

	//Methods
	public void select(String s) {
		// Every tab whose name matches is activated and all others are deactivated, so duplicate
		// names give several active tabs and an unmatched name leaves none active.
		for (int i = 0; i < mItems.size(); i++) {
			KTabItem ti = mItems.elementAt(i);
			if (!UtilString.isDiff(s, ti.getName()))
				ti.setActive(true);
			else
				ti.setActive(false);
		}
	}
	/**
	 * Empty hook; a subclass fills mPopup here before a right-press menu is shown.
	 */
	protected void createContext() {
	}

	private synchronized void goPop(MouseEvent e) {
		mPopup.show(this, e.getX(), e.getY());
	}

	protected void select() {
	}

	protected boolean isUpdate() {
		return false;
	}

	protected void create() {
	}

	@Override
	public void focusLost(FocusEvent e) {
		// Focus changes clear the flag so the next right press can show the menu.
		mDispPop = false;
	}

	@Override
	public void focusGained(FocusEvent e) {
		mDispPop = false;
	}
}
