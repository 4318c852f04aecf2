package jp.cynevex.kwt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

import jp.cynevex.lib.kwt.IContextMenu;

public class KContextMenu extends JMenuItem implements IContextMenu {

	public KContextMenu( String label ) {
		super(label);
	}

	/**
	 * Fires this item's action listeners directly, as a click would, using the current action
	 * command and event id 0.
	 */
	public void performAction () {
		ActionEvent event = new ActionEvent(this, 0, getActionCommand());
		this.fireActionPerformed(event);
	}

	/**
	 * Same as performAction(), but the listeners see the given object as the event source instead
	 * of this item.
	 */
	public void performAction ( Object source ) {
		ActionEvent event = new ActionEvent(source, 0, getActionCommand());
		// fireActionPerformed would replace the source with this item, so the listeners are called
		// here, the latest added first.
		ActionListener[] listeners = getActionListeners();
		for (int i = listeners.length - 1; i >= 0; i--) {
			listeners[i].actionPerformed(event);
		}
	}

}
