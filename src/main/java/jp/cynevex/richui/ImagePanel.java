/*
 * A panel that draws one image pinned to its top-left or top-right corner. Its preferred size
 * comes from the stored width and height, not from the image itself.
 */
package jp.cynevex.richui;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

public class ImagePanel extends Panel {
	public final static short DISP_NW = 0;	// NorthWest
	public final static short DISP_NE = 1;	// NorthEast
	public Image mImage;
	public int mWidth, mHeight;
	private int mDispPos;
	/**
	 * The other constructors never set mDispPos, so it keeps its default of 0, which equals
	 * DISP_NW.
	 */
	public ImagePanel() {
		mDispPos = DISP_NW;
	}

	public void setDispPos(short i) {
		mDispPos = i;
	}

	public ImagePanel(Image img, Container observer) {
		// These sizes can be -1 if the image has not finished loading for the observer.
		setImage(img, img.getWidth(observer),
			img.getHeight(observer));
	}

	public ImagePanel(Image img, int w, int h) {
		setImage(img, w, h);
	}

	public void setImage(Image img, int w, int h) {
		mImage = img;
		mWidth = w;
		mHeight = h;
	}

	public void update(Graphics g) {
		if(mImage != null) {
			// Any position other than the two constants draws nothing.
			switch(mDispPos) {
				case DISP_NW:
					g.drawImage(mImage, 0, 0, null);
					break;
				case DISP_NE:
					Dimension d = getSize();
					// Example: a 200-pixel-wide panel with mWidth 50 draws at x=150.
					g.drawImage(mImage, d.width - mWidth, 0, null);
					break;
			}
		}
	}

	public void paint(Graphics g) {
		update(g);
	}

	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		// An invisible panel reports 0x0, so layouts give it no space.
		if(isVisible()) {
			d.width = mWidth;
			d.height = mHeight;
		} else {
			d.width = 0;
			d.height = 0;
		}
		return d;
	}
}
