/*
 * A menu item that passes each activation, whether clicked or started through performAction, to
 * registered CallBackListener objects, handing itself as the argument. The constructor's own
 * action listener turns action events into callbacks.
 */
package jp.cynevex.lib.kwt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.event.EventListenerList;

import jp.cynevex.lib.gui.event.CallBackListener;

public class KContextMenu extends JMenuItem implements IContextMenu {

    EventListenerList   callbackList=new EventListenerList();

    public KContextMenu( String caption ) {
        super( caption );
        addActionListener( new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                fireCallBack();
            }
        });
    }
    /**
     * This fires the action listeners, which include the constructor's bridge, so callbacks run
     * too.
     */
    public void performAction() {
        fireActionPerformed( new ActionEvent( this, 0, getActionCommand() ) );
    }

    /**
     * The given source goes only into the ActionEvent; callbacks still receive this item.
     */
    public void performAction( Object source ) {
        fireActionPerformed( new ActionEvent( source, 0, getActionCommand() ) );
    }

    public void addCallBack( CallBackListener l ) {
        callbackList.add( CallBackListener.class, l );
    }

    public void removeCallBack( CallBackListener l ) {
        callbackList.remove( CallBackListener.class, l );
    }

    protected void fireCallBack() {
        Object[] listeners = callbackList.getListenerList();
        // The list holds class and listener pairs, so stepping back by two visits each pair,
        // newest first.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == CallBackListener.class) {
                ((CallBackListener)listeners[i + 1]).actionCallBack( this );
            }
        }
    }
}
