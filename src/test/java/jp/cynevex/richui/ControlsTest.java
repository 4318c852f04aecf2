/*
 * Tests the small controls. Label2 is checked for its action listener, hover colour and preferred
 * width. LimitedTextField is checked for its length limit counted in half-width units, its stop
 * words, release callback and blank check, and its kanji input limit that follows focus. GroupBox2
 * is checked for title placement and top inset. All fields share FONT, mEvents collects callback
 * output, and tearDown disposes the shown windows.
 */
package jp.cynevex.richui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.im.InputContext;
import java.awt.im.InputSubset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import jp.cynevex.Gui;
import jp.cynevex.lib.kwt.KFont;

public class ControlsTest {
    /**
     * Same family, style and size as the AWT font whose metrics give the expected label width.
     */
    private static final KFont FONT = KFont.getFont("Dialog", Font.PLAIN, 12);
    private final List<String> mEvents = new ArrayList<String>();

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    @Test
    public void label2FiresOnLeftPressAndShowsHitColour() {
        Label2 l = new Label2("Hello", Label2.LEFT, Color.black, Color.white, FONT);
        l.setMouseHitColor(Color.red);
        // Registering again replaces the earlier listener, and the second argument becomes the
        // action command, so only "hello" is recorded.
        l.addActionListenr(e -> mEvents.add("replaced"), "old");
        l.addActionListenr(e -> mEvents.add(e.getActionCommand()), "hello");
        Gui.show(l, 80, 30);

        // A press whose last argument is true is a right press, as in KTabViewTest's press helper;
        // only the plain left press fires.
        Gui.mouse(l, MouseEvent.MOUSE_PRESSED, 3, 3, 1, true);
        Gui.mouse(l, MouseEvent.MOUSE_PRESSED, 3, 3);
        assertEquals("[hello]", mEvents.toString());

        // Red appears only while the mouse is over the label.
        assertNull(Gui.pixels(Gui.render(l), Color.red));
        Gui.mouse(l, MouseEvent.MOUSE_ENTERED, 3, 3);
        assertNotNull(Gui.pixels(Gui.render(l), Color.red));
        Gui.mouse(l, MouseEvent.MOUSE_EXITED, 3, 3);
        assertNull(Gui.pixels(Gui.render(l), Color.red));
    }

    @Test
    public void label2PreferredSizeFollowsTextOrFixedWidth() {
        Label2 l = new Label2("Hello", Label2.LEFT, Color.black, Color.white, FONT);
        // The fixed width of 80 wins over the text width.
        Label2 wide = new Label2("Hello", Label2.LEFT, Color.black, Color.white, null, 80, FONT);
        int w = new Label().getFontMetrics(new Font("Dialog", Font.PLAIN, 12)).stringWidth("Hello");
        assertEquals(w, l.getPreferredSize().width);
        assertEquals(80, wide.getPreferredSize().width);
    }

    /**
     * Sets the text, then calls keyTyped directly with one character; returns true when the field
     * consumed, and so rejected, the character.
     */
    private static boolean typed(LimitedTextField f, String text, char c) {
        f.setText(text);
        KeyEvent e = new KeyEvent(f, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c);
        f.keyTyped(e);
        return e.isConsumed();
    }

    @Test
    public void limitedTextFieldCountsHalfWidthUnits() {
        LimitedTextField f = new LimitedTextField("", 4, FONT);
        f.setStopWords("!");
        f.addCallbackListener(source -> mEvents.add(((LimitedTextField) source).getText()));
        Gui.show(f, 100, 40);

        // Trace with a limit of 4: ASCII counts 1 and 'あ' counts 2. So "abc"+'d' makes 4 and is
        // allowed, "abcd"+'e' makes 5 and is rejected, "ab"+'あ' makes 4 and is allowed, and
        // "abc"+'あ' and "abあ"+'c' both make 5 and are rejected. Backspace and delete pass even at
        // the limit, and the stop word '!' is rejected even on empty text.
        assertFalse(typed(f, "abc", 'd'));
        assertTrue(typed(f, "abcd", 'e'));
        assertFalse(typed(f, "ab", 'あ'));
        assertTrue(typed(f, "abc", 'あ'));
        assertTrue(typed(f, "abあ", 'c'));
        assertFalse(typed(f, "abcd", '\b'));
        assertFalse(typed(f, "abcd", (char) 127));
        assertTrue(typed(f, "", '!'));

        f.setText("x");
        // A key release reports the field as the callback's source.
        Gui.key(f, KeyEvent.KEY_RELEASED, KeyEvent.VK_X, 'x', 0);
        assertEquals("[x]", mEvents.toString());

        // The full-width space counts as blank, like the ASCII spaces around it.
        f.setText(" 　 ");
        assertTrue(f.isBlank());
        f.setText(" a");
        assertFalse(f.isBlank());
    }

    @Test
    public void kanjiLimitFollowsFocus() {
        final List<Object> subsets = new ArrayList<Object>();
        // Records each setCharacterSubsets call as a list, or as null when subsets are cleared.
        final InputContext ic = new InputContext() {
            public void setCharacterSubsets(Character.Subset[] s) {
                subsets.add(s == null ? null : Arrays.asList(s));
            }
        };
        LimitedTextField f = new LimitedTextField("", 4, FONT) {
            public InputContext getInputContext() {
                return ic;
            }
        };
        Gui.show(f, 100, 40);
        // Trace: the first focus gain comes before addKanjiIMELimit and records nothing; after it,
        // focus gain sets KANJI and focus loss clears the subsets.
        f.focusGained(new FocusEvent(f, FocusEvent.FOCUS_GAINED));
        f.addKanjiIMELimit();
        f.focusGained(new FocusEvent(f, FocusEvent.FOCUS_GAINED));
        f.focusLost(new FocusEvent(f, FocusEvent.FOCUS_LOST));
        assertEquals(Arrays.asList(Arrays.asList(InputSubset.KANJI), null), subsets);
    }

    /**
     * Builds a box whose title is drawn in red and returns the bounds of the red pixels, or null
     * when the title is not drawn.
     */
    private Rectangle title(int align, int width) {
        GroupBox2 box = new GroupBox2(new Label(), "Title", align);
        box.setColor(Color.red, Color.blue);
        box.setBackground(Color.white);
        Gui.show(box, width, 60);
        return Gui.pixels(Gui.render(box), Color.red);
    }

    @Test
    public void groupBoxDrawsTitleWhereAlignedAndWhenItFits() {
        Rectangle left = title(GroupBox2.LEFT, 200);
        Rectangle center = title(GroupBox2.CENTER, 200);
        Rectangle right = title(GroupBox2.RIGHT, 200);
        // At 200 wide the left title starts within 20 px, the centred one centres on 100 give or
        // take 10, and the right one ends past 170. At 30 wide the title does not fit and is not
        // drawn at all.
        assertTrue(left.x < 20);
        assertEquals(100, center.x + center.width / 2, 10);
        assertTrue(right.x + right.width > 170);
        assertTrue(left.y < 12);
        assertNull(title(GroupBox2.LEFT, 30));
    }

    @Test
    public void groupBoxTopInsetGrowsToFontSize() {
        GroupBox2 box = new GroupBox2(new Label(), "Title");
        box.setFont(new Font("Dialog", Font.PLAIN, 16));
        Gui.show(box, 100, 60);
        // With a 16-point font the top inset grows to 16 while the sides stay at 2; setInsets then
        // overrides the result.
        assertEquals(new Insets(16, 2, 2, 2), box.getInsets());
        box.setInsets(new Insets(20, 4, 4, 4));
        assertEquals(20, box.getInsets().top);
    }
}
