/*
 * Popup menu that takes context-menu items and counts every child component as an item.
 */
package jp.cynevex.kwt;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import jp.cynevex.lib.kwt.IContextMenu;
import jp.cynevex.lib.kwt.IPopupMenu;

public class KPopupMenu extends JPopupMenu implements IPopupMenu {

	public void add ( IContextMenu cmenu ) {
		// The cast throws ClassCastException unless the item is a JMenuItem, as KContextMenu is.
		super.add((JMenuItem)cmenu);
	}

	public void add ( KContextMenu cmenu ) {
		super.add(cmenu);
	}

	public int getItemCount () {
		// Separators are components too, so they are counted.
		return super.getComponentCount();
	}
	
}
