/*
 * A JPanel with fixed insets and an optional preferred width and height that override what the
 * layout computes.
 */
package jp.cynevex.richui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JPanel;

public class InsetPanel extends JPanel {

  private Insets	inset;
  /**
   * -1 means unset. getPreferredSize overrides only values above 0.
   */
  private int w = -1, h = -1;

  public InsetPanel(LayoutManager l, Color back, int i) {
    setLayout(l);
    inset = new Insets(i, i, i, i);
    setBackground(back);
  }

  public InsetPanel(LayoutManager l, Color back, Insets i) {
    setLayout(l);
    inset = i;
    setBackground(back);
  }

  public void setPrefSize(int w, int h) {
    this.w = w;
	this.h = h;
  }

  public Insets getInsets() {
    // Returns the stored Insets instance itself, so a caller that changes it changes the panel's
    // insets.
    return inset;
  }

  public Dimension getPreferredSize() {
    Dimension d = super.getPreferredSize();
	if (w > 0) {
		d.width = w;
	}
	if (h > 0) {
		d.height = h;
	}
	return d;
  }
}
