package jp.cynevex.richui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.TextField;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.im.InputSubset;

import jp.cynevex.lib.gui.event.CallBackListener;
import jp.cynevex.lib.kwt.KFont;
import jp.cynevex.lib.kwt.KFontUtil;

/**
 * Field whose input length is defined by han-kaku character.
 */
public class LimitedTextField extends TextField implements KeyListener, FocusListener {
	private int hanNum = -1;
	private int w = 0;
	private String mStopChars = null;
	private boolean mKanjiLimit = false;

	private CallBackListener mCallBackListener;

	private static boolean mJava2 = false;

	static {
		try {
			// Class.forName throws when the class is missing, so the catch sets the false case.
			Class c = Class.forName("java.awt.im.InputContext");
			if (c == null)
				mJava2 = false;
			else
				mJava2 = true;
		} catch (Exception e) {
			mJava2 = false;
		}
	}

	/**
	* constructor.
	* @param s default string
	* @param num max length in han-kaku characters
	* @param f default font
	*/
	public LimitedTextField(String s, int num, KFont f) {
		super(s);
		addKeyListener(this);
		hanNum = num;
		if (f != null) {
			setFont(KFontUtil.getFontObject(f));
			Graphics g = getGraphics();
			// Preferred width is one full-width space times hanNum/2 + 1. Example: hanNum 10 gives
			// 6 full-width widths. Without a font it stays 0.
			w = (int)(f.getFontMetrics(g).stringWidth("　") * (hanNum/2 + 1));
			// getGraphics() returns null while the field is not displayable
			if (g != null)
				g.dispose();
		}
	}

	public void addCallbackListener(CallBackListener l) {
		mCallBackListener = l;
	}

	public void setStopWords(String w) {
		mStopChars = w;
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		d.width = w;
		return d;
	}

	@Override
	public void keyPressed(KeyEvent e) {
	}

	@Override
	public void keyReleased(KeyEvent e) {
		if (mCallBackListener != null)
			mCallBackListener.actionCallBack(this);
	}

	@Override
	public void keyTyped(KeyEvent e) {
		char cur = e.getKeyChar();
		// A stop character is consumed, but the length check below still runs.
		if (mStopChars != null) {
			for (int i = 0; i < mStopChars.length(); i++) {
				char c = mStopChars.charAt(i);
				if (cur == c) {
					e.consume();
					break;
				}
			}
		}
		if (hanNum > 0) {
			int c = 0;
			// Characters below 127 count as 1 half-width unit and all others as 2. This applies to
			// both the typed character and the existing text.
			int cofs = (cur < 127) ?  1 : 2;
			String s = this.getText();
			for (int i = 0; i < s.length(); i++) {
				char cc = s.charAt(i);
				if (cc < 127) {
					c++;
				} else {
					c += 2;
				}
				// Blocks the key once the running count plus the new character exceeds hanNum.
				// Backspace and delete always pass. Empty text never blocks.
				if (c + cofs  > hanNum) {
					if (cur != KeyEvent.VK_BACK_SPACE && cur != KeyEvent.VK_DELETE)
						e.consume();
					break;
				}
			}
		}
	}

	/**
	* character is already included or not.
	* @return if it has only spaces, return true.
	*/
	public boolean isBlank() {
		String s = this.getText();
		for (int i = 0; i < s.length(); i++) {
			// Half-width and full-width spaces both count as blank; empty text is blank.
			if (s.charAt(i) != ' ' && s.charAt(i) != '　')
				return false;
		}
		return true;
	}

	/**
	 * add KanjiIMELimit.
	 */
	public void addKanjiIMELimit() {
		// Does nothing when java.awt.im.InputContext was not found. Each call adds the focus
		// listener again.
		if (!mJava2)
			return;
		mKanjiLimit = true;
		addFocusListener(this);
	}

	@Override
	public void focusGained(FocusEvent e) {
		if (!mKanjiLimit)
			return;
		// While focused, the input method is limited to kanji; losing focus lifts the limit with
		// null.
		getInputContext().setCharacterSubsets(
				new Character.Subset[] { InputSubset.KANJI });
	}

	@Override
	public void focusLost(FocusEvent e) {
		if (!mKanjiLimit)
			return;
		getInputContext().setCharacterSubsets(null);
	}

}
