package jp.cynevex.richui;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Choice with size.
 */
public class SizedChoice extends Choice implements MouseListener {
	private TipsMessage mTm;
	private String mTip = null;

	private int w = -1;
	private int h = -1;

	/**
	 * constructor
	 * @param tm method added like tooltip
	 * @param w width
	 * @param h height
	 */
	public SizedChoice(TipsMessage tm, int w, int h) {
		// A width or height of 0 or less keeps super's preferred value.
		mTm = tm;
		this.w = w;
		this.h = h;
		addMouseListener(this);
	}

	/**
	* call super.setBackground.
	* @param c background color
	*/
	public void setKBackground(Color c) {
		super.setBackground(c);
	}

	/**
	* set tip
	* @param s tip
	*/
	public void setTip(String s) {
		mTip = s;
	}

	public void mouseEntered(MouseEvent e) {
		if (mTm != null) {
			// Shows the tip on mouse entry and clears it with null on exit. Does nothing when no
			// TipsMessage was given.
			mTm.setMessage(mTip);
			mTm.update();
		}
	}

	public void mouseExited(MouseEvent e) {
		if (mTm != null) {
			mTm.setMessage(null);
			mTm.update();
		}
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseDragged(MouseEvent e) {
	}

	public void mouseMoved(MouseEvent e) {
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		if (w > 0)
			d.width = w;
		if (h > 0)
			d.height = h;
		return d;
	}

}
