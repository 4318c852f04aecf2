/*
 * Checks two context menu item classes, the kwt one with CallBackListener callbacks and an older
 * one with ActionListeners, each added to its matching popup menu.
 */
package jp.cynevex.lib.kwt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import jp.cynevex.lib.gui.event.CallBackListener;

public class MenuTest {

    @Test
    public void contextMenuRunsCallbacksLatestFirst() {
        final List<String> calls = new ArrayList<String>();
        final KContextMenu item = new KContextMenu("Open");
        item.addCallBack(source -> calls.add("first " + (source == item)));
        CallBackListener removed = source -> calls.add("removed");
        item.addCallBack(removed);
        item.addCallBack(source -> calls.add("last " + (source == item)));
        // With the middle callback removed, each performAction runs the callback added last first.
        // Both calls pass the item itself as source, even when given "other", so all four entries
        // read true.
        item.removeCallBack(removed);

        item.performAction();
        item.performAction("other");
        assertEquals("[last true, first true, last true, first true]", calls.toString());

        KPopupMenu popup = new KPopupMenu();
        IPopupMenu menu = popup;
        menu.add((IContextMenu) item);
        popup.addSeparator();
        // The count includes the separator, so one item plus one separator gives 2; adding the
        // item also sets its parent to the popup.
        assertEquals(2, menu.getItemCount());
        assertSame(popup, item.getParent());
    }

    @Test
    public void olderContextMenuFiresListenersWithTheSource() {
        final List<Object> sources = new ArrayList<Object>();
        jp.cynevex.kwt.KContextMenu item = new jp.cynevex.kwt.KContextMenu("Old");
        item.addActionListener(e -> sources.add(e.getSource()));
        item.performAction("src");
        item.performAction();
        // The older item passes a given source through to the event and uses itself when none is
        // given.
        assertEquals("src", sources.get(0));
        assertSame(item, sources.get(1));

        jp.cynevex.kwt.KPopupMenu popup = new jp.cynevex.kwt.KPopupMenu();
        popup.add((IContextMenu) item);
        assertEquals(1, popup.getItemCount());
    }
}
