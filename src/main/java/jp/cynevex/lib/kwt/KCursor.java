/*
 * AWT predefined cursor kinds that KCursorManager turns into Cursor objects.
 */
package jp.cynevex.lib.kwt;

import java.awt.Cursor;

/**
 * Cursor kinds for KCursorManager.getCursor.
 */
public class KCursor {
    public static final int CURSOR_DEF = Cursor.DEFAULT_CURSOR;
    public static final int CURSOR_HAND = Cursor.HAND_CURSOR;
}
