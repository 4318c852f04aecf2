package jp.cynevex.lib.kwt;

import java.awt.Cursor;

public class KCursorManager {

    /**
     * Returns the AWT cursor for a KCursor kind.
     */
    public static Cursor getCursor( int kind ) {
        return Cursor.getPredefinedCursor( kind );
    }
}
