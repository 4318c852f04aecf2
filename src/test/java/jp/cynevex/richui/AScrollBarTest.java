/*
 * Tests the scroll bar control: its buttons, track and thumb set the value and fire action events,
 * the vertical layout keeps the up button above the track, and the caption draws interval labels
 * and repaints after a resize. Each test builds a bar, shows it through Gui and sends mouse events
 * to the bar's child components, which child finds by type. dev turns a value on the 0..100 scale
 * into an x pixel in the track, and Tips records every tip the bar publishes. tearDown disposes
 * the windows after each test, so no frame outlives it.
 */
package jp.cynevex.richui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;
import java.awt.event.PaintEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import jp.cynevex.Gui;

public class AScrollBarTest {
    /**
     * One entry per action event, in firing order, as the action command followed by the bar's
     * value at that moment.
     */
    private final List<String> mEvents = new ArrayList<String>();

    /** Records what a control shows as its tip. */
    static class Tips implements TipsMessage {
        /**
         * One entry per update call, holding whatever message was set last, so a cleared tip is
         * recorded as null.
         */
        final List<String> mShown = new ArrayList<String>();
        private String mMessage;

        public void setMessage(String s) {
            mMessage = s;
        }

        public void update() {
            mShown.add(mMessage);
        }
    }

    /** A displayable container for the controls that create images. */
    static Frame observer() {
        // addNotify runs on the event thread and makes the frame displayable without showing it;
        // GButtonTest relies on this to call createImage on it.
        Frame f = new Frame();
        Gui.edt(f::addNotify);
        return f;
    }

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    /**
     * Looks only at the bar's direct children and returns the first one of the given type, or null
     * when there is none.
     */
    private static <T> T child(AScrollBar sb, Class<T> type) {
        for (Component c : sb.getComponents()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
        }
        return null;
    }

    private static int dev(AScrollPanel track, double val) {
        // Assumes a 10-pixel margin at each end of the track; for a 220-wide track, 50 maps to 10
        // + 200 * 50 / 100 = 110.
        return 10 + (int) ((track.getWidth() - 20) * val / 100);
    }

    @Test
    public void buttonsTrackAndThumbSetTheValue() {
        Tips tips = new Tips();
        final AScrollBar sb = new AScrollBar(AScrollBar.MODE_HOR, true, true, observer(), Color.orange, true, tips);
        // The third argument is the value, as the later call with 150 that reads back 100 shows.
        sb.setValues(0, 100, 50);
        sb.setOffset(10, 1);
        sb.setTip("slide");
        sb.addActionListener(e -> mEvents.add(e.getActionCommand() + " " + sb.getValue()));
        Gui.show(sb, 300, 60);
        AScrollPanel track = child(sb, AScrollPanel.class);
        int y = track.getHeight() / 2;
        Gui.paint(track);

        // The track is painted before it is pressed, and painted again after the value changes
        // before the thumb is hit.
        Gui.click(sb.getDownButton(), 3, 3, 1);
        Gui.click(sb.getUpButton(), 3, 3, 1);
        Gui.click(sb.getUpButton(), 3, 3, 1);
        Gui.mouse(track, MouseEvent.MOUSE_PRESSED, 12, y);
        Gui.mouse(track, MouseEvent.MOUSE_RELEASED, 12, y);
        Gui.mouse(track, MouseEvent.MOUSE_PRESSED, track.getWidth() - 12, y);
        // Trace: down adds 1 to reach 51 and each up takes 1 away to reach 49. A press near the
        // left end of the track pages down by 10 to 39, and a press near the right end pages back
        // up to 49. Each step is reported as FINAL.
        assertEquals("[FINAL 51.0, FINAL 50.0, FINAL 49.0, FINAL 39.0, FINAL 49.0]", mEvents.toString());

        mEvents.clear();
        Gui.paint(track);
        // Pressing on the thumb fires nothing, which is why three events are expected. The drag to
        // 25 reports a value within 1 of 25 because of pixel rounding. Dragging past the right end
        // clamps to 100, and the release repeats that value as FINAL.
        Gui.mouse(track, MouseEvent.MOUSE_PRESSED, dev(track, 49), y);
        Gui.mouse(track, MouseEvent.MOUSE_DRAGGED, dev(track, 25), y);
        Gui.mouse(track, MouseEvent.MOUSE_DRAGGED, track.getWidth() + 40, y);
        Gui.mouse(track, MouseEvent.MOUSE_RELEASED, track.getWidth() + 40, y);
        assertEquals(3, mEvents.size());
        assertEquals("DRAG", mEvents.get(0).substring(0, 4));
        assertEquals(25, Double.parseDouble(mEvents.get(0).substring(5)), 1);
        assertEquals("[DRAG 100.0, FINAL 100.0]", mEvents.subList(1, 3).toString());

        // A value above the maximum is clamped to 100. The down button at the maximum and dec at
        // the minimum both leave the value where it is.
        sb.setValues(0, 100, 150);
        Gui.paint(track);
        assertEquals(100.0, sb.getValue(), 0);
        Gui.click(sb.getDownButton(), 3, 3, 1);
        assertEquals(100.0, sb.getValue(), 0);
        sb.setValues(0, 100, 0);
        sb.dec();
        assertEquals(0.0, sb.getValue(), 0);

        // Entering the track publishes the tip, and leaving it publishes null.
        Gui.mouse(track, MouseEvent.MOUSE_ENTERED, 5, 5);
        Gui.mouse(track, MouseEvent.MOUSE_EXITED, 5, 5);
        assertEquals("[slide, null]", tips.mShown.toString());
    }

    @Test
    public void verticalBarKeepsItsUpButtonBesideTheLabel() {
        AScrollBar sb = new AScrollBar(AScrollBar.MODE_VER, true, true, observer(), Color.orange, true, null);
        Gui.show(sb, 60, 300);
        // In vertical mode the up button must get a real height and sit above the track, not
        // beside the caption.
        assertTrue(sb.getUpButton().getHeight() > 0);
        assertTrue(sb.getUpButton().getY() < child(sb, AScrollPanel.class).getY());
    }

    @Test
    public void captionDrawsIntervalLabels() {
        AScrollBar sb = new AScrollBar(AScrollBar.MODE_HOR, true, true, observer(), Color.orange, true, null);
        sb.setValues(0, 100, 50);
        Gui.show(sb, 400, 60);
        AScrollPanel track = child(sb, AScrollPanel.class);
        CaptPanel caption = child(sb, CaptPanel.class);
        Gui.paint(track);
        // No black pixels appear before setInterval, so the caption draws no labels until an
        // interval is set.
        assertNull(Gui.pixels(Gui.render(caption), Color.black));

        sb.setInterval(25, 0, "%");
        BufferedImage img = Gui.render(caption);
        // Track and caption are both children of the bar, so this offset converts a track x into a
        // caption x.
        int offset = track.getX() - caption.getX();
        for (int val = 0; val < 100; val += 25) {
            int x = offset + dev(track, val);
            assertNotNull("label " + val, Gui.pixels(img.getSubimage(Math.max(0, x - 4), 0, 8, img.getHeight()), Color.black));
        }
        // 37.5 falls midway between the labels for 25 and 50, so a narrow strip there must stay
        // blank.
        Rectangle gap = new Rectangle(offset + dev(track, 37.5) - 3, 0, 6, img.getHeight());
        assertNull(Gui.pixels(img.getSubimage(gap.x, gap.y, gap.width, gap.height), Color.black));
    }

    @Test
    public void captionRepaintsWhenTheTrackIsResized() {
        AScrollBar sb = new AScrollBar(AScrollBar.MODE_HOR, true, true, observer(), Color.orange, true, null);
        sb.setValues(0, 100, 50);
        sb.setInterval(25, 0, "%");
        Frame f = Gui.show(sb, 300, 60);
        AScrollPanel track = child(sb, AScrollPanel.class);
        CaptPanel caption = child(sb, CaptPanel.class);
        Gui.paint(track);
        Gui.idle();

        // The system paints only with PAINT events; UPDATE comes from the caption's own repaint.
        BufferedImage[] seen = new BufferedImage[1];
        // Captures the caption at the moment its own UPDATE arrives, so the check sees what it
        // drew because of the resize and not a later render.
        AWTEventListener l = e -> {
            if (e.getSource() == caption && e.getID() == PaintEvent.UPDATE) {
                seen[0] = Gui.render(caption);
            }
        };
        // Listens for paint events only, and is removed in finally so it cannot outlive the test
        // even when an assertion fails.
        Toolkit.getDefaultToolkit().addAWTEventListener(l, AWTEvent.PAINT_EVENT_MASK);
        try {
            Gui.edt(() -> f.setSize(600, 60));
            // The frame grows from 300 to 600 wide; this waits until the layout has widened the
            // track before painting it.
            Gui.waitFor(() -> track.getWidth() > 400);
            Gui.paint(track);
            Gui.idle();
        } finally {
            Toolkit.getDefaultToolkit().removeAWTEventListener(l);
        }
        assertNotNull(seen[0]);
        // The label for 50 must sit where the resized track now places 50.
        int x = track.getX() - caption.getX() + dev(track, 50);
        assertNotNull(Gui.pixels(seen[0].getSubimage(x - 4, 0, 8, seen[0].getHeight()), Color.black));
    }
}
