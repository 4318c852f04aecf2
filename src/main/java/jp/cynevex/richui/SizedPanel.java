package jp.cynevex.richui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * Panel with size.
 */
public class SizedPanel extends JPanel {
	/**
	 * -1 means use super's value. Unlike SizedChoice, 0 here does override.
	 */
	private int w = -1;
	private int h = -1;

	private int l = -1;
	private int r = -1;
	private int t = -1;
	private int b = -1;

	/**
	* constructor.
	* @param l LayoutManager
	* @param back background
	*/
	public SizedPanel(LayoutManager l, Color back) {
		this(l, back, null, 0);
	}

	/**
	* constructor.
	* @param l LayoutManager
	* @param back background
	* @param parent parent (unused)
	* @param id id (unused)
	*/
	public SizedPanel(LayoutManager l, Color back, Object parent, int id) {
		setLayout(l);
		setBackground(back);
	}

	/**
	* constructor.
	* @param l LayoutManager
	* @param back background
	* @param w width
	* @param h height
	*/
	public SizedPanel(LayoutManager l, Color back, int w, int h) {
		this(l, back, w, h, null, 0);
	}

	/**
	* constructor.
	* @param l LayoutManager
	* @param back background
	* @param w width
	* @param h height
	* @param parent parent (unused)
	* @param id id (unused)
	*/
	public SizedPanel(LayoutManager l, Color back, int w, int h, Object parent, int id) {
		setLayout(l);
		setBackground(back);
		setSize1(w, h);
	}

	/**
	* constructor.
	* @param lm LayoutManager
	* @param back background
	* @param w width
	* @param h height
	* @param l left inset
	* @param r right inset
	* @param t top inset
	* @param b bottom inset
	*/
	public SizedPanel(LayoutManager lm, Color back, int w, int h, int l, int r, int t, int b) {
		this(lm, back, w, h, l, r, t, b, null, 0);
	}

	/**
	* constructor.
	* @param lm LayoutManager
	* @param back background
	* @param w width
	* @param h height
	* @param l left inset
	* @param r right inset
	* @param t top inset
	* @param b bottom inset
	* @param parent parent (unused)
	* @param id id (unused)
	*/
	public SizedPanel(LayoutManager lm, Color back, int w, int h, int l, int r, int t, int b, Object parent, int id) {
		setLayout(lm);
		setBackground(back);
		setSize1(w, h);
		setInsets(l, r, t, b);
	}

	/**
	* set preffered size (not actual size).
	* @param w width
	* @param h height
	*/
	public void setSize1(int w, int h) {
		// Affects only getPreferredSize, not the actual size.
		this.w = w;
		this.h = h;
	}

	/**
	* set insets.
	* @param i all margin
	*/
	public void setInsets(int i) {
		b = t = r = l = i;
	}

	/**
	* set insets.
	* @param l left inset
	* @param r right inset
	* @param t top inset
	* @param b bottom inset
	*/
	public void setInsets(int l, int r, int t, int b) {
		this.l = l;
		this.r = r;
		this.t = t;
		this.b = b;
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		if (w >= 0)
			d.width = w;
		if (h >= 0)
			d.height = h;
		return d;
	}

	@Override
	public Insets getInsets() {
		Insets is;
		is = super.getInsets();
		// Each side set to -1 keeps the inset from super.
		if (l >= 0)
			is.left = l;
		if (r >= 0)
			is.right = r;
		if (t >= 0)
			is.top = t;
		if (b >= 0)
			is.bottom = b;
		return is;
	}
}
