/*
 * A panel that places one component in the centre of a BorderLayout and draws an etched rectangle
 * border around it, with a title laid over the top line. getInsets raises the top inset to the
 * font size so the child sits below the title. paint draws the children first, then the border,
 * then the title. The title clears a strip of the border behind itself and is placed by the LEFT,
 * CENTER or RIGHT alignment.
 */
package jp.cynevex.richui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.SystemColor;

import jp.cynevex.lib.kwt.KFont;
import jp.cynevex.lib.kwt.KFontMetrics;
import jp.cynevex.lib.kwt.KRuntime;

public class GroupBox2 extends Panel {

    public static final int LEFT = 0, CENTER = 1, RIGHT = 2;

    private static final int MARGIN = 2;

    private String mTitle;

    private int mAlign = LEFT;

    /**
     * The default margin is 2 pixels. getInsets may raise the top of this object in place, and
     * setInsets stores the caller's object itself.
     */
    private Insets mIns = new Insets (MARGIN, MARGIN, MARGIN, MARGIN);

    /**
     * setColor changes only mLineLight and mLineDark, and those are the colors drawBorder uses
     * last.
     */
    private Color mTextColor, mLineDark, mLineLight, mLineColor, mLineShadow;

    public GroupBox2 (final Component comp, final String title) {
        mTitle = title;
        setLayout (new BorderLayout ());
        add (comp, BorderLayout.CENTER);

        mLineLight = SystemColor.controlLtHighlight;
        mLineDark = SystemColor.controlShadow;

        mLineColor = SystemColor.controlLtHighlight;
        mLineShadow = SystemColor.controlShadow;
    }

    public GroupBox2 (final Component comp, final String title, final int align) {
        this (comp, title);
        mAlign = align;
    }

    public void setColor (final Color text, final Color line) {
        mTextColor = text;
        this.setForeground(mTextColor);
        mLineLight = line.brighter();
        mLineDark = line.darker();
    }

    public void setInsets (final Insets ins) {
        if(ins != null) {
            mIns = ins;
        }
    }

    /**
     * Needs getGraphics to return a context, so the panel must be displayable. Example: a 12-point
     * font with the default top of 2 raises top to 12 for good. A copy is returned.
     */
    public Insets getInsets () {
        Graphics g = this.getGraphics();
        int top = g.getFont().getSize();
        if (top > mIns.top) {
            mIns.top = top;
        }
        g.dispose();
        return (new Insets (mIns.top, mIns.left, mIns.bottom, mIns.right));
    }

    /**
     * Skips clearing the background and paints straight over it.
     */
    public void update (final Graphics g) {
        paint (g);
    }

    public void paint (final Graphics g) {
        super.paint(g);
        drawBorder(g);
        drawTitle(g);
    }

    /**
     * The border starts at half the font height, so the title text straddles the top line.
     * Example: height 12 puts the top edge at y=6. Two light rectangles one pixel apart, plus a
     * dark one at the origin, form the groove.
     */
    public void drawBorder(final Graphics g) {
        g.setFont(getFont());
        final Font font = g.getFont();
        final int height = font.getSize();

        g.setColor(mLineColor);
        g.setColor(mLineLight); /* light */
        g.drawRect(1, height / 2 + 1, (getWidth()  - 2), (getHeight() - 2 - height / 2));
        g.drawRect(0, height / 2, ((getWidth()  - 2) + 1), ((getHeight() - 2 - height / 2) + 1));

        g.setColor(mLineShadow);
        g.setColor(mLineDark); /* shadow */
        g.drawRect(0, height / 2, (getWidth()  - 2), (getHeight() - 2 - height / 2));
    }

    /**
     * The side margin is half the width of a full-width character. The title is skipped when the
     * title width plus two margins plus 2 is wider than the panel.
     */
    public void drawTitle (final Graphics g) {
        if (mTitle == null || mTitle.length() < 1) {
            return;
        }
        final KFont f = KRuntime.runtime().getFont(g.getFont());
        final KFontMetrics fm = f.getFontMetrics(g);
        final int titleWidth = (int)fm.stringWidth (mTitle);
        final int margin = (int)fm.stringWidth("あ") / 2;
        final int x;
        int width;
        if (titleWidth + margin * 2 + 2 > getWidth()) {
            return;
        } else {
            width = titleWidth + margin * 2;
        }
        // Example with title width 40, margin 6 and panel width 200: LEFT gives x=6, CENTER gives
        // 100-20-6=74, RIGHT gives 200-40-18=142. Unknown alignment values act as LEFT.
        switch (mAlign) {
            case LEFT:
                x = margin;
                break;
            case CENTER:
                x = getWidth() / 2 - titleWidth / 2 - margin;
                break;
            case RIGHT:
                x = getWidth() - titleWidth - margin * 3;
                break;
            default:
                x = margin;
                break;
        }
        g.setColor(getBackground());
        // Clears a strip one margin wider than the text on each side, so the border line does not
        // show through the title.
        g.clearRect(x, 0, width, (int)fm.getHeight());
        g.setColor(getForeground());
        g.drawString(mTitle, x + margin, (int)fm.getAscent() - 2);
    }

}
