/*
 * Tests Table and MiddleColumnHeaderTable: filling, inserting and removing rows and columns, the
 * cell editor's commit, cancel and Tab moves, click selection, header resizing, wheel scrolling
 * and middle header runs. x and y turn a cell into a screen point from mRowHeaderWidth, column
 * widths and mRowHeight, and key sends a press to the editor. recording logs each cell reported to
 * checkAfterFocusLost, and tearDown disposes windows.
 */
package jp.cynevex.richui.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Cursor;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import jp.cynevex.Gui;

public class TableTest {

	/** Cells left through select(-1, -1), as "row,col". */
	private final List<String> mLeft = new ArrayList<String>();

	/**
	 * Counts runs of mAction, the action placed on button cells.
	 */
	private int mActions;

	private final CellClickAction mAction = new CellClickAction() {
		public boolean doAction() {
			mActions++;
			return true;
		}
	};

	@After
	public void tearDown() {
		Gui.disposeAll();
	}

	/**
	 * Three editable columns A, B, C, with row i holding ai, bi, ci.
	 */
	private Table table(Table t, int rows) {
		t.setColumnHeader(new String[] { "A", "B", "C" });
		t.setTableEditable(true);
		for (int i = 0; i < rows; i++) {
			t.addRow(new String[] { "a" + i, "b" + i, "c" + i });
		}
		return t;
	}

	private Table recording() {
		return new Table() {
			public boolean checkAfterFocusLost(int row, int col) {
				mLeft.add(row + "," + col);
				return false;
			}
		};
	}

	private static int x(Table t, int col) {
		// Five pixels into the column: with a 40-pixel row header and 60-pixel columns, column 1
		// gives 40 + 5 + 60 = 105.
		int x = t.mRowHeaderWidth + 5;
		for (int i = 0; i < col; i++) {
			x += t.getColumnWidth(i);
		}
		return x;
	}

	/** y of a data row on screen; header rows above it count as rows too. */
	private static int y(Table t, int row, int headerRows) {
		// Middle of the row: with 20-pixel rows and one header row, data row 0 gives 20 + 10 = 30.
		return (row + headerRows) * t.mRowHeight + t.mRowHeight / 2;
	}

	private static void key(Table t, int code, int mods) {
		Gui.key(t.mEditor, KeyEvent.KEY_PRESSED, code, KeyEvent.CHAR_UNDEFINED, mods);
	}

	private static void assertSelected(Table t, int row, int col) {
		assertEquals(row + "," + col, t.getSelectedRow() + "," + t.getSelectedColumn());
	}

	@Test
	public void fillingKeepsRowsHeadersAndTypes() {
		Table t = new Table();
		t.setColumnHeader(new String[] { "A", "B" });
		t.addRow(new String[] { "1", "2" });
		t.addRow("H", new String[] { "3", "4" });
		// A row shorter than the columns and a one-cell insert are both ignored, so the count
		// stays at 2.
		t.addRow(new String[] { "too short" });
		t.insertRow(new String[] { "x" }, 0);
		assertEquals(2, t.getRowCount());

		t.insertRow(new String[] { "5", "6" }, 0);
		// The extra argument sets the row type, read back as 9.
		t.insertRow(new String[] { "7", "8" }, 1, 9);
		// Per-cell types and click actions: column 1 of this row becomes a button that runs
		// mAction.
		t.insertRow(new String[] { "b", "go" }, new int[] { CellType.TEXT_FIELD, CellType.BUTTON },
				new CellClickAction[] { null, mAction }, 2);
		Gui.show(t, 400, 250);

		assertEquals(5, t.getRowCount());
		assertEquals("5", t.getValueAt(0, 0));
		assertEquals(9, t.getRowTypeAt(1));
		assertEquals(CellType.BUTTON, t.getCell(2, 1).getType());
		assertSame(mAction, t.getCell(2, 1).getClickAction());
		assertEquals("3", t.getValueAt(4, 0));
		assertEquals("5", t.mRowHeaders.getCell(4).getValue());
		// A column of -1 means the row is selected without a cell.
		assertSelected(t, 2, -1);

		// A given header goes to the inserted row.
		Gui.edt(() -> t.insertRow("H", new String[] { "x", "y" }, 1));
		assertEquals("H", t.mRowHeaders.getCell(1).getValue());
		assertEquals("2", t.mRowHeaders.getCell(2).getValue());

		t.setValueAt(5, 1, "z");
		assertEquals("z", t.getValueAt(5, 1));

		// removeAll clears rows and selection but keeps the column headers.
		Gui.edt(() -> t.removeAll());
		assertEquals(0, t.getRowCount());
		assertEquals(-1, t.getSelectedRow());
		assertEquals("B", t.getColumnHeader(1));
	}

	@Test
	public void editorCommitsOnEnterAndFocusLossAndTabMoves() {
		final Table t = table(recording(), 2);
		final List<String> keys = new ArrayList<String>();
		// Fires at row 0, column 1 as recorded, so the first two arguments read column then row.
		t.addKeyHandler(1, 0, KeyEvent.VK_F2, new ITableKeyListenerAdapter() {
			public void keyPressedAt(KeyEvent e, int row, int column) {
				keys.add(row + "," + column);
			}
		});
		Gui.show(t, 400, 250);

		// A click with a count of 2 selects the cell and opens the editor; one click selects only
		// the row.
		Gui.click(t, x(t, 1), y(t, 0, 1), 2);
		Gui.paint(t);
		assertSelected(t, 0, 1);
		assertTrue(t.mEditor.isVisible());
		assertTrue("editor has the focus", Gui.waitFor(t.mEditor::isFocusOwner));

		// The key handler fires for its key, row and column only.
		key(t, KeyEvent.VK_F2, 0);
		key(t, KeyEvent.VK_F3, 0);
		assertEquals("[0,1]", keys.toString());

		// Tab moves to the next cell and wraps to the next row; hiding the editor keeps the selection.
		Gui.edt(() -> t.mEditor.setText("new"));
		key(t, KeyEvent.VK_TAB, 0);
		Gui.idle();
		assertEquals("new", t.getValueAt(0, 1));
		assertSelected(t, 0, 2);
		// Trace: Tab from 0,1 to 0,2 commits "new", Tab from the last column wraps to 1,0, and
		// Shift+Tab goes back to 0,2. From 0,0 Shift+Tab wraps to the last cell 1,2, and Tab from
		// there wraps to 0,0. F2 at 0,0 does not fire, and Tab moves report no cell left.
		key(t, KeyEvent.VK_TAB, 0);
		Gui.idle();
		assertSelected(t, 1, 0);
		key(t, KeyEvent.VK_TAB, InputEvent.SHIFT_MASK);
		assertSelected(t, 0, 2);
		Gui.edt(() -> t.select(0, 0));
		key(t, KeyEvent.VK_TAB, InputEvent.SHIFT_MASK);
		assertSelected(t, 1, 2);
		key(t, KeyEvent.VK_TAB, 0);
		assertSelected(t, 0, 0);
		key(t, KeyEvent.VK_F2, 0);
		assertEquals("[0,1]", keys.toString());
		assertTrue(mLeft.isEmpty());

		// Enter commits, reports the cell left and returns to its row.
		Gui.paint(t);
		Gui.edt(() -> t.mEditor.setText("entered"));
		key(t, KeyEvent.VK_ENTER, 0);
		assertEquals("entered", t.getValueAt(0, 0));
		assertEquals("[0,0]", mLeft.toString());
		assertSelected(t, 0, -1);

		// Escape drops the edit and returns to the row selection.
		Gui.edt(() -> t.select(1, 1));
		Gui.paint(t);
		key(t, KeyEvent.VK_ESCAPE, 0);
		assertSelected(t, 1, -1);
		assertFalse(t.mEditor.isVisible());

		// Losing the focus to another component commits the edit.
		Gui.edt(() -> t.select(1, 2));
		Gui.paint(t);
		Gui.edt(() -> t.mEditor.setText("lost"));
		// Focus loss reports 1,2 and clears the selection as well as committing.
		Gui.edt(() -> t.mEditor.dispatchEvent(new FocusEvent(t.mEditor, FocusEvent.FOCUS_LOST)));
		assertEquals("lost", t.getValueAt(1, 2));
		assertEquals("[0,0, 1,2]", mLeft.toString());
		assertEquals(-1, t.getSelectedRow());
	}

	@Test
	public void removeRowKeepsProtectedTypesAndRemoveColumnKeepsDefaults() {
		// Rows of types 3, 10 and 19 resist removeRow, while the row of type 20 is removed.
		Table t = new Table(new int[][] { { 3 }, { 10, 19 } });
		t.setColumnHeader(new String[] { "A", "B", "C" });
		t.setColumnEditable(1, true);
		t.setColumnAlignment(2, Table.RIGHT);
		for (int i = 0; i < 4; i++) {
			t.addRow("r" + i, new String[] { "a" + i, "b" + i, "c" + i });
		}
		t.setRowTypeAt(0, 3);
		t.setRowTypeAt(1, 10);
		t.setRowTypeAt(2, 19);
		t.setRowTypeAt(3, 20);
		Gui.show(t, 400, 250);

		Gui.edt(() -> t.removeRow(0));
		Gui.edt(() -> t.removeRow(1));
		Gui.edt(() -> t.removeRow(2));
		assertEquals(4, t.getRowCount());
		Gui.edt(() -> t.removeRow(3));
		assertEquals(3, t.getRowCount());
		assertEquals("3", t.mRowHeaders.getCell(2).getValue());
		assertEquals("a2", t.getValueAt(2, 0));

		// Column B moves to index 0 and keeps its editability, and C's right alignment moves to
		// index 1; a row added afterwards follows the same settings.
		Gui.edt(() -> t.removeColumn(0));
		t.addRow(new String[] { "x", "y" });
		assertEquals(2, t.getColumnCount());
		assertEquals("B", t.getColumnHeader(0));
		assertTrue(t.isEditable(3, 0));
		assertFalse(t.isEditable(3, 1));
		assertEquals(Table.RIGHT, t.getAlignment(3, 1));
		assertEquals(Table.LEFT, t.getAlignment(3, 0));
	}

	@Test
	public void clicksSelectRowCellOrRunButton() {
		Table t = new Table();
		t.setColumnHeader(new String[] { "A", "B" });
		t.addRow(new String[] { "1", "2" });
		t.insertRow(new String[] { "3", "go" }, new int[] { CellType.TEXT_FIELD, CellType.BUTTON },
				new CellClickAction[] { null, mAction }, 1);
		Gui.show(t, 400, 250);

		Gui.click(t, x(t, 1), y(t, 0, 1), 1);
		assertSelected(t, 0, -1);
		Gui.click(t, x(t, 1), y(t, 0, 1), 2);
		assertSelected(t, 0, 1);
		// Clicking a button cell selects it and runs its action once.
		Gui.click(t, x(t, 1), y(t, 1, 1), 1);
		assertSelected(t, 1, 1);
		assertEquals(1, mActions);
		// A click below the last row clears the selection.
		Gui.click(t, x(t, 0), y(t, 5, 1), 1);
		assertEquals(-1, t.getSelectedRow());
	}

	@Test
	public void draggingHeaderBoundaryResizesAndWheelScrolls() {
		Table t = table(new Table(), 30);
		Gui.show(t, 400, 250);

		int w = t.getColumnWidth(0);
		// x(t, 1) - 5 is exactly the boundary between columns 0 and 1 in the header row, where the
		// resize cursor appears.
		int bx = x(t, 1) - 5;
		Gui.mouse(t, MouseEvent.MOUSE_MOVED, bx, t.mRowHeight / 2);
		assertEquals(Cursor.E_RESIZE_CURSOR, t.getCursor().getType());
		Gui.mouse(t, MouseEvent.MOUSE_DRAGGED, bx + 30, t.mRowHeight / 2);
		assertEquals(w + 30, t.getColumnWidth(0));
		Gui.mouse(t, MouseEvent.MOUSE_MOVED, bx + 30, t.mRowHeight * 3);
		assertEquals(Cursor.DEFAULT_CURSOR, t.getCursor().getType());

		// Three wheel units scroll to row 2, and mVScrollValue follows in pixels; a click on the
		// first visible data row then selects row 2.
		Gui.edt(() -> t.dispatchEvent(new MouseWheelEvent(t, MouseEvent.MOUSE_WHEEL, 0, 0, 50, 50, 0, false,
				MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, 1)));
		assertEquals(2, t.mSrlVertical.getValue());
		assertEquals(2 * t.mRowHeight, t.mVScrollValue);
		Gui.paint(t);
		Gui.click(t, x(t, 0), y(t, 0, 1), 1);
		assertEquals(2, t.getSelectedRow());
	}

	@Test
	public void tableWithoutScrollbarsSelectsBeforePaintAndIgnoresTheWheel() {
		Table t = table(new Table(false), 30);
		// Without scrollbars, select works before the table is shown and loads the cell text into
		// the editor; the wheel later changes nothing.
		t.select(20, 1);
		assertSelected(t, 20, 1);
		assertEquals("b20", t.mEditor.getText());
		Gui.show(t, 400, 250);
		Gui.edt(() -> t.dispatchEvent(new MouseWheelEvent(t, MouseEvent.MOUSE_WHEEL, 0, 0, 50, 50, 0, false,
				MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, 1)));
		assertSelected(t, 20, 1);
	}

	@Test
	public void middleHeaderMergesMapsClicksAndFollowsColumnRemoval() {
		MiddleColumnHeaderTable t = new MiddleColumnHeaderTable();
		t.setColumnHeader(new String[] { "A", "B", "C" });
		t.setMiddleColumnHeader(new String[] { "X", "X", "Y" });
		// Each column links to the first column of its run of equal names, so X, X, Y gives 0, 0,
		// 2.
		assertEquals("[0, 0, 2]", java.util.Arrays.toString(t.mMiddleColumnHeadersLink));
		t.addRow(new String[] { "a0", "b0", "c0" });
		t.addRow(new String[] { "a1", "b1", "c1" });
		Gui.show(t, 400, 250);

		// With a middle header there are two header rows, so data row 0 sits one row lower, and a
		// click on the middle header row selects nothing.
		Gui.click(t, x(t, 0), y(t, 0, 2), 1);
		assertSelected(t, 0, -1);
		Gui.click(t, x(t, 0), y(t, 1, 2), 1);
		assertSelected(t, 1, -1);
		Gui.click(t, x(t, 0), y(t, 0, 1), 1);
		assertEquals(-1, t.getSelectedRow());

		// Each column takes its middle header along, and the runs after it move down.
		Gui.edt(() -> t.removeColumn(0));
		assertEquals(2, t.mMiddleColumnHeaders.getCellCount());
		assertEquals("[0, 1]", java.util.Arrays.toString(t.mMiddleColumnHeadersLink));
		assertEquals("Y", t.getMiddleColumnHeader(1));
		Gui.edt(() -> t.removeColumn(0));
		assertEquals("[0]", java.util.Arrays.toString(t.mMiddleColumnHeadersLink));
		assertEquals("Y", t.getMiddleColumnHeader(0));

		Gui.edt(() -> t.setMiddleColumnHeader(new String[] { null }));
		// Nulls never join a run, and equal names separated by other columns do not merge, so
		// every column links to itself.
		Gui.edt(() -> t.setMiddleColumnHeader(new String[] { "P", null, null, "P" }));
		assertEquals("[0, 1, 2, 3]", java.util.Arrays.toString(t.mMiddleColumnHeadersLink));

		// Without a middle row, removing a column takes the cells alone.
		MiddleColumnHeaderTable plain = new MiddleColumnHeaderTable();
		plain.setColumnHeader(new String[] { "A", "B" });
		plain.addRow(new String[] { "a", "b" });
		plain.removeColumn(0);
		assertEquals("b", plain.getValueAt(0, 0));
	}

	/** Key handler whose plain key methods do nothing. */
	private abstract static class ITableKeyListenerAdapter extends KeyAdapter implements ITableKeyListener {
	}
}
