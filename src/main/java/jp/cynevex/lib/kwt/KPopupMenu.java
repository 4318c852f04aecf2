/*
 * A Swing popup menu that accepts items and invokers through interface types and casts them back
 * to Swing types.
 */
package jp.cynevex.lib.kwt;

import java.awt.Component;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class KPopupMenu extends JPopupMenu implements IPopupMenu {

    /**
     * The item must be a JMenuItem, or the cast throws.
     */
    public void add( IContextMenu mi){
        super.add( (JMenuItem)mi );
    }
    public void add( KContextMenu mi){
        super.add( mi );
    }
    public int getItemCount() {
        return super.getComponentCount();
    }
    public void show( Object invoker, int x, int y ) {
        super.show( (Component)invoker, x, y );
    }
}
