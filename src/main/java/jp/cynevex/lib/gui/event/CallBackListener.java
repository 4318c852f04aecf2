package jp.cynevex.lib.gui.event;

import java.util.EventListener;

public interface CallBackListener extends EventListener {

    /**
     * Called with the object that fired the callback.
     */
    void actionCallBack( Object source );
}
