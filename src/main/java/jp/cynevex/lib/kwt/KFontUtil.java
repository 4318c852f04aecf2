package jp.cynevex.lib.kwt;

import java.awt.Font;

public class KFontUtil {

    /**
     * Returns the java.awt.Font that the KFont wraps.
     */
    public static Font getFontObject( KFont f ) {
        return f.mFont;
    }
}
