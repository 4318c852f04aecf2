/*
 * One tab in a tab strip. It holds a name, font, colors and bounds, and draws a four-point
 * trapezoid outline with the name inside. updateBound sets only the width, from the text width
 * plus 12. Whoever holds the Rectangle from getBound supplies x, y and height, which paint and
 * isInner then use.
 */
package jp.cynevex.richui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;

import jp.cynevex.lib.kwt.KFont;
import jp.cynevex.lib.kwt.KFontUtil;

public class KTabItem {
    /**
     * The slant overhang on each side of the tab. It is static and mutable, so every tab shares
     * it.
     */
    public static int SPACE = 4;
    int xx[] = {0,0,0,0};
    int yy[] = {0,0,0,0};
    /**
     * paint rewrites all four points of this polygon on every call.
     */
    Polygon p;
    private boolean mActive;
    private String mName;
    private KFont mFont;
    private Rectangle mBound;
    private boolean mTabDir;

    private Color mActiveColor;
    private Color mDeActiveColor;

    public KTabItem(String name, KFont f, Color actCol, Color deActCol, boolean tabdir) {
        mName = name;
        mFont = f;
        mActiveColor = actCol;
        mDeActiveColor = deActCol;
        mBound = new Rectangle();
        mTabDir = tabdir;
        updateBound();
        p = new Polygon(xx, yy, xx.length);
    }

    public void updateBound() {
        // Example: a 40-pixel name gives width 52. The text is drawn at x+6, leaving 6 pixels on
        // each side.
        mBound.width = (int)mFont.getFontMetrics(this).stringWidth(mName) + 12;
    }

    public boolean isInner(int x, int y) {
        return mBound.contains(x, y);
    }

    public boolean isActive() {
        return mActive;
    }

    public void setActive(boolean active) {
        mActive = active;
    }

    public Rectangle getBound() {
        return mBound;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
        updateBound();
    }

    public void paint(Graphics g) {
        int x = mBound.x;
        int y = mBound.y;
        int w = mBound.width;
        int h = mBound.height;
        // When true, the wide edge is at the bottom (y+h). Example: x=10, y=0, w=52, h=20 gives
        // (66,20), (61,0), (11,0), (6,20). When false, the wide edge is at the top.
        if(mTabDir) {
            p.xpoints[0] = x + w + SPACE;
            p.xpoints[1] = x + w - 1;
            p.xpoints[2] = x + 1;
            p.xpoints[3] = x - SPACE;
            p.ypoints[0] = p.ypoints[3] = y + h;
            p.ypoints[1] = p.ypoints[2] = y;
        } else {
            p.xpoints[0] = x - SPACE;
            p.xpoints[1] = x + 1;
            p.xpoints[2] = x + w - 1;
            p.xpoints[3] = x + w + SPACE;
            p.ypoints[0] = p.ypoints[3] = y;
            p.ypoints[1] = p.ypoints[2] = y + h;
        }

        if(mActive) {
            g.setFont(KFontUtil.getFontObject(mFont));
            g.setColor(mActiveColor);
            g.fillPolygon(p);
            g.setColor(Color.gray);
            // Only three edges are drawn, from point 0 to point 3, so the wide base stays open.
            for(int i = 0; i < xx.length - 1; i++) {
                g.drawLine(p.xpoints[i], p.ypoints[i],
                    p.xpoints[i + 1], p.ypoints[i + 1]);
            }
        } else {
            y = 1;
            g.setFont(KFontUtil.getFontObject(mFont));
            g.setColor(mDeActiveColor);
            g.fillPolygon(p);
            g.setColor(Color.gray);
            for(int i = 0; i < xx.length - 1; i++) {
                g.drawLine(p.xpoints[i], p.ypoints[i],
                    p.xpoints[i + 1], p.ypoints[i + 1]);
            }
        }
        g.setColor(Color.black);
        // The text is centred vertically within h and raised by one pixel when inactive. Example:
        // h=20 and font height 14 gives a baseline of 17.
        g.drawString(mName, x + 6, h - (h - (int)mFont.getFontMetrics(g).getHeight()) / 2 - (mActive? 0: 1));
    }
}
