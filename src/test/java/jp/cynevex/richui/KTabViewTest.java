/*
 * Tests the tab strip and its panel. A click selects a tab, and pressing the active tab again does
 * not run select. A right press opens the context menu only when createContext added items. left
 * and right scroll a strip wider than its view, and a KTabPanel's pager buttons scroll the tabs.
 * tabs subclasses KTabView to count calls to select and, when asked, to add a menu item.
 */
package jp.cynevex.richui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import org.junit.After;
import org.junit.Test;

import jp.cynevex.Gui;
import jp.cynevex.lib.kwt.KContextMenu;

public class KTabViewTest {
    private int mSelects;

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    private KTabView tabs(final boolean menu, int count) {
        // The hook counts selections, and createContext adds "Close" only when menu is true, so
        // the other tests have an empty popup.
        KTabView v = new KTabView(false, Color.white) {
            protected void select() {
                mSelects++;
            }

            protected void createContext() {
                if (menu) {
                    mPopup.add(new KContextMenu("Close"));
                }
            }
        };
        for (int i = 0; i < count; i++) {
            v.addTab("Tab " + i);
        }
        v.select("Tab 0");
        return v;
    }

    private static void press(KTabView v, int tab, boolean right) {
        Rectangle r = v.mItems.elementAt(tab).getBound();
        // Presses the centre of the tab's bounds.
        Gui.mouse(v, MouseEvent.MOUSE_PRESSED, r.x + r.width / 2, r.y + r.height / 2, 1, right);
    }

    @Test
    public void clickSelectsTabAndRightPressOpensMenu() {
        KTabView v = tabs(true, 3);
        Gui.show(v, 300, 30);
        press(v, 1, false);
        assertEquals("Tab 1", v.getActiveTabItem().getName());
        assertFalse(v.mItems.elementAt(0).isActive());
        press(v, 1, false);
        // After both presses on tab 1 the hook has run once in total.
        assertEquals(1, mSelects);

        // A right press opens the popup but leaves tab 1 active; the popup is hidden on the event
        // thread afterwards.
        press(v, 2, true);
        assertEquals("Tab 1", v.getActiveTabItem().getName());
        assertTrue(v.mPopup.isVisible());
        Gui.edt(() -> v.mPopup.setVisible(false));
    }

    @Test
    public void leftAndRightScrollAWideStrip() {
        KTabView v = tabs(false, 12);
        Gui.show(v, 150, 30);
        // Twelve tabs in 150 px overflow, so left moves the first tab off the left edge and brings
        // the second to SPACE; right moves it back.
        Gui.edt(v::left);
        assertTrue(v.mItems.elementAt(0).getBound().x < 0);
        assertEquals(KTabItem.SPACE, v.mItems.elementAt(1).getBound().x);
        Gui.edt(v::right);
        assertEquals(KTabItem.SPACE, v.mItems.elementAt(0).getBound().x);
        // Calling right on an empty view that was never shown must not throw.
        new KTabView(false, Color.white).right();

        // With no menu items the right press opens no popup.
        press(v, 2, true);
        assertFalse(v.mPopup.isVisible());
    }

    @Test
    public void tabPanelSelectsAndPagerScrollsTabs() {
        final Frame f = new Frame();
        Gui.edt(f::addNotify);
        KTabPanel p = new KTabPanel() {
            // Builds the tab view and the pager itself, and makes the panel the listener for both
            // pager buttons so they drive the scrolling.
            protected void createUI() {
                mTabView = tabs(false, 12);
                mPager = new AScrollBar(AScrollBar.MODE_HOR, false, true, false, f, Color.lightGray, false, null);
                mPager.getUpButton().addActionListener(this);
                mPager.getDownButton().addActionListener(this);
                setLayout(new java.awt.BorderLayout());
                add(mTabView, java.awt.BorderLayout.CENTER);
                add(mPager, java.awt.BorderLayout.EAST);
            }
        };
        Gui.show(p, 200, 40);
        p.select("Tab 3");
        assertEquals("Tab 3", p.getSelectedPage());

        GButton down = p.mPager.getDownButton();
        // The down button scrolls the strip left, and the up button brings the first tab back to
        // SPACE.
        Gui.mouse(down, MouseEvent.MOUSE_PRESSED, 3, 3);
        Gui.mouse(down, MouseEvent.MOUSE_RELEASED, 3, 3);
        assertTrue(p.mTabView.mItems.elementAt(0).getBound().x < 0);
        GButton up = p.mPager.getUpButton();
        Gui.mouse(up, MouseEvent.MOUSE_PRESSED, 3, 3);
        Gui.mouse(up, MouseEvent.MOUSE_RELEASED, 3, 3);
        assertEquals(KTabItem.SPACE, p.mTabView.mItems.elementAt(0).getBound().x);
    }
}
