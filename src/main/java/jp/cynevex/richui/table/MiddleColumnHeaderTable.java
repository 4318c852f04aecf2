/*
 * Extends Table with an optional extra header row above the column headers, in which neighbouring
 * columns with equal labels are drawn as one merged span. mMiddleColumnHeadersLink maps each
 * column to the first column of its run, and its being non-null is the single switch that makes
 * drawing, editor placement, row layout and click mapping shift everything down by one more row
 * height. removeColumn keeps the middle headers and links in step with the columns, and init and
 * dispose clear this state together with the inherited table state. A custom MouseClickListener
 * replaces Table's click handler so that row numbers from clicks account for the extra row.
 */
package jp.cynevex.richui.table;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class MiddleColumnHeaderTable extends Table {

	/**
	 * Entry i holds the index of the first column in the run of equal middle headers that contains
	 * column i; null means no middle header row is shown.
	 */
	protected int[] mMiddleColumnHeadersLink;
	protected CellGroup mMiddleColumnHeaders;

	public MiddleColumnHeaderTable() {
		super();
	}

	public MiddleColumnHeaderTable(boolean needHScrollBar) {
		super(needHScrollBar);
	}

	public MiddleColumnHeaderTable(int[][] iUnremovableCellKinds) {
		super(iUnremovableCellKinds);
	}

	/**
	 * Registers MouseClickListener in place of Table's click listener, so clicks take the middle
	 * header row into account.
	 */
	@Override
	protected void addMouseEventListener() {
		super.addMouseEventListener();
		// Removing the inherited listener first matters: otherwise both click handlers would react
		// to the same click, and Table's would compute rows without the extra header row.
		removeMouseListener(mLsnMouseClick);
		mLsnMouseClick = new MouseClickListener();
		addMouseListener(mLsnMouseClick);
	}

	/**
	 * init all values
	 */
	@Override
	public void init() {

		// Middle headers only exist once setMiddleColumnHeader has run, so this is null on a fresh
		// table.
		if (mMiddleColumnHeaders != null) {
			mMiddleColumnHeaders.removeAllCells();
		}

		// Clearing the link array is what hides the middle row, because every layout method tests
		// it for null.
		this.mMiddleColumnHeadersLink = null;

		mColumnHeaders.removeAllCells();

		mCells.clear();

		mRowHeaders.removeAllCells();
		mTableWidth = 0;
		mTableHeight = 0;

		mRowHeaderWidth = 0;
		mRowHeight = 0;

		mFirstRow = 0;

		mTotalColumnWidth = 0;

		mHScrollValue = 0;
		mVScrollValue = 0;
		mColumnWidths = null;
		mColumnCount = 0;
		mRowCount = 0;
		mHScrollbarWidth = 0;
		mVScrollbarHeight = 0;
		mDraggedX = 0;
		mDraggedColumn = 0;
		mEditorX = 0;
		mEditorY = 0;
		mEditorWidth = 0;
		// -1 means nothing is selected, for both row and column.
		mSelectedRow = -1;
		mSelectedColumn = -1;
		mAutoResizeColumnWidth = true;

		mIsResized = true;

		this.mColumnAlignments = null;
		this.mIsColumnEditables = null;

		if (mSrlHorizontal != null) {
			mSrlHorizontal.setValue(0);
		}
		if (mSrlVertical != null) {
			mSrlVertical.setValue(0);
		}
	}

	/**
	 * release all values
	 */
	@Override
	public void dispose() {

		// After dispose the table cannot be reused through init, because init dereferences
		// mColumnHeaders, mCells and mRowHeaders, which are nulled here.
		disposeOffImage();

		if (mMiddleColumnHeaders != null) {
			mMiddleColumnHeaders.removeAllCells();
		}

		this.mMiddleColumnHeadersLink = null;

		mColumnHeaders.removeAllCells();
		mColumnHeaders = null;

		mCells.clear();
		mCells = null;

		mRowHeaders.removeAllCells();
		mRowHeaders = null;

		mColumnWidths = null;

		mFontMetrics = null;

		mColumnAlignments = null;

		mIsColumnEditables = null;
	}

	/**
	 * set middleColumnHeader
	 * 	
	 * @param colHeader	:
	 *            middleColumnHeader you want to set
	 */
	public void setMiddleColumnHeader(String[] colHeader) {
		mMiddleColumnHeaders = new CellGroup(colHeader);
		mMiddleColumnHeadersLink = new int[colHeader.length];
		// Index 0 is written unconditionally, so an empty array throws
		// ArrayIndexOutOfBoundsException. Example: {"A","A","B","A"} gives links {0,0,2,3}; null
		// labels never merge.
		mMiddleColumnHeadersLink[0] = 0;
		// equal neighbouring headers share the index of the first one
		for (int i = 1; i < colHeader.length; i++) {
			if (colHeader[i - 1] != null
					&& colHeader[i] != null
					&& (colHeader[i - 1]).equals(colHeader[i])) {
				mMiddleColumnHeadersLink[i] = mMiddleColumnHeadersLink[i - 1];
			} else {
				mMiddleColumnHeadersLink[i] = i;
			}
		}
	}

	/**
	 * get MiddleColumnHeader
	 * 	
	 * @param index	:
	 *            the index of the header you want to get
	 * @return value of the header
	 */
	public String getMiddleColumnHeader(int index) {
		if (mMiddleColumnHeaders == null)
			return null;
		// An index outside the headers makes List.get throw IndexOutOfBoundsException.
		return mMiddleColumnHeaders.getCell(index).getValue();
	}

	/**
	 * remove the column
	 * 
	 * @param col	:
	 *            column you want to remove
	 */
	@Override
	public void removeColumn(int col) {
		// The selected row is remembered so it can be reselected after the column is removed and
		// widths are recalculated.
		int selRow = mSelectedRow;

		if (mSelectedRow >= 0) {
			clearSelection();
		}

		for (int i = 0; i < mRowCount; i++) {
			getRow(i).removeCell(col);
		}

		mColumnHeaders.removeCell(col);

		// The column's middle header and link entry go with it. Links past col move down by one,
		// so a run that started at col now starts at the column that took its place.
		if (mMiddleColumnHeadersLink != null) {
			int[] tmp = new int[mMiddleColumnHeadersLink.length - 1];
			int j = 0;

			// This loop relies on mColumnCount still holding the old count, which is only
			// decremented further down. Example: links {0,0,2,3} with column 0 removed become
			// {0,1,2}.
			for (int i = 0; i < mColumnCount; i++) {
				if (i == col) {
					mMiddleColumnHeaders.removeCell(i);
				} else {
					tmp[j++] = mMiddleColumnHeadersLink[i] > col ? mMiddleColumnHeadersLink[i] - 1 : mMiddleColumnHeadersLink[i];
				}
			}
			mMiddleColumnHeadersLink = tmp;
		}

		int count = mColumnCount - 1;

		// These locals shadow the fields of the same name, are filled from the surviving columns,
		// and are only stored back into the fields after the loop.
		boolean[] mIsColumnEditables = new boolean[count];
		int[] mColumnAlignments = new int[count];

		mColumnWidths = new int[count];
		int j = 0;
		for (int i = 0; i < mColumnCount; i++) {
			if (i != col) {
				mIsColumnEditables[j] = this.mIsColumnEditables[i];
				mColumnAlignments[j] = this.mColumnAlignments[i];
				// Every surviving width restarts at 100 before calculateAllColumnWidths runs.
				mColumnWidths[j] = 100;
				j++;
			}
		}
		
		this.mIsColumnEditables = mIsColumnEditables;
		this.mColumnAlignments = mColumnAlignments;

		mColumnCount--;
		calculateAllColumnWidths();
		adjustScroll();
		selectRow(selRow);
	}

	/**
	 * draw the header of middleColumns
	 *	
	 * @param g
	 * 
	 * @return whether a middle column header was drawn
	 */
	protected boolean drawMiddleColumnHeader(Graphics g) {

		// With no middle row, false tells drawColumnHeader to keep the column headers at y = 0.
		if (mMiddleColumnHeadersLink == null)
			return false;

		int x = mRowHeaderWidth - mHScrollValue;
		for (int i = 0; i < mColumnCount; i++) {
			int w = mColumnWidths[i];

			// merge the widths of columns sharing the same middle header
			int j = i + 1;
			// Example: widths {80,60,50} with links {0,0,2} give one 140 px span for columns 0 and
			// 1, leaving i at 1, and then a 50 px span for column 2.
			while (j < mColumnCount
					&& mMiddleColumnHeadersLink[i] == mMiddleColumnHeadersLink[j]) {
				w += mColumnWidths[j];
				i++;
				j++;
			}

			g.setColor(COLOR_HEADER_BACKGROUND);
			g.fillRect(x + 1, 0,
					w - 2,
					mRowHeight);

			g.setColor(COLOR_HEADER_TEXT);
			// The label is read from the last column of the run; the run's labels are equal, so
			// the text is the same.
			String value = mMiddleColumnHeaders.getCell(i).getValue();
			// The label is centred over the whole span, but clamped to the left inset when it is
			// wider than the span.
			int strX = x + w / 2 - mFontMetrics.stringWidth(value) / 2;
			if (strX < x + CELL_HINSET)
				strX = x + CELL_HINSET;

			// Empty labels draw neither text nor border lines, so neighbouring blank spans run
			// together visually.
			if (value != null && !value.equals("")) {
				g.drawString(value, strX, mRowHeight - 4 + 1);

				g.setColor(COLOR_TABLE_BORDER);
				g.drawLine(x + w - 1, 0, x + w - 1, mRowHeight - 1);

				g.setColor(COLOR_HEADER_LTBACKGROUND);
				g.drawLine(x + w, 0, x + w, mRowHeight - 1);
				g.drawLine(x, 2, x + w - 2, 2);
			}
			x += w;
		}
		// This covers the row-header corner and the area right of the last column, hiding spans
		// that were scrolled left under the row header.
		g.setColor(COLOR_HEADER_BACKGROUND);
		g.fillRect(0, 0, mRowHeaderWidth
				+ 1, mRowHeight);

		g.fillRect(x + 1, 0, mTableWidth - x, mRowHeight);

		g.drawLine(0, 0, 0, mRowHeight - 1);
		return true;
	}

	/**
	 * decide the editor position
	 */
	@Override
	protected void calculateEditotPosition() {
		if (mSelectedColumn == -1) {
			return;
		}

		int x = -mHScrollValue;
		for (int i = 0; i < mSelectedColumn; i++) {
			x += mColumnWidths[i];
		}
		mEditorX = x + mRowHeaderWidth;
		// Adds one row for the column header and one more when the middle row exists. Example:
		// selected row 5, mFirstRow 3 and a middle row give (5-3+1+1)*h = 4h.
		mEditorY = (mSelectedRow - mFirstRow + 1 + (mMiddleColumnHeadersLink != null ? 1
				: 0))
				* mRowHeight;
		mEditorWidth = 0;
		if (mColumnWidths != null) {
			mEditorWidth = mColumnWidths[mSelectedColumn];
		}
	}

	/**
	 * draw the columns of the tabel
	 * 	
	 * @param g
	 */
	@Override
	protected void drawColumnHeader(Graphics g) {

		int x = mRowHeaderWidth - mHScrollValue;
		int y = 0;

		if (drawMiddleColumnHeader(g)) {
			// The column header row sits one row height plus a 1 px gap below the middle row.
			y = mRowHeight + 1;
		}

		for (int i = 0; i < mColumnCount; i++) {
			int w = mColumnWidths[i];

			g.setColor(COLOR_HEADER_BACKGROUND);
			g.fillRect(x + 1, y,
					w - 2,
					mRowHeight);

			g.setColor(COLOR_HEADER_TEXT);
			String value = mColumnHeaders.getCell(i).getValue();
			int strX = x + w / 2 - mFontMetrics.stringWidth(value) / 2;
			if (strX < x + CELL_HINSET)
				strX = x + CELL_HINSET;
			g.drawString(value, strX, y + mRowHeight - 4 + 1);

			g.setColor(COLOR_TABLE_BORDER);
			g.drawLine(x + w - 1, y, x + w - 1, y + mRowHeight - 1);

			g.setColor(COLOR_HEADER_LTBACKGROUND);
			g.drawLine(x + w, y, x + w, y + mRowHeight - 1);
			g.drawLine(x, y + 2, x + w - 2, y + 2);
			x += w;
		}

		g.setColor(COLOR_HEADER_BACKGROUND);
		g.fillRect(0, y, mRowHeaderWidth
				+ 1, mRowHeight);
		g.fillRect(x + 1, y, mTableWidth - x, mRowHeight);

		g.drawLine(0, y, 0, y + mRowHeight - 1);
	}

	/**
	 * draw the rows of the tabel
	 * 
	 * @param g
	 */
	@Override
	protected void drawRows(Graphics g) {

		// Starts one row below the top, shifted up by the vertical scroll; each step still above
		// the header counts one hidden row. Example: h=20 and scroll 45 give y = -24, -4, 16, 36,
		// so j = 3.
		int y = mRowHeight + 1 - mVScrollValue;

		// skip the rows scrolled out above the header
		int j = 0;
		for (; y < mRowHeight + 1; y += mRowHeight) {
			j++;
		}

		this.mFirstRow = j;

		if (mMiddleColumnHeadersLink != null) {
			// Rows are pushed down below the middle header row when it is shown.
			y += mRowHeight + 1;
		}

		while (y < mTableHeight && j < mRowCount) {

			int x = mRowHeaderWidth - mHScrollValue;

			for (int i = 0; i < mColumnCount; i++) {
				Cell cell = getCell(j, i);

				// A selected row paints every cell in the selection colour; otherwise the
				// background depends on the cell's type.
				Color bg = mSelectedRow == j ? COLOR_SELECTED_ROW
						: getTableBackgroundColor(cell.getType());

				g.setColor(bg);
				int W = mColumnWidths[i];

				g.fillRect(x
						, y
						, W - 1, mRowHeight - 1);

				g.setColor(COLOR_CELL_TEXT);
				String value = getValueAt(j, i);

				int sw = mFontMetrics.stringWidth(value);
				int sx;
				// Alignment applies only when the text plus 6 px of padding fits. CENTER centres,
				// RIGHT right-aligns, and anything else left-aligns with a 3 px inset.
				if (sw + 6 < W) {
					switch (getAlignment(j, i)) {
					case CENTER: {
						sx = x + (W - sw) / 2;
					}
						break;
					case RIGHT: {
						sx = x + W - sw - CELL_HINSET;
					}
						break;
					default: {
						sx = x + CELL_HINSET;
					}
						break;
					}
				} else
					sx = x + CELL_HINSET;
				g.drawString(value, sx, y + mRowHeight - 4);

				g.setColor(COLOR_CELL_BORDER);
				g.drawLine(x + W - 1, y, x + W - 1, y + mRowHeight - 1);
				g.drawLine(x, y + mRowHeight - 1, x + W - 1, y + mRowHeight
						- 1);
				x += W;
			}

			drawRowHeader(g, mRowHeaders.getCell(j).getValue(), x, y);

			j++;
			y += mRowHeight;
		}
	}

	protected class MouseClickListener extends MouseAdapter {

		/**
		 * The number of clicks needed to select a single text cell; fewer clicks select the whole
		 * row instead. It can be changed with setClickCount.
		 */
		protected int clickCount = 2;

		@Override
		public void mouseClicked(MouseEvent e) {
			int x, y, i;
			x = e.getX();
			y = e.getY();

			// A zero row height would divide by zero in the row calculation below; clicks beyond
			// the table also clear the selection.
			if (mRowHeight == 0 || x > mTableWidth || y > mTableHeight) {
				mSelectedRow = -1;
				clearSelection();
				return;
			}

			int w, c;
			// Converts to content coordinates, then subtracts widths until the click falls inside
			// a column. Example: widths {80,60}, row header 30, no scroll and a click at 150 give
			// 120, then 40, so c = 1.
			x = x + mHScrollValue - mRowHeaderWidth;
			c = -1;
			// find the clicked column
			for (i = 0; i < mColumnCount; i++) {
				w = mColumnWidths[i];
				if (x >= 0 && x <= w) {
					c = i;
					break;
				}
				x -= w;
			}
			// When the editor is enabled, select(-1, -1) is called before the new selection is
			// made.
			if (mEditor.isEnabled()) {
				select(-1, -1);
			}

			// Clicks in the top header row are ignored; clicks in the middle header row give r =
			// -1 and clear the selection.
			if (y < mRowHeight)
				return;

			// Example: h=20, mFirstRow 3, a middle row present and y=65 give 65/20 - 1 + 3 - 1 =
			// 4.
			int r = y / mRowHeight - 1 + mFirstRow
					+ (mMiddleColumnHeadersLink != null ? -1 : 0);
			// A click inside the row header selects the whole row.
			if (e.getX() < mRowHeaderWidth && r >= 0 && r < mRowCount) {
				selectRow(r);
			} else if (r < 0 || r >= mRowCount) {
				mSelectedRow = -1;
				clearSelection();
			} else if (c < 0 || c >= mColumnCount) {
				select(r, -1);
			} else {
				Cell cell = getCell(r, c);
				// A BUTTON cell is selected and runs its action on any click count.
				if (cell.getType() == CellType.BUTTON) {
					select(r, c);
					cell.getClickAction().doAction();
				} else if (e.getClickCount() >= clickCount) {
					select(r, c);
				} else {
					selectRow(r);
				}
			}
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			int x = e.getX();
			// restore the default cursor when released beyond the table
			if (x > mTableWidth) {
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		}

		public void setClickCount(int clickCount) {
			this.clickCount = clickCount;
		}
	}

}
