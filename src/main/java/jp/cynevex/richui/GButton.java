/*
 * A Canvas button that draws one of several images into an offscreen buffer, picked by press,
 * active, enabled and hover state, then copies that buffer to the screen. The button's own mouse
 * callbacks set _pressFlag and _innerFlag and call repaint. mouseReleased fires the single action
 * listener only when the press is still over the button, and in radio mode it toggles the active
 * state first. setImage must run before any paint, because it builds the offscreen buffer through
 * the producer component and sets the size that getSize and getPreferredSize report. Losing focus
 * is handled the same way as the mouse leaving.
 */
package jp.cynevex.richui;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import jp.cynevex.lib.kwt.KCursor;
import jp.cynevex.lib.kwt.KCursorManager;

/**
 * 画像ボタンなどを作る場合に利用可能なクラスです。
 */
public class GButton extends Canvas implements MouseListener, FocusListener {

    private ActionListener _actionListener;
    private ActionEvent _actionEvent;
    private Image _imageDef;
    private Image _imageActive;
    private Image _imageDisable;
    private Image _imageHilight;
    private Dimension _imageSize;
    private boolean _pressFlag = false;
    private boolean _innerFlag = false;
    private String mTitle;
    private boolean mEnable;
    private boolean mActive = false;
    private boolean mDrawFrame = false;
    private Color _bacColor;
    private Color _activeBacColor;
    private TipsMessage _tipMes;
    private String _tip = null;
    private boolean mIsRadioMode = false;
    private boolean drawImage = true;
    /**
     * The cursors are static, so every button shares them; they are loaded once when the class
     * initializes.
     */
    private static Cursor _handCursor = KCursorManager.getCursor(KCursor.CURSOR_HAND);
    private static Cursor _defCursor = KCursorManager.getCursor(KCursor.CURSOR_DEF);
    private Image _offImage;
    private Graphics mOffGraphics;
    private boolean _handMode = false;
    /**
     * The number of pixels the image shifts right and down while the button is sunk (active or
     * pressed).
     */
    private int _pushOffset = 1;
    /**
     * Added to both the image width and the image height to give the button size.
     */
    private int mSizeOffset = 0;
    /**
     * Used only by setImage, to create the offscreen image.
     */
    private Component mProducer;

    /**
     * GButton のコンストラクタです。
     * @param title 表示される文字列です。
     * @param imgdef 通常状態のイメージです。
     * @param act アクティブ状態のイメージです。
     * @param deact デアクティブ状態のイメージです。
     * @param hi マウスがオーバーしたとのイメージです。
     * @param defback バックグランドカラーです。
     * @param bac アクティブ時のバックグランドカラーです。
     * @param producer createImageを利用するコンポーネントです。
     * @param tip ツールチップです。
     * @param sizeofs イメージサイズとボタンのサイズのオフセットです。
     */
    public GButton(final String title,
            final Image imgdef, final Image act, final Image deact, final Image hi,
            final Color defback, final Color bac, final Container producer, final TipsMessage tip,
            final int sizeofs) {
        this._activeBacColor = bac;
        this._bacColor = defback;
        this._tipMes = tip;
        this.mSizeOffset = sizeofs;
        this.mProducer = producer;
        setBackground(this._bacColor);
        mTitle = title;
        mEnable = true;
        // setImage runs after mSizeOffset and mProducer are assigned, because it reads both to
        // size and create the offscreen buffer.
        setImage(imgdef, act, deact, hi);

        // The button listens to its own events, so no outside wiring is needed for press, hover or
        // focus handling.
        this.addMouseListener(this);
        this.addFocusListener(this);
    }

    /**
     * A null active or disabled image falls back to the default image. A null default image is
     * replaced by the active image, and the disabled image then follows it when deact is null.
     * Example: setImage(null, a, null, null) leaves all three as a. If both imgdef and act are
     * null, a NullPointerException is thrown. A null hilight means no hover image.
     */
    public void setImage(final Image imgdef, final Image act, final Image deact, final Image hi) {
        this._imageDef = imgdef;
        this._imageActive = act != null ? act : this._imageDef;
        this._imageDisable = deact != null ? deact : this._imageDef;
        this._imageHilight = hi;
        if (_imageDef != null && _imageActive == null) {
            _imageActive = _imageDef;
        } else if (_imageDef == null && _imageActive != null) {
            _imageDef = _imageActive;
            if (deact == null) _imageDisable = _imageDef;
        }
        if (_imageDef == null) {
            throw new NullPointerException();
        }
        // The size comes from the default image, so that image must already be loaded; an unloaded
        // image reports -1. Example: a 32x24 image with sizeofs 2 gives a 34x26 button.
        final int width = this._imageDef.getWidth(null);
        final int height = this._imageDef.getHeight(null);
        _imageSize = new Dimension (width + mSizeOffset, height + mSizeOffset);

        // The old graphics context is disposed before the buffer is replaced, so repeated setImage
        // calls do not leave contexts open.
        if (mOffGraphics != null) mOffGraphics.dispose();
        _offImage = mProducer.createImage (_imageSize.width, _imageSize.height);
        mOffGraphics = _offImage.getGraphics();
    }

    /**
     * 画像を描画するかどうかを設定します。描画しない場合はボタンのある場所をオーバーしても
     * ＣＵＲＳＯＲも変化せず、通常のコンポーネントと同様の操作になります。
     * @param d 画像描画するとtrueです。
     */
    public void setDrawImage(boolean d) {
        drawImage = d;
        repaint();
    }

    /**
     * アクティブ時のカラーを変えます。
     * @param c アクティブ時のカラーです。
     */
    public void setActiveBacColor(final Color c) {
        _activeBacColor = c;
    }

    /**
     * trueならば、押すたびにアクティブ状態が切り替わります。
     * @param b trueならばアクティブ状態を切り替えます。
     */
    public void setRadioMode(final boolean b) {
        mIsRadioMode = b;
    }

    /**
     * マウスを乗せた時にカーソルが変わる設定です。
     * @param b trueならばカーソルがかわります。
     */
    public void setHandMode(final boolean b) {
        _handMode = b;
    }

    /**
     * ボタン線を入れるかどうかです。
     * @param b trueならばＧＵＩな枠に囲まれます。
     */
    public void setDrawFrame(final boolean b) {
        mDrawFrame = b;
        repaint();
    }

    /**
     * 押された場合にボタンが沈む量です。
     * @param b ０ならばそのままの画像でアクティブになります。
     * 一般的には１でいいでしょう。
     */
    public void setPushOffset(final int b) {
        _pushOffset = b;
    }

    /**
     * マウスがひっかかった時に表示するツールチップを設定します。
     * @param s ツールチップの文字列です。
     */
    public void setTip(final String s) {
        _tip = s;
    }

    /**
     * このコンポーネントが望ましい大きさを返します。
     * コンテナワールドから呼ばれるメソッドです。
     * @return Dimension 指定されたコンポーネントの大きさです。
     */
    public Dimension getPreferredSize() {
        return (_imageSize);
    }

    /**
     * このコンポーネントの大きさを返します。
     * コンテナワールドから呼ばれるメソッドです。
     * @return Dimension 指定されたコンポーネントの大きさです。
     */
    public Dimension getSize () {
        // Returns the same Dimension instance that update uses for the frame, so a caller that
        // changes it also changes the drawn frame.
        return (_imageSize);
    }

    /**
     * このボタンのラベルを返します。
     * @return このボタンのラベルです。
     */
    public String getLabel () {
        return (mTitle);
    }

    /**
     * このボタンのアクティブステータスを設定します。
     * @param b アクティブステータスになっている場合は true ，それ以外の場合は false です。
     */
    public void setActive (final boolean b) {
        mActive = b;
        repaint ();
    }

    /**
     * このボタンが現在アクティブステータスであるかどうかを調べます。
     * @return アクティブステータスになっている場合は true を、それ以外の場合は false を返します。
     */
    public boolean isActive () {
        return (mActive);
    }

    /**
     * このボタンのデアクティブステータスを設定します。
     * @param b デアクティブステータスになっている場合は falseです。
     */
    public void setEnabled1 (final boolean b) {
        mEnable = b;
        // Disabling also clears the active state and resets the hand cursor. Enabling again does
        // not restore the active state.
        if (!mEnable) {
            if (_handMode) {
                setCursor (_defCursor);
            }
            mActive = false;
        }
        repaint ();
    }

    /**
     * このボタンのデアクティブステータスを返します。
     * @return デアクティブステータスになっている場合は false を、それ以外の場合は true を返します。
     */
    public boolean isEnabled1 () {
        return (mEnable);
    }

    /**
     * 指定したボタン変更に対して呼び出されるリスナを設定します。
     * 既に設定されているリスナは置き換えられます。
     * @param l 指定したボタン変更に対して呼び出されるリスナです。
     */
    public void addActionListener (final ActionListener l) {
        // The event is built once and reused for every fire; it has id 0 and a null command. A
        // second call replaces the listener instead of adding to it.
        _actionEvent = new ActionEvent(this, 0, null);
        _actionListener = l;
    }

    public void paint (final Graphics g) {
        update(g);
    }

    public void update(final Graphics g) {
        Image img = null;
        final Color c;
        int ofs = 0;
        // Sunk covers both the radio-style active state and a press in progress; either one uses
        // the active image, the active background and the push offset.
        final boolean sunk = (mActive || _pressFlag);
        if (sunk) {
            c = _activeBacColor;
            img = _imageActive;
            ofs = _pushOffset;
        } else {
            c = _bacColor;
            if (mEnable) {
                img = _imageDef;
            } else {
                img = _imageDisable;
            }
        }
        // The hover image takes priority even over the sunk image, but only while the button is
        // enabled. Example: active and hovered with a hilight image draws the hilight at the push
        // offset on the active background.
        if (_innerFlag && _imageHilight != null && this.isEnabled1()) {
            img = _imageHilight;
        }
        mOffGraphics.setColor (c);
        mOffGraphics.fillRect (0, 0, getWidth(), getHeight());
        if (drawImage) {
            mOffGraphics.drawImage (img, ofs, ofs, this);
            // The frame is drawn only when enabled. It is a dark outer rectangle plus a 3D
            // rectangle that is raised when not sunk and lowered when sunk.
            if (mDrawFrame && mEnable) {
                mOffGraphics.setColor(c.darker().darker());
                mOffGraphics.drawRect (0, 0, _imageSize.width - 1, _imageSize.height - 1);
                mOffGraphics.setColor(c.brighter());
                mOffGraphics.draw3DRect (1, 1, _imageSize.width - 3, _imageSize.height - 3, !sunk);
            }
        }
        // Copying the finished buffer in one call means the screen never shows a partly drawn
        // state.
        g.drawImage (_offImage, 0, 0, null);
    }

    private void fireAction() {
        // In radio mode the state is toggled before the listener runs, so the listener can read
        // the new state through isActive.
        if (mIsRadioMode) {
            setActive (!isActive());
            repaint ();
        }
        if (_actionListener != null) {
            _actionListener.actionPerformed (_actionEvent);
        }
    }

    public void mousePressed (final MouseEvent e) {
        // Presses are ignored while disabled or while image drawing is off, so the button then
        // behaves like a plain component.
        if (!mEnable || !drawImage) return;
        _pressFlag = true;
        _innerFlag = true;
        repaint ();
    }

    public void mouseClicked (final MouseEvent e) {}

    public void mouseDragged (final MouseEvent e) {
        if (!mEnable || !drawImage) return;
        // Turns the hover flag off and on as the pointer leaves and re-enters, so releasing
        // outside the button cancels the action.
        if (!contains (e.getX(), e.getY()) && _innerFlag) {
            _innerFlag = false;
            repaint ();
        } else if (contains (e.getX(), e.getY()) && !_innerFlag) {
            _innerFlag = true;
            repaint ();
        }
    }

    public void mouseReleased (final MouseEvent e) {
        // This reads as (mEnable && drawImage) || _pressFlag, so a press that started while
        // enabled is always cleared on release. The action fires only if the pointer is still
        // inside.
        if (mEnable && drawImage || _pressFlag) {
            if (_innerFlag && _pressFlag) {
                fireAction();
            }
            _pressFlag = false;
            repaint ();
        }
    }

    public void mouseMoved (final MouseEvent e) {}

    public void mouseEntered (final MouseEvent e) {
        // Shows the tip string, which may be null, through the shared tip message.
        if (_tipMes != null && this.drawImage) {
            _tipMes.setMessage (_tip);
            _tipMes.update();
        }
        if (this._handMode) {
            // In hand mode a disabled button returns early without setting the hover flag, so no
            // hover image is shown.
            if (!this.mEnable || !drawImage) {
                this.setCursor(_defCursor);
                return ;
            }
            this.setCursor(_handCursor);
        }
        _innerFlag = true;
        repaint ();
    }

    public void mouseExited (final MouseEvent e) {
        mouseExit();
    }

    /**
     * Shared by mouseExited and focusLost: it clears the tip with null, restores the cursor and
     * drops the hover flag.
     */
    protected void mouseExit () {
        if (_tipMes != null && drawImage) {
            _tipMes.setMessage(null);
            _tipMes.update();
        }
        if (_handMode) {
            setCursor(_defCursor);
        }
        _innerFlag = false;
        repaint ();
    }

    public void focusGained (final FocusEvent e) {}

    public void focusLost (final FocusEvent e) {
        mouseExit();
    }

}
