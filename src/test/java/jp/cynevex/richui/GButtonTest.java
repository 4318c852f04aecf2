/*
 * Tests GButton. A press and release inside fires one action, and a release after the pointer has
 * left fires none. Entering and leaving switch the hand cursor and the tip. In radio mode each
 * click toggles the active state, and setEnabled1(false) clears that state and ignores presses.
 * button builds each button on an image from a displayable frame and counts actions in mClicks.
 */
package jp.cynevex.richui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.MouseEvent;

import org.junit.After;
import org.junit.Test;

import jp.cynevex.Gui;

public class GButtonTest {
    private int mClicks;

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    private GButton button(AScrollBarTest.Tips tips) {
        Frame f = AScrollBarTest.observer();
        // createImage needs a displayable frame, which observer provides.
        Image img = f.createImage(20, 10);
        GButton b = new GButton("OK", img, null, null, null, Color.lightGray, Color.gray, f, tips, 2);
        b.addActionListener(e -> mClicks++);
        Gui.show(b, 60, 40);
        return b;
    }

    @Test
    public void pressAndReleaseInsideFireOnce() {
        AScrollBarTest.Tips tips = new AScrollBarTest.Tips();
        GButton b = button(tips);
        b.setTip("ok");
        b.setHandMode(true);

        Gui.mouse(b, MouseEvent.MOUSE_ENTERED, 3, 3);
        assertEquals(Cursor.HAND_CURSOR, b.getCursor().getType());
        Gui.mouse(b, MouseEvent.MOUSE_PRESSED, 3, 3);
        Gui.mouse(b, MouseEvent.MOUSE_RELEASED, 3, 3);
        assertEquals(1, mClicks);

        // Pressing, leaving, then releasing outside adds no action, restores the default cursor
        // and clears the tip.
        Gui.mouse(b, MouseEvent.MOUSE_PRESSED, 3, 3);
        Gui.mouse(b, MouseEvent.MOUSE_EXITED, 80, 3);
        Gui.mouse(b, MouseEvent.MOUSE_RELEASED, 80, 3);
        assertEquals(1, mClicks);
        assertEquals(Cursor.DEFAULT_CURSOR, b.getCursor().getType());
        assertEquals("[ok, null]", tips.mShown.toString());
    }

    @Test
    public void radioModeTogglesAndDisablingStopsPresses() {
        GButton b = button(null);
        b.setRadioMode(true);
        Gui.click(b, 3, 3, 1);
        assertTrue(b.isActive());
        Gui.click(b, 3, 3, 1);
        assertFalse(b.isActive());
        // A click still fires in radio mode whether it activates or deactivates, so this third
        // click makes three actions. After setEnabled1(false) the count stays at three.
        Gui.click(b, 3, 3, 1);

        b.setEnabled1(false);
        assertFalse(b.isActive());
        Gui.click(b, 3, 3, 1);
        assertEquals(3, mClicks);
        assertFalse(b.isActive());
    }
}
