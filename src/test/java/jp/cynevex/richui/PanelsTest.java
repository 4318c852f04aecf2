/*
 * Tests the layout helper panels. SizedPanel and InsetPanel override preferred size and insets,
 * and Basic3DPanel draws a raised bevel. SizedChoice fixes its width and shows a tip. ImagePanel
 * draws its image in the chosen corner and reports no size while hidden.
 */
package jp.cynevex.richui;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;

import org.junit.After;
import org.junit.Test;

import jp.cynevex.Gui;

public class PanelsTest {

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    @Test
    public void sizedAndInsetPanelsOverrideSizeAndInsets() {
        SizedPanel free = new SizedPanel(new FlowLayout(), Color.white);
        // Insets(3, 1, 4, 2) comes back from arguments 1, 2, 3, 4, so the order is left, right,
        // top, bottom; a negative value passed to setInsets becomes 0.
        SizedPanel sized = new SizedPanel(new FlowLayout(), Color.white, 120, 0, 1, 2, 3, 4);
        assertEquals(new Dimension(120, 0), sized.getPreferredSize());
        assertEquals(new Insets(3, 1, 4, 2), sized.getInsets());
        assertEquals(new Insets(0, 0, 0, 0), free.getInsets());
        sized.setInsets(-1, 9, 9, 9);
        assertEquals(new Insets(9, 0, 9, 9), sized.getInsets());

        InsetPanel inset = new InsetPanel(new FlowLayout(), Color.white, 6);
        // -1 keeps the layout's height: an empty FlowLayout gives 2 * 5 vertical gap plus 6 + 6
        // insets = 22.
        inset.setPrefSize(50, -1);
        assertEquals(new Insets(6, 6, 6, 6), inset.getInsets());
        assertEquals(new Dimension(50, 22), inset.getPreferredSize());

        Basic3DPanel bevel = new Basic3DPanel(5, Color.white, true);
        // 7 per side is the bevel's 2 plus the 5 given.
        assertEquals(new Insets(7, 7, 7, 7), bevel.getInsets());
        assertEquals(BevelBorder.RAISED,
            ((BevelBorder) ((CompoundBorder) bevel.getBorder()).getOutsideBorder()).getBevelType());
    }

    @Test
    public void sizedChoiceSizeAndTip() {
        AScrollBarTest.Tips tips = new AScrollBarTest.Tips();
        // Width 90 is fixed, and -1 lets the height fall back to the minimum height.
        SizedChoice c = new SizedChoice(tips, 90, -1);
        c.add("One");
        c.setTip("pick");
        Gui.show(c, 100, 40);
        assertEquals(90, c.getPreferredSize().width);
        assertEquals(c.getMinimumSize().height, c.getPreferredSize().height);
        Gui.mouse(c, MouseEvent.MOUSE_ENTERED, 3, 3);
        Gui.mouse(c, MouseEvent.MOUSE_EXITED, 3, 3);
        assertEquals("[pick, null]", tips.mShown.toString());
    }

    @Test
    public void imagePanelDrawsAtCornerAndHasNoSizeWhenHidden() {
        // A solid red 10x10 image makes its drawn area exactly the red pixel bounds.
        BufferedImage red = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
        Graphics g = red.getGraphics();
        g.setColor(Color.red);
        g.fillRect(0, 0, 10, 10);
        ImagePanel p = new ImagePanel(red, 10, 10);
        Gui.show(p, 50, 20);
        assertEquals(new Rectangle(0, 0, 10, 10), Gui.pixels(Gui.render(p), Color.red));
        p.setDispPos(ImagePanel.DISP_NE);
        assertEquals(new Rectangle(p.getWidth() - 10, 0, 10, 10), Gui.pixels(Gui.render(p), Color.red));

        assertEquals(new Dimension(10, 10), p.getPreferredSize());
        // Hiding the panel makes its preferred size 0x0.
        p.setVisible(false);
        assertEquals(new Dimension(0, 0), p.getPreferredSize());
    }
}
