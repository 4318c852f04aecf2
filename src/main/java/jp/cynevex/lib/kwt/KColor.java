package jp.cynevex.lib.kwt;

/**
 * Colour of the kwt layer, as red, green and blue from 0 to 255.
 */
public class KColor {

    public static final KColor MORELIGHT_GRAY = new KColor( 232, 232, 232 );
    public static final KColor LIGHT_GRAY2 = new KColor( 212, 208, 200 );

    final int mRed, mGreen, mBlue;

    public KColor( int r, int g, int b ) {
        mRed = r;
        mGreen = g;
        mBlue = b;
    }
}
