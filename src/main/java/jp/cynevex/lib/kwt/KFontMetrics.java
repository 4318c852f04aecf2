/*
 * Wraps an AWT FontMetrics and widens its integer pixel measures to double, so callers cast them
 * back to int as NodeItem does.
 */
package jp.cynevex.lib.kwt;

import java.awt.FontMetrics;

/**
 * Text measures of a KFont, in pixels.
 */
public class KFontMetrics {

    private final FontMetrics mMetrics;

    KFontMetrics( FontMetrics fm ) {
        mMetrics = fm;
    }

    public double stringWidth( String s ) {
        return mMetrics.stringWidth( s );
    }

    public double getHeight() {
        return mMetrics.getHeight();
    }

    public double getAscent() {
        return mMetrics.getAscent();
    }
}
