package jp.cynevex.richui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import jp.cynevex.lib.kwt.KFont;
import jp.cynevex.lib.kwt.KFontMetrics;
import jp.cynevex.lib.kwt.KFontUtil;
import jp.cynevex.lib.kwt.KMouseEvent;

/**
 * Label (String).
 */
@Deprecated
public class Label2 extends Panel implements MouseListener {
	private String mText;
	private KFont mFont;
	private Dimension mSize = new Dimension();
	private Graphics mOffg = null;
	private Image mOffi = null;
	private Color mFrame = null;
	private short mPos;
	private int mWidth = -1;
	private int mInnerWidth = -1;

	private ActionListener mListener = null;
	private boolean mHit = false;
	private String mCommand = null;
	private Color mMouseHitColor = null;

	/** center */
	public static final short CENTER = 0;
	/** left */
	public static final short LEFT = 1;
	/** right */
	public static final short RIGHT = 2;

	/**
	* constructor.
	* @param s text
	* @param pos place of text
	* @param fore foreground color
	* @param back background color
	* @param f font
	*/
	public Label2(String s, short pos, Color fore, Color back, KFont f) {
		this(s, pos, fore, back, null, -1, -1, f);
	}

	/**
	* constructor.
	* @param s text
	* @param pos place of text
	* @param fore foreground color
	* @param back background color
	* @param frame frame color (null is unframed)
	* @param f font
	*/
	public Label2(String s, short pos, Color fore, Color back, Color frame, KFont f) {
		this(s, pos, fore, back, frame, -1, -1, f);
	}

	/**
	* constructor.
	* @param s text
	* @param pos place of text
	* @param fore foreground color
	* @param back background color
	* @param frame frame color (null is unframed)
	* @param w label width (-1 is as a text width)
	* @param f font
	*/
	public Label2(String s, short pos, Color fore, Color back, Color frame, int w, KFont f) {
		this(s, pos, fore, back, frame, w, -1, f);
	}

	/**
	* constructor.
	* @param s text
	* @param pos place of text
	* @param fore foreground color
	* @param back background color
	* @param frame frame color (null is unframed)
	* @param w label width (-1 is as a text width)
	* @param iw inner width
	* @param f font
	*/
	public Label2(String s, short pos, Color fore, Color back, Color frame, int w, int iw, KFont f) {
		this(s, pos, fore, back, frame, w, iw, f, null, 0);
	}

	/**
	* constructor.
	* @param s text
	* @param pos place of text
	* @param fore foreground color
	* @param back background color
	* @param frame frame color (null is unframed)
	* @param w label width (-1 is as a text width)
	* @param iw inner width
	* @param f font
	* @param parent parent (unused)
	* @param id id (unused)
	*/
	public Label2(String s, short pos, Color fore, Color back, Color frame, int w, int iw, KFont f, Object parent, int id) {
		mText = s;
		mFont = f;
		mPos = pos;
		KFontMetrics fm = f.getFontMetrics(this);
		// Preferred size is the text width and the font height plus 5 px, measured once here.
		mSize.width = (int)fm.stringWidth(mText);
		mSize.height = (int)fm.getHeight() + 5;
		setForeground(fore);
		setBackground(back);
		mFrame = frame;
		mWidth = w;
		mInnerWidth = iw;

		setFont(KFontUtil.getFontObject(mFont));
	}

	/**
	* set text.
	* @param s text
	*/
	public void setText(String s) {
		// Does not repaint.
		mText = s;
	}

	/**
	* set inner width for 2chr label.
	* @param i inner width
	*/
	public void setInnerWidth(int i) {
		mInnerWidth = i;
	}

	/**
	 * アクションリスナーを追加する.
	 * @param l 追加するアクションリスナー
	 * @param command 設定するコマンドストリング
	 */
	public void addActionListenr(ActionListener l, String command) {
		// Holds one listener; a new call replaces the old one. The mouse listener is registered
		// once, and only for a non-null listener.
		mListener = l;
		mCommand = command;
		removeMouseListener(this);
		if (mListener != null)
			addMouseListener(this);
	}

	public void setMouseHitColor(Color c) {
		mMouseHitColor = c;
	}

	@Override
	public void paint(Graphics g) {
		update(g);
	}

	@Override
	public void update(Graphics g) {
		Dimension d = super.getSize();
		// The off-screen buffer is made again when it is missing or the size has changed, after
		// the old one is released.
		if (mOffg == null || mOffi == null ||
			d.width != mSize.width || d.height != mSize.height) {

			if (mOffg != null)
				mOffg.dispose();
			if (mOffi != null)
				mOffi.flush();
			mOffi = createImage(d.width, d.height);
			mOffg = mOffi.getGraphics();

		}
		// mSize follows the actual size from here on, and getPreferredSize returns this same
		// object.
		mSize.width = d.width;
		mSize.height = d.height;

		mOffg.setColor(getBackground());
		mOffg.fillRect(0, 0, mSize.width, mSize.height);
		KFontMetrics fm = mFont.getFontMetrics(g);
		int strwid;
		if (mInnerWidth > 0)
			strwid = mInnerWidth;
		else
			strwid = (int)fm.stringWidth(mText);
		// Baseline centres the text vertically. Example: height 20 and ascent 12 give y = 16.
		int y = mSize.height / 2 + (int)fm.getAscent() / 2;
		float x;
		// CENTER splits the free space evenly, RIGHT keeps a 1 px margin, and any other value
		// starts 2 px from the left.
		if (mPos == CENTER) {
			x = (mSize.width - strwid) / 2.0F;
		} else if (mPos == RIGHT) {
			x = mSize.width - strwid - 1;
		}
		else
			x = 2.0F;

		if (mHit && mMouseHitColor != null)
			mOffg.setColor(mMouseHitColor);
		else
			mOffg.setColor(getForeground());
		mOffg.clipRect(1, 1, mSize.width - 2, mSize.height - 2);
		if (mInnerWidth > 0) {
			// Spreads the characters over the inner width. Example: inner width 60, text width 40
			// and 3 characters give 10 px between characters.
			double ofs = (strwid - fm.stringWidth(mText)) / (mText.length() - 1);
			for (int i = 0 ; i < mText.length(); i++) {
				String s = mText.substring(i, i + 1);
				mOffg.drawString(s, (int)x, y);
				x += ofs + fm.stringWidth(s);
			}
		} else
			mOffg.drawString(mText, (int)x, y);

		mOffg.setClip(null);

		if (mFrame != null) {
			mOffg.setColor(mFrame);
			// The frame is drawn after the text, so it stays on top of it.
			mOffg.drawRect(0, 0, mSize.width - 1, mSize.height - 1);
		}

		g.drawImage(mOffi, 0, 0, null);
	}

	@Override
	public Dimension getPreferredSize() {
		// A fixed width given to the constructor overrides the measured width.
		if (mWidth > 0)
			mSize.width = mWidth;
		return mSize;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		// Hover is tracked only when a listener is set, so the hit colour is never used otherwise.
		if (mListener != null)
			mHit = true;
		repaint();
	}

	@Override
	public void mouseExited(MouseEvent e) {
		if (mListener != null)
			mHit = false;
		repaint();
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// Right-button presses never fire the action.
		if (KMouseEvent.isRightButtonMask(e.getModifiers())) {
			return;
		}
		if (mListener != null)
			mListener.actionPerformed(new ActionEvent(this, 0, mCommand));
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	public void mouseDragged(MouseEvent e) {
	}

	public void mouseMoved(MouseEvent e) {
	}

}
