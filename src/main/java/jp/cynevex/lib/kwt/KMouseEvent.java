package jp.cynevex.lib.kwt;

import java.awt.event.InputEvent;

public class KMouseEvent {

    /**
     * True when the modifiers of a mouse event hold the right button.
     */
    public static boolean isRightButtonMask( int modifiers ) {
        return ( modifiers & InputEvent.BUTTON3_MASK ) != 0;
    }
}
