package jp.cynevex.lib.kwt;

import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

/**
 * Font of the kwt layer. It wraps a java.awt.Font, and measures text through KFontMetrics.
 */
public class KFont {

    /**
     * Measures for callers that have neither a Graphics nor a Component; needs no display.
     */
    private static final Graphics mImageGraphics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics();

    final Font mFont;

    KFont( Font f ) {
        mFont = f;
    }

    /**
     * Size is in points and may be fractional.
     */
    public static KFont getFont( String name, int style, double size ) {
        return new KFont( new Font( name, style, 1 ).deriveFont( (float)size ) );
    }

    public double getSize() {
        return mFont.getSize2D();
    }

    /**
     * A Graphics or a Component measures with its own metrics; anything else, null included, with
     * metrics that need no display.
     */
    public KFontMetrics getFontMetrics( Object o ) {
        if ( o instanceof Graphics ) {
            return new KFontMetrics( ((Graphics)o).getFontMetrics( mFont ) );
        }
        if ( o instanceof Component ) {
            return new KFontMetrics( ((Component)o).getFontMetrics( mFont ) );
        }
        return new KFontMetrics( mImageGraphics.getFontMetrics( mFont ) );
    }
}
