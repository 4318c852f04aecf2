/*
 * A JPanel with background c and a bevel border, raised when dir is true and lowered otherwise,
 * around an empty border of inset pixels on every side.
 */
package jp.cynevex.richui;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class Basic3DPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public Basic3DPanel(int inset, Color c, boolean dir) {
		super();
		this.setBackground(c);
		Border bevel = BorderFactory.createBevelBorder((dir)?BevelBorder.RAISED:BevelBorder.LOWERED);
		Border spacer = BorderFactory.createEmptyBorder(inset, inset, inset, inset);
		this.setBorder(BorderFactory.createCompoundBorder(bevel, spacer));
	}
}
