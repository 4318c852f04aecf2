/*
 * Turns a KColor into an AWT Color with the same red, green and blue.
 */
package jp.cynevex.lib.kwt;

import java.awt.Color;

public class KwtAwtConverter {

    public static Color asAwtColor( KColor c ) {
        return new Color( c.mRed, c.mGreen, c.mBlue );
    }
}
