/*
 * Implements a scrollable, editable grid as a Swing panel with a null layout. Rows are CellGroup
 * objects in mCells, with separate CellGroups for the column and row headers, per-column width,
 * alignment and editability arrays, and one AWT TextField laid over the selected cell.
 * setColumnHeader must run first, because it creates the row list and header groups that the row,
 * init and dispose methods use. Each paint draws the table area into an offscreen image, sets the
 * row height and column widths on the first paint, derives mFirstRow from the vertical scroll
 * offset and then places the editor. Mouse, wheel, scrollbar and editor-key listeners change the
 * selection, the scroll offsets or a dragged column width and then repaint; select copies the
 * editor's text back into the previously selected cell.
 */
package jp.cynevex.richui.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.TextField;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollBar;

/**
 * 表クラスである。
 */
public class Table extends JPanel {

	/** セル内文字列の配置が左であることを示す定数である。 */
	public static final int LEFT = 0;

	/** セル内文字列の配置が中央であることを示す定数である。 */
	public static final int CENTER = 1;

	/** セル内文字列の配置が右であることを示す定数である。 */
	public static final int RIGHT = 2;

	/** セルの左右における文字列との余白である。 */
	protected static final int CELL_HINSET = 3;

	/** セルの上下における文字列との余白である。 */
	protected static final int CELL_VINSET = 2;

	/** スクロールバーの幅高さのデフォルトの大きさである。 */
	protected static final int SIZE_SCROLLBAR = 15;

	/** 表の枠線の色である。 */
	protected static final Color COLOR_TABLE_BORDER = new Color(99, 101, 99);

	/** 表の背景色である。 */
	protected static final Color COLOR_TABLE_BACKGROUND = Color.white;

	/**
	 * タイプがボタンのCellの背景色である。
	 */
	protected static final Color COLOR_BUTTON_BACKGROUND = new Color(.8f, 1f, 1f);

	/** 列のヘッダーの背景色である。 */
	protected static final Color COLOR_HEADER_BACKGROUND = new Color(214, 211, 206);

	/** ヘッダーの明るい線の色である。 */
	protected static final Color COLOR_HEADER_LTBACKGROUND = Color.white;

	/** 列のヘッダーの文字列の色である。 */
	protected static final Color COLOR_HEADER_TEXT = Color.black;

	/** セルの枠線の色である。 */
	protected static final Color COLOR_CELL_BORDER = new Color(156, 154, 156);

	/** セルの文字色である。 */
	protected static final Color COLOR_CELL_TEXT = Color.black;

	/** 選択行の背景色である。 */
	protected static final Color COLOR_SELECTED_ROW = new Color(206, 207, 255);

	/** デフォルトのフォントである。 */
	protected static final Font DEF_FONT = new Font("Monospaced", Font.PLAIN, 14);

	/** disableな表の背景色である。 */
	protected static final Color COLOR_ENABLEDTABLE_BACKGROUND = COLOR_HEADER_BACKGROUND;

	/** 削除不可の行タイプを格納する配列である。 */
	protected int[][] unremovableCellType;

	/** スクロールバーのリスナー。 */
	protected AdjustmentListener mLsnScrollbar;

	/** マウスクリックのリスナー。 */
	protected MouseListener mLsnMouseClick;

	/** マウスドラッグのリスナー。 */
	protected MouseMotionListener mLsnMouseDrag;

	/** マウスホイールのリスナー。 */
	protected MouseWheelListener mLsnMouseWheel;

	/** エディター内キーのリスナー。 */
	protected EditorKeyListener mLsnEditorKey;

	/** 最小寸法。 */
	protected Dimension mMinimumSize;

	/** 文字フォント。 */
	protected Font mFont;

	/** フォントメトリクス。 */
	protected FontMetrics mFontMetrics;

	/** バッファーグラフィックオブジェクト。 */
	protected Graphics mOffGraphics;

	/** バッファーした画像。 */
	protected Image mOffImage;

	/** 表の幅。 */
	protected int mTableWidth;

	/** 表の高さ。 */
	protected int mTableHeight;

	/** 行のヘッダー幅。 */
	protected int mRowHeaderWidth;

	/** 行の高さ。 */
	protected int mRowHeight;

	/** 表示中の最初の行。 */
	protected int mFirstRow;

	/** 全列幅の合計。 */
	protected int mTotalColumnWidth;

	/** 表の横スクロールバーの値。 */
	protected int mHScrollValue;

	/** 表の縦スクロールバーの値。 */
	protected int mVScrollValue;

	/** セル配列。このフィールドには行の配列が格納される。各行はCellGroupで表わされる。 */
	protected List<CellGroup> mCells;

	/** 行のヘッダー。 */
	protected CellGroup mRowHeaders;

	/** 列のヘッダー。 */
	protected CellGroup mColumnHeaders;

	/** 列の幅。 */
	protected int[] mColumnWidths;

	/** 列数。 */
	protected int mColumnCount;

	/** 行数。 */
	protected int mRowCount;

	/** 横スクロールバー。 */
	protected JScrollBar mSrlHorizontal;

	/** 縦スクロールバー。 */
	protected JScrollBar mSrlVertical;

	/** 縦スクロールバーの幅。 */
	protected int mHScrollbarWidth;

	/** 横スクロールバーの高さ。 */
	protected int mVScrollbarHeight;

	/** ドラッグ位置。 */
	protected int mDraggedX;

	/** ドラッグ列。 */
	protected int mDraggedColumn;

	/** テキストフィールドエディター。 */
	protected TextField mEditor;

	/** テキストフィールドエディターの位置のX座標。 */
	protected int mEditorX;

	/** テキストフィールドエディターの位置のY座標。 */
	protected int mEditorY;

	/** テキストフィールドエディターの幅。 */
	protected int mEditorWidth;

	/** 選択行。 */
	protected int mSelectedRow;

	/** 選択列。 */
	protected int mSelectedColumn;

	/** 列幅は自動的に調整するならtrue。 */
	protected boolean mAutoResizeColumnWidth = true;

	/** サイズが変更されたらtrue。 */
	protected boolean mIsResized;

	/** 列ごとの既定の配置。 */
	protected int[] mColumnAlignments;

	/** 列ごとの既定の編集可否。 */
	protected boolean[] mIsColumnEditables;

	/** 行ヘッダーは表示するならばtrue。 */
	protected boolean mIsRowHeaderShown = true;

	/**
	 * 対応するキーハンドラー。
	 */
	protected ITableKeyListener mKeyHandler = null;

	/**
	 * 対応する行。
	 */
	protected int mHandleRow;

	/**
	 * 対応する列。
	 */
	protected int mHandleCol;

	/**
	 * 対応するキー。
	 */
	protected int mHandleKey;

	/**
	 * このセルを選択中にこのキーが押された場合に、メソッドkeyPressedAtを実行します。
	 * 
	 * @param col
	 *            対応する列
	 * @param row
	 *            対応する行
	 * @param key
	 *            対応する受け入れキー
	 * @param listener
	 *            対応するキーハンドラー
	 */
	public void addKeyHandler(int col, int row, int key, ITableKeyListener listener) {
		// Only one handler is kept: each call overwrites the stored row, column, key and listener.
		// A value of -1 for row, column or key acts as a wildcard in the test at the end of
		// EditorKeyListener.keyPressed, so addKeyHandler(-1, 2, KeyEvent.VK_ENTER, h) fires for
		// Enter in any column of row 2.
		mHandleRow = row;
		mHandleCol = col;
		mHandleKey = key;
		mKeyHandler = listener;
	}

	/**
	 * エディター内のキー操作。
	 */
	protected class EditorKeyListener extends KeyAdapter {

		/**
		 * Receives the keys typed into the editor field and does nothing while no row in range is
		 * selected. After the switch handles Tab, Enter or Escape, the registered key handler runs
		 * when its key, row and column match.
		 */
		@Override
		public void keyPressed(KeyEvent keyEvent) {
			// These are local copies. Tab moves them to the destination cell, so the handler check
			// below sees the new position, while Enter and Escape leave them at the position where
			// the key was pressed.
			int row = mSelectedRow;
			int col = mSelectedColumn;
			if (row < 0 || row >= mRowCount) {
				return;
			}

			switch (keyEvent.getKeyCode()) {
			// Tab steps right and Shift+Tab steps left, wrapping across row ends and around the
			// whole table. With 4 rows and 3 columns, Tab at row 1, column 2 gives row 2, column
			// 0; Tab at row 3, column 2 wraps to row 0, column 0; Shift+Tab at row 0, column 0
			// goes to row 3, column 2.
			case KeyEvent.VK_TAB:
				if ((keyEvent.getModifiers() & InputEvent.SHIFT_MASK) != 0) {
					col--;
				}
				else {
					col++;
				}
				if (col < 0) {
					row--;
					col = mColumnCount - 1;
					if (row < 0) {
						row = mRowCount - 1;
					}
				}
				if (col >= mColumnCount) {
					row++;
					col = 0;
					if (row >= mRowCount) {
						row = 0;
					}
				}
				// select first stores the editor's text into the cell being left, then moves the
				// selection and scrolls the new cell into view.
				select(row, col);
				break;

			// Enter commits the edit and leaves only the row selected, so the editor closes.
			case KeyEvent.VK_ENTER:
				// 現在の選択位置で退出処理をする。
				{
					// The position must be read before select(-1, -1), which stores the editor
					// text into this cell and then resets the selection to row -1, column 0.
					int r = mSelectedRow;
					int c = mSelectedColumn;
					select(-1, -1);
					if (checkAfterFocusLost(r, c)) {
						// 退出処理が必要な場合は再描画する。
						repaint();
					}
				}
				// 現在の行を選択する。
				selectRow(row);
				break;

			// With the editor showing, selectRow hides it without calling setValueAt, so the typed
			// text is dropped and the cell keeps its old value. When the editor is not showing,
			// the whole selection is cleared.
			case KeyEvent.VK_ESCAPE:
				if (mEditor.isVisible()) {
					// 入力キャンセルで現在の行選択に戻す。
					selectRow(getSelectedRow());
				}
				else {
					clearSelection();
				}
				break;

			default:
				break;
			}

			// Runs after the built-in handling for every key, including Tab, Enter and Escape; a
			// stored -1 matches any key, row or column.
			if (mKeyHandler != null && (mHandleKey == -1 || mHandleKey == keyEvent.getKeyCode())
					&& (mHandleRow == -1 || mHandleRow == row) && (mHandleCol == -1 || mHandleCol == col)) {
				mKeyHandler.keyPressedAt(keyEvent, row, col);
			}
		}
	}

	/**
	 * フォーカスリスナー実装クラス
	 */
	protected class EditorFocusListener extends FocusAdapter {

		/**
		 * フォーカスLostハンドラ
		 */
		@Override
		public void focusLost(FocusEvent e) {
			// Hiding the editor moves the focus away; the table then has already committed the edit.
			if (!mEditor.isVisible()) {
				return;
			}
			// 現在の選択位置で退出処理をする。
			int r = mSelectedRow;
			int c = mSelectedColumn;
			// This is the same commit path as Enter: the editor text is stored into the cell at r,
			// c and the selection is cleared, but unlike Enter no row stays selected afterwards.
			select(-1, -1);
			if (checkAfterFocusLost(r, c)) {
				// 退出処理が必要な場合は再描画する。
				repaint();
			}
		}
	}

	/**
	 * 水平スクロールバーと縦スクロールバーに使う共通のイベントリスナ
	 */
	protected class AdjustmentListenerImpl implements AdjustmentListener {

		/**
		 * スクロールバーの値が変更になったことを伝える。
		 * 
		 * @param adjustmentEvent
		 *            スクロールバーの値が変更になった事象
		 */
		@Override
		public void adjustmentValueChanged(AdjustmentEvent adjustmentEvent) {
			// The horizontal value is a pixel offset, while the vertical value counts rows and is
			// turned into pixels. With a value of 3 and a row height of 20 the offset is 60, from
			// which drawRows later derives the first visible row.
			mHScrollValue = mSrlHorizontal.getValue();
			mVScrollValue = mSrlVertical.getValue() * mRowHeight;
			repaint();
		}
	}

	/**
	 * マウスイベントリスナ 実装
	 */
	protected class MouseListenerImpl extends MouseAdapter {

		/**
		 * セルを編集状態にするのに必要なクリック回数。
		 */
		protected int clickCount = 2;

		/**
		 * ボタンタイプのCellがクリックされたときにそのアクションを実行します。<br>
		 * 指定回数クリックしたときにセルを選択状態にします。それ以外は行を選択します。
		 * 
		 * @param e
		 *            マウスイベントオブジェクト
		 */
		@Override
		public void mouseClicked(MouseEvent e) {
			// Works in panel coordinates: the top band, one row high, is the column header, and
			// the leftmost mRowHeaderWidth pixels are the row header.
			int x = e.getX();
			int y = e.getY();

			// A zero row height means the table has not been painted yet, so nothing can be hit.
			// Clicks right of or below the table area clear the selection.
			if (mRowHeight == 0 || x > mTableWidth || y > mTableHeight) {
				mSelectedRow = -1;
				clearSelection();
				return;
			}

			// クリックされた列を取得。
			x = x + mHScrollValue - mRowHeaderWidth;

			// Shifts x into content coordinates and walks the columns, subtracting each width.
			// With a row header of 30, widths 100 and 80 and no scrolling, a click at x = 150
			// becomes 120, misses column 0, becomes 20 and hits column 1. A point exactly on a
			// boundary belongs to the left column. A click over the row header gives a negative x,
			// so the column stays -1.
			int col = -1;
			for (int i = 0; i < mColumnCount; i++) {
				int w = mColumnWidths[i];
				if (x >= 0 && x <= w) {
					col = i;
					break;
				}
				x -= w;
			}

			// When the editor is enabled, select(-1, -1) stores its text into the previously
			// selected cell and clears the selection before the click is interpreted.
			if (mEditor.isEnabled()) {
				select(-1, -1);
			}

			// A header click ends here, after the pending edit has been committed, with nothing
			// selected.
			if (y < mRowHeight) {
				// 列ヘッダーがクリックされた。
				return;
			}

			// Subtracting one skips the header row. With a row height of 20, y = 65 and first
			// visible row 3, the row is 65 / 20 - 1 + 3 = 5.
			int row = (y / mRowHeight) - 1 + mFirstRow;

			// Uses the raw event x, because x was rewritten into content coordinates above.
			if (e.getX() < mRowHeaderWidth && row < mRowCount) {
				// 行ヘッダーをクリック。
				selectRow(row);
			}
			else if (row < 0 || row >= mRowCount) {
				// 選択すべき行はない。
				mSelectedRow = -1;
				clearSelection();
			}
			else if (col < 0 || col >= mColumnCount) {
				// 選択すべき列はない。
				select(row, -1);
			}
			else {
				// 選択されたセルを取得。
				Cell cell = getCell(row, col);
				// Button cells act on a single click. Other cells open the editor only after
				// clickCount clicks, two by default; fewer clicks select just the row.
				if (cell.getType() == CellType.BUTTON) {
					// ボタンタイプのセルをクリックすると、そのActionを実行する。
					select(row, col);
					cell.getClickAction().doAction();
				}
				else if (e.getClickCount() >= clickCount) {
					// 指定回数のクリックで選択
					select(row, col);
				}
				else {
					// 行のみを選択
					selectRow(row);
				}
			}
		}

		/**
		 * マウスボタンが表の外で離されたときにカーソルを戻す。
		 * 
		 * @param e
		 * @see java.awt.event.MouseAdapter#mouseReleased(java.awt.event.MouseEvent)
		 */
		@Override
		public void mouseReleased(MouseEvent e) {
			// Only releases right of the table width, where the vertical scrollbar lies, reset the
			// cursor. setCursor here leaves mDraggedColumn unchanged, unlike setDragged(false).
			if (e.getX() > mTableWidth) {
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		}

		/**
		 * セルを編集状態にするのに必要なクリック回数を設定する。
		 * 
		 * @param clickCount
		 *            クリックカウント
		 */
		public void setClickCount(int clickCount) {
			// A value of 1 or less makes a single click open the editor.
			this.clickCount = clickCount;
		}
	}

	/**
	 * マウスモーションリスナー 実装（列幅の変更）
	 */
	protected class MouseMotionListenerImpl extends MouseMotionAdapter {

		/**
		 * ドラッグイベント
		 * 
		 * @param e
		 *            モーション
		 * @see java.awt.event.MouseMotionAdapter#mouseDragged(java.awt.event.MouseEvent)
		 */
		@Override
		public void mouseDragged(MouseEvent e) {
			// mDraggedColumn is -1 unless mouseMoved found a header boundary under the pointer, so
			// other drags change nothing.
			if (mDraggedColumn == -1) {
				return;
			}
			// 列幅を変更します。
			int x = e.getX();
			// mDraggedX was set to the pointer x minus the column's width when the boundary was
			// found, so the width tracks the pointer. Arming at x = 230 on a column 100 wide gives
			// mDraggedX = 130; dragging to x = 250 makes the column 120 wide. Moving left of
			// mDraggedX gives a width of 0.
			int w = x - mDraggedX;
			if (w < 0) {
				w = 0;
			}
			// With auto-resize on, the next calculateAllColumnWidths replaces this dragged width,
			// for example after addRow or a change in table width.
			mColumnWidths[mDraggedColumn] = w;
			adjustScroll();
			repaint();
		}

		/**
		 * 列ヘッダーの境界上にカーソルがあればドラッグ状態にする。
		 * 
		 * @param e
		 * @see java.awt.event.MouseMotionAdapter#mouseMoved(java.awt.event.MouseEvent)
		 */
		@Override
		public void mouseMoved(MouseEvent e) {
			int x = e.getX();

			// The panel becomes focusable the first time the mouse moves over it.
			if (isFocusable() == false) {
				setFocusable(true);
			}

			// Only the column header row, y up to the row height, has draggable boundaries;
			// elsewhere the resize state is dropped.
			if (e.getY() <= mRowHeight) {
				// カーソル位置にある列の境界を探す
				int xb = x;
				// x becomes the pointer's distance from the right edge of the last column, using
				// mTotalColumnWidth from adjustHorizontalScroll. Walking back from the last
				// column, each added width moves the reference to the previous boundary, and a
				// distance under 7 pixels either way picks column i. With a row header of 30,
				// widths 100 and 80 and no scroll, x = 133 gives -77 for column 1, then 3 for
				// column 0, whose right edge is at 130.
				x = x + mHScrollValue - mTotalColumnWidth - mRowHeaderWidth;
				int i = mColumnCount - 1;
				for (; i >= 0; i--) {
					// カーソル位置チェック
					if (x > -7 && x < 7) {
						break;
					}
					x += mColumnWidths[i];
				}

				// 境界が見つかれば「ドラッグ」状態に設定する。
				if (i >= 0) {
					// While the resize cursor is already showing, the stored column and anchor are
					// kept as they are.
					if (isDragged() == false) {
						setDragged(true);
						mDraggedX = xb - mColumnWidths[i];
						mDraggedColumn = i;
					}
					return;
				}
			}

			// 見つからなければ、ドラッグ状態を解除する。
			setDragged(false);
		}
	}

	/**
	 * マウスホイールイベントリスナー 実装
	 */
	protected class MouseWheelListenerImpl implements MouseWheelListener {

		/** マウスホイールの動き */
		@Override
		public void mouseWheelMoved(MouseWheelEvent mwe) {
			// A table built without scrollbars does not scroll.
			if (mSrlVertical == null) {
				return;
			}
			// Each notch scrolls two rows. JScrollBar.setValue clamps the value to the bar's
			// range, and a change also reaches the adjustment listener; the pixel offset is then
			// recomputed from the clamped row value. From value 4, one notch down gives 6, or 120
			// pixels with rows 20 high.
			switch (mwe.getScrollType()) {
				case MouseWheelEvent.WHEEL_BLOCK_SCROLL:
				case MouseWheelEvent.WHEEL_UNIT_SCROLL:
					// 移動行数を計算します。
					int n = mwe.getWheelRotation() * 2;
					// 縦スクロールバーの値を変更します。
					mSrlVertical.setValue(mSrlVertical.getValue() + n);
					mVScrollValue = mSrlVertical.getValue() * mRowHeight;
					adjustScroll();
					repaint();
					break;
			}
		}
	}

	/**
	 * 表を構築します。
	 */
	public Table() {
		// Tables built with the no-argument constructor always have both scrollbars.
		this(true);
	}

	/**
	 * 表を構築します。
	 * 
	 * @param unremovableCellType
	 *            Typeによって行削除不可のための配列
	 */
	public Table(int[][] unremovableCellType) {
		// Each entry of unremovableCellType protects rows by type in removeRow. A one-element
		// array names a single type and a two-element array an inclusive range, so {{3}, {10, 19}}
		// protects types 3 and 10 to 19.
		this();
		this.unremovableCellType = unremovableCellType;
	}

	/**
	 * 表を構築します。
	 * 
	 * @param isScrollable
	 *            スクロールバーを付けるならtrue
	 */
	public Table(boolean isScrollable) {

		// With no layout manager, setBounds positions the editor and the scrollbars by hand.
		setLayout(null);
		mSelectedRow = -1;
		// setFont also zeroes the row height, so the first paint computes it from this font.
		setFont(DEF_FONT);
		unremovableCellType = null;

		// The editor stays a hidden child until setEditor shows it over a selected editable cell.
		add(createEditor());

		if (isScrollable) {
			addScrollbar();
		}

		addMouseEventListener();
	}

	/**
	 * 初期化します。
	 */
	public void init() {
		// Requires setColumnHeader to have run, since it creates the groups cleared here.
		// Afterwards the column count is 0 and the column arrays are null, so setColumnHeader must
		// run again before rows are added. With the table width and height at 0, paintComponent
		// draws nothing until setBounds runs again.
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
		mSelectedRow = -1;
		mSelectedColumn = -1;
		mAutoResizeColumnWidth = true;
		// Forces createOffImage to build a new buffer, and the zero row height makes the next
		// paint measure rows and columns again.
		mIsResized = true;
		mColumnAlignments = null;
		mIsColumnEditables = null;

		if (mSrlHorizontal != null) {
			mSrlHorizontal.setValue(0);
		}
		if (mSrlVertical != null) {
			mSrlVertical.setValue(0);
		}
	}

	/**
	 * テキストフィールドエディターを構築します。
	 * 
	 * @return 構築されたエディター
	 */
	protected Component createEditor() {
		mEditor = new TextField();
		// Tab and Shift+Tab go to EditorKeyListener instead of moving the focus.
		mEditor.setFocusTraversalKeysEnabled(false);
		mLsnEditorKey = new EditorKeyListener();
		mEditor.addKeyListener(mLsnEditorKey);
		// The editor gets a copy of the table font as it stands now; a later setFont does not
		// reach the editor.
		mEditor.setFont(getFont());
		// Losing focus commits the edit through EditorFocusListener, the same way Enter does.
		mEditor.addFocusListener(new EditorFocusListener());
		return mEditor;
	}

	/**
	 * スクロールバーを構築する
	 */
	protected void addScrollbar() {
		// Both bars share one listener, which reads both values on every event, so a change to
		// either bar refreshes both offsets.
		mSrlHorizontal = new JScrollBar(JScrollBar.HORIZONTAL);
		add(mSrlHorizontal);
		mSrlVertical = new JScrollBar(JScrollBar.VERTICAL);
		add(mSrlVertical);

		mLsnScrollbar = new AdjustmentListenerImpl();
		mSrlHorizontal.addAdjustmentListener(mLsnScrollbar);
		mSrlVertical.addAdjustmentListener(mLsnScrollbar);
	}

	/**
	 * マウスイベントリスナを構築
	 */
	protected void addMouseEventListener() {
		// mouse click
		mLsnMouseClick = new MouseListenerImpl();
		addMouseListener(mLsnMouseClick);

		// mouse drag
		mLsnMouseDrag = new MouseMotionListenerImpl();
		addMouseMotionListener(mLsnMouseDrag);

		// mouse wheel
		mLsnMouseWheel = new MouseWheelListenerImpl();
		addMouseWheelListener(mLsnMouseWheel);
	}

	/**
	 * 表を破棄します。
	 */
	public void dispose() {
		// オフイメージを破棄する。
		disposeOffImage();

		// 列ヘッダーを削除する。
		mColumnHeaders.removeAllCells();
		// After dispose, the row list and header groups are null, so no row or paint method works
		// until setColumnHeader creates them again.
		mColumnHeaders = null;

		// 行データを破棄する。
		mCells.clear();
		mCells = null;

		// 行ヘッダーを破棄する。
		mRowHeaders.removeAllCells();
		mRowHeaders = null;

		mColumnWidths = null;

		mFontMetrics = null;

		mColumnAlignments = null;

		mIsColumnEditables = null;
	}

	/**
	 * この表の状態を設定します。 状態を変更すると、表上のセルの背景色は状態に応じて色変更されます。
	 * 
	 * @param enabled
	 *            有効にするならtrue
	 */
	@Override
	public void setEnabled(boolean enabled) {
		// A repaint is needed because every background colour depends on isEnabled.
		super.setEnabled(enabled);
		repaint();
	}

	/**
	 * この表の背景色を返します。
	 * 
	 * @return この表の背景色
	 */
	public Color getTableBackgroundColor() {
		return getTableBackgroundColor(CellType.TEXT_FIELD);
	}

	/**
	 * この表の背景色を返します。
	 * 
	 * @param type
	 *            CellType
	 * @return この表の背景色
	 */
	public Color getTableBackgroundColor(int type) {
		// ボタンタイプのCellはボタン用の背景色にする。
		if (type == CellType.BUTTON) {
			// Button cells get a light cyan background when the table is enabled; a disabled table
			// uses the header grey for every cell type.
			return isEnabled() ? COLOR_BUTTON_BACKGROUND : COLOR_ENABLEDTABLE_BACKGROUND;
		}
		else {
			return isEnabled() ? COLOR_TABLE_BACKGROUND : COLOR_ENABLEDTABLE_BACKGROUND;
		}
	}

	/**
	 * オフイメージとバッファーオブジェクトを破棄します。
	 */
	protected void disposeOffImage() {
		// オフ画像破棄
		if (mOffGraphics != null) {
			mOffGraphics.dispose();
			mOffGraphics = null;
		}
		if (mOffImage != null) {
			mOffImage.flush();
			mOffImage = null;
		}
	}

	/**
	 * フォントを設定します。
	 * 
	 * @param font
	 *            フォント
	 */
	@Override
	public void setFont(Font font) {
		// Clearing the metrics and setting mIsResized make the next createOffImage fetch metrics
		// for this font. The zero row height makes the next paint recompute the row height and
		// column widths.
		mFont = font;
		mFontMetrics = null;
		mIsResized = true;
		mRowHeight = 0;
		repaint();
	}

	/**
	 * フォントを返します。
	 * 
	 * @return フォント
	 */
	@Override
	public Font getFont() {
		if (mFont == null) {
			return super.getFont();
		}
		else {
			// Each call builds a new Font with the same name, style and size. Before any font has
			// been set, the panel's own font is returned.
			return new Font(mFont.getName(), mFont.getStyle(), mFont.getSize());
		}
	}

	/**
	 * 引っ張る状態かどうかを取得する。
	 * 
	 * @return 引っ張る状態ならtrue
	 */
	protected boolean isDragged() {
		// The resize state is held in the cursor itself: an east-resize cursor means a column
		// boundary is armed for dragging.
		return getCursor().getType() == Cursor.E_RESIZE_CURSOR;
	}

	/**
	 * 引っ張る状態を設定する。
	 * 
	 * @param dragged
	 *            引っ張る状態にするならtrue
	 */
	protected void setDragged(boolean dragged) {
		if (dragged == true) {
			setCursor(new Cursor(Cursor.E_RESIZE_CURSOR));
		}
		else {
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			// Disarming also resets the column, so mouseDragged ignores drags until mouseMoved
			// arms a boundary again.
			mDraggedColumn = -1;
		}
	}

	/**
	 * 境界長方形の座標とサイズを設定する
	 * 
	 * @param x
	 *            座標
	 * @param y
	 *            座標
	 * @param width
	 *            幅
	 * @param height
	 *            高さ
	 * @see #reshape(int, int, int, int)
	 */
	@Override
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);

		// スクロールバーの幅・高さ。
		if (mSrlHorizontal != null) {
			// Scrollbar thickness comes from the bars' preferred sizes. Without scrollbars, or
			// when a size is 0, both fall back to SIZE_SCROLLBAR, so 15 pixels stay reserved at
			// the right and bottom.
			mVScrollbarHeight = mSrlHorizontal.getPreferredSize().height;
		}
		if (mSrlVertical != null) {
			mHScrollbarWidth = mSrlVertical.getPreferredSize().width;
		}
		if (mVScrollbarHeight == 0) {
			mVScrollbarHeight = SIZE_SCROLLBAR;
		}
		if (mHScrollbarWidth == 0) {
			mHScrollbarWidth = SIZE_SCROLLBAR;
		}

		// The table area excludes the vertical scrollbar on the right.
		int newTableWidth = width - mHScrollbarWidth;

		// テーブル幅が変化した場合全行分の列幅の再計算を行なう。
		if (newTableWidth != mTableWidth) {
			// Column widths are recomputed only when the width changes. adjustAllColumnWidths
			// measures getSize(), which already holds the new bounds, while this adjustScroll
			// still sees the old mTableWidth; the later adjustScroll uses the new one.
			calculateAllColumnWidths();
			adjustScroll();

			mTableWidth = newTableWidth;
		}

		// The table area excludes the horizontal scrollbar at the bottom; painting and layout
		// treat mTableWidth and mTableHeight as the visible area.
		mTableHeight = height - mVScrollbarHeight;

		// スクロールバーの位置・サイズ。
		if (mSrlHorizontal != null) {
			// The horizontal bar lies under the table area and the vertical bar to its right,
			// leaving the corner square that drawScrollbarIntersection paints.
			mSrlHorizontal.setBounds(0, mTableHeight, mTableWidth, mVScrollbarHeight);
		}
		if (mSrlVertical != null) {
			mSrlVertical.setBounds(mTableWidth, 0, mHScrollbarWidth, mTableHeight);
		}

		adjustScroll();
		mIsResized = true;
		// The editor moves to the selected cell's new position, or is hidden if that cell no
		// longer fits.
		setEditor();
		repaint();
	}

	/**
	 * 列の数と列ヘッダーの列を設定する。
	 * 
	 * @param columnHeaderStrings
	 *            列ヘッダーの文字列の配列
	 */
	public void setColumnHeader(String[] columnHeaderStrings) {
		// Replaces the row list and the row headers, so any existing rows are discarded along with
		// the previous columns.
		mCells = new ArrayList<CellGroup>();
		mRowHeaders = new CellGroup();

		// 列数を設定。
		mColumnCount = columnHeaderStrings.length;

		mColumnHeaders = new CellGroup(columnHeaderStrings);

		// 列幅を格納する配列を作成。
		mColumnWidths = new int[mColumnCount];

		// 列の整列、可編集を格納する配列を作成
		mColumnAlignments = new int[mColumnCount];
		mIsColumnEditables = new boolean[mColumnCount];

		// New columns start 100 pixels wide, left-aligned and not editable. setColumnEditable and
		// setColumnAlignment change these defaults only while the table has no rows.
		for (int i = 0; i < mColumnCount; i++) {
			mColumnWidths[i] = 100;
			mColumnAlignments[i] = Table.LEFT;
			mIsColumnEditables[i] = false;
		}

		mRowCount = 0;
	}

	/**
	 * 指定した位置の列のヘッダーの表示文字列を取得します。
	 * 
	 * @param index
	 *            列の配列のポジションです。
	 * @return 指定した列のヘッダーの表示文字列
	 * @see #setColumnHeader(String[])
	 */
	public String getColumnHeader(int index) {
		return mColumnHeaders.getCell(index).getValue();
	}

	/**
	 * 表の行の数をカウントします。
	 * 
	 * @return このテーブルの行の数
	 * @see #addRow(String[])
	 * @see #removeAll()
	 */
	public int getRowCount() {
		return mRowCount;
	}

	/**
	 * 表の列の数をカウントします。
	 * 
	 * @return このテーブルの列の数
	 */
	public int getColumnCount() {
		return mColumnCount;
	}

	/**
	 * 表に行を追加します。
	 * <p>
	 * 第一引数で行ヘッダーを設定します。
	 * 
	 * @param rowHeader
	 *            行のヘッダーに入れる文字列
	 * @param rowData
	 *            行のCellに入れる文字列の配列
	 */
	public void addRow(String rowHeader, String[] rowData) {
		// A row whose length differs from the column count is ignored without notice.
		if (rowData.length != mColumnCount) {
			// 引数行の数が列数と違ったら何もしないでリターンします。
			return;
		}

		// 行ヘッダーに行を追加します。
		mRowHeaders.addCell(rowHeader);

		// 行Cellグループを作成します。
		CellGroup rowCells = new CellGroup();

		// 列ごとの既定の配置と編集可否でCellを作成します。
		for (int i = 0; i < mColumnCount; i++) {
			// Each cell takes its column's default alignment and editability; string concatenation
			// turns a null entry into the text "null".
			rowCells.addCell(new Cell("" + rowData[i], mColumnAlignments[i], mIsColumnEditables[i]));
		}

		// 行Cellグループを追加
		mCells.add(rowCells);
		mRowCount++;

		// Widths are measured again over every row, then the scrollbars are resized to the new
		// content.
		calculateAllColumnWidths();
		adjustScroll();
		repaint();
	}

	/**
	 * 表に行を追加します。
	 * 
	 * @param rowData
	 *            行のCellに入れる文字列の配列
	 */
	public void addRow(String[] rowData) {
		// The header is the next one-based number, so with 4 rows the new row is labelled 5.
		addRow("" + (mRowCount + 1), rowData);
	}

	/**
	 * 特定の場所に行を挿入します。
	 * 
	 * @param rowData
	 *            行のCellに入れる文字列の配列
	 * @param index
	 *            行を挿入する位置
	 */
	public void insertRow(String[] rowData, int index) {
		// The temporary header is replaced when renumberRowHeaders relabels every row from 1 to n,
		// so the inserted row shows its position number.
		insertRow("" + (mRowCount + 1), rowData, index);
		renumberRowHeaders();
	}

	/**
	 * 特定の場所に行を挿入します。
	 * 
	 * @param rowData
	 *            行のCellに入れる文字列の配列
	 * @param type
	 *            行のCellの種類
	 * @param action
	 *            実行アクション
	 * @param index
	 *            行を挿入する位置
	 */
	public void insertRow(String[] rowData, int[] type, CellClickAction[] action, int index) {
		insertRow("" + (mRowCount + 1), rowData, type, action, index);
		renumberRowHeaders();
	}

	/**
	 * 特定の場所に行を挿入します。
	 * 
	 * @param rowData
	 *            行のCellに入れる文字列の配列
	 * @param index
	 *            行を挿入する位置
	 * @param type
	 *            この行の種類
	 */
	public void insertRow(String[] rowData, int index, int type) {
		insertRow("" + (mRowCount + 1), rowData, index, type);
		renumberRowHeaders();
	}

	/**
	 * 特定の場所に行を挿入します。
	 * 
	 * @param rowData
	 *            行のCellに入れる文字列の配列
	 * @param index
	 *            行を挿入する位置
	 * @param type
	 *            この行の種類
	 * @param isColumnEditables
	 *            この行の列ごとの編集可否
	 */
	public void insertRow(String[] rowData, int index, int type, boolean[] isColumnEditables) {
		insertRow("" + (mRowCount + 1), rowData, index, type, isColumnEditables);
		renumberRowHeaders();
	}

	/**
	 * 特定の場所に行を挿入します。
	 * 
	 * @param rowHeader
	 *            行のヘッダー
	 * @param rowData
	 *            行のCellに入れる文字列の配列
	 * @param index
	 *            行を挿入する位置
	 * @param type
	 *            この行の種類
	 */
	public void insertRow(String rowHeader, String[] rowData, int index, int type) {
		// Uses the column defaults for editability.
		insertRow(rowHeader, rowData, index, type, mIsColumnEditables);
	}

	/**
	 * 特定の場所に行を挿入します。
	 * 
	 * @param rowHeader
	 *            行のヘッダー
	 * @param rowData
	 *            行のCellに入れる文字列の配列
	 * @param index
	 *            行を挿入する位置
	 * @param type
	 *            この行の種類
	 * @param isColumnEditables
	 *            この行の列ごとの編集可否
	 */
	public void insertRow(String rowHeader, String[] rowData, int index, int type, boolean[] isColumnEditables) {
		if(rowData.length != mColumnCount) {
			return;
		}

		// index may range from 0 to the current row count. The header and the row are inserted at
		// the same index, so the two lists stay aligned.
		mRowHeaders.insertCell(rowHeader, index);

		CellGroup rowCells = new CellGroup();
		// The row type is what removeRow compares with unremovableCellType.
		rowCells.setType(type);
		for (int i = 0; i < mColumnCount; i++) {
			// isColumnEditables must hold at least one entry per column.
			rowCells.addCell(new Cell("" + rowData[i], mColumnAlignments[i], isColumnEditables[i]));
		}

		mCells.add(index, rowCells);
		mRowCount++;

		calculateAllColumnWidths();
		adjustScroll();
		// selectRow selects the new row and repaints; it sets no column, so the editor stays
		// hidden.
		selectRow(index);
	}

	/**
	 * 表内の特定の場所に行を挿入します。
	 * 
	 * @param rowHeader
	 *            行のヘッダー
	 * @param rowData
	 *            行のCellに入れる文字列の配列
	 * @param index
	 *            行を挿入する位置
	 */
	public void insertRow(String rowHeader, String[] rowData, int index) {
		if (rowData.length != mColumnCount) {
			return;
		}

		mRowHeaders.insertCell(rowHeader, index);

		// 行Cellグループを作成します。
		CellGroup rowCells = new CellGroup();

		// 列ごとの既定の配置と編集可否でCellを作成します。
		for (int i = 0; i < mColumnCount; i++) {
			rowCells.addCell(new Cell("" + rowData[i], mColumnAlignments[i], mIsColumnEditables[i]));
		}
		// 行Cellグループを挿入
		mCells.add(index, rowCells);

		mRowCount++;

		calculateAllColumnWidths();
		adjustScroll();
		selectRow(index);
	}

	/**
	 * 特定の場所に行を挿入します。
	 * 
	 * @param rowHeader
	 *            行のヘッダー
	 * @param rowData
	 *            行のCellに入れる文字列の配列
	 * @param type
	 *            行のCellの種類
	 * @param action
	 *            実行アクション
	 * @param index
	 *            行を挿入する位置
	 */
	public void insertRow(String rowHeader, String[] rowData, int[] type, CellClickAction[] action, int index) {
		if (rowData.length != mColumnCount) {
			return;
		}

		mRowHeaders.insertCell(rowHeader, index);

		CellGroup rowCells = new CellGroup();

		for (int i = 0; i < mColumnCount; i++) {
			// type and action are read per column and must each hold at least one entry per
			// column.
			rowCells.addCell(new Cell("" + rowData[i], mColumnAlignments[i], type[i], action[i], mIsColumnEditables[i]));
		}
		mCells.add(index, rowCells);

		mRowCount++;

		calculateAllColumnWidths();
		adjustScroll();
		selectRow(index);
	}

	/**
	 * 指定した位置にあるセルの表示文字列を取得し返します。
	 * 
	 * @param row
	 *            Cellがある行のポジションです。
	 * @param col
	 *            Cellがある列のポジションです。
	 * @return 指定した位置のセルの表示文字列
	 */
	public String getValueAt(int row, int col) {
		// A row outside 0 to the row count minus one makes List.get throw.
		return getCell(row, col).getValue();
	}

	/**
	 * 指定した行のタイプを取得し返します。
	 * 
	 * @param row
	 *            行のポジションです。
	 * @return 指定した行のタイプを返します。
	 */
	public int getRowTypeAt(int row) {
		return getRow(row).getType();
	}

	/**
	 * 指定した行のタイプを設定します。
	 * 
	 * @param row
	 *            行のポジションです。
	 * @param type
	 *            セットしたい行のタイプ
	 */
	public void setRowTypeAt(int row, int type) {
		getRow(row).setType(type);
	}

	/**
	 * 指定した位置のCellを取得し返します。
	 * 
	 * @param row
	 *            Cellがある行のポジションです。
	 * @param col
	 *            Cellがある列のポジションです。
	 * @return 指定した位置のCell
	 */
	protected Cell getCell(int row, int col) {
		CellGroup rowCells = getRow(row);
		return rowCells.getCell(col);
	}

	/**
	 * 指定した位置の行を取得し返します
	 * 
	 * @param row
	 *            行のポジション
	 * @return 指定した行
	 */
	public CellGroup getRow(int row) {
		// Returns the stored row object, so changes made to it appear on the next paint.
		return mCells.get(row);
	}

	/**
	 * 指定位置Cellの表示文字列を設定します。
	 * 
	 * @param row
	 *            Cellがある行のポジション[0,mRowCount-1]
	 * @param col
	 *            Cellがある列のポジション[0,mColumnCount-1]
	 * @param value
	 *            Cellの表示文字列
	 */
	public void setValueAt(int row, int col, String value) {
		// No repaint or width recalculation happens here. If this cell is open in the editor, the
		// next select call writes the editor's text over this value.
		Cell cell = getCell(row, col);
		cell.setValue(value);
	}

	/**
	 * 表の中に生成された行データをクリアします。 列のヘッダーは変化しません。
	 * 
	 * @see #addRow(String[])
	 * @see #getRowCount()
	 */
	@Override
	public void removeAll() {
		// Replaces Container.removeAll. The editor and scrollbars stay as children; only rows and
		// row headers are dropped, while column headers, widths and defaults remain. No repaint is
		// requested here.
		mRowCount = 0;
		mCells.clear();
		// mRowCount is already 0, so the measuring loops read no rows and the width calculation
		// does not touch the row headers cleared next.
		calculateAllColumnWidths();
		mRowHeaders.removeAllCells();

		mFirstRow = 0;
		mHScrollValue = 0;
		mVScrollValue = 0;
		mRowCount = 0;
		mDraggedX = 0;
		mDraggedColumn = 0;
		mEditorX = 0;
		mEditorY = 0;
		mEditorWidth = 0;
		mSelectedRow = -1;
		mSelectedColumn = -1;

		// Setting a bar back to 0 reaches the adjustment listener, which repaints, when the value
		// actually changes.
		if (mSrlHorizontal != null) {
			mSrlHorizontal.setValue(0);
		}
		if (mSrlVertical != null) {
			mSrlVertical.setValue(0);
		}
	}

	/**
	 * 表の中の行を削除します。
	 * 
	 * @param row
	 *            削除する行の索引です。[0, mRowCount-1]
	 */
	public void removeRow(int row) {
		// The selection is cleared, committing any edit, even when the row turns out to be
		// protected.
		if (mSelectedRow >= 0) {
			clearSelection();
		}

		// Entries of length 1 match one type exactly, and entries of length 2 match an inclusive
		// range; entries of other lengths are skipped. A protected row is left in place without
		// notice.
		if (unremovableCellType != null) {
			CellGroup rowCells = mCells.get(row);

			for (int[] unremovable : unremovableCellType) {
				if (unremovable.length == 1 && rowCells.getType() == unremovable[0]) { return; }

				if (unremovable.length == 2
						&& rowCells.getType() >= unremovable[0] && rowCells.getType() <= unremovable[1]) { return; }
			}
		}

		mCells.remove(row);
		mRowCount--;

		// Row headers are rebuilt as 1 to n, so custom headers given to addRow or insertRow are
		// replaced.
		renumberRowHeaders();
		calculateAllColumnWidths();
		adjustScroll();
		// The row now at the removed index is selected, or the new last row when the last one was
		// removed: with 5 rows, removing index 4 selects 3. A table left empty selects -1.
		selectRow(mRowCount <= row ? mRowCount - 1 : row);
	}

	/**
	 * 表の中の列を削除します。
	 * 
	 * @param col
	 *            削除する列の索引（0以上）
	 */
	public void removeColumn(int col) {
		// clearSelection resets mSelectedRow, so the row is saved first and restored at the end.
		int selectedRow = mSelectedRow;

		// 選択行を記憶して一度クリア
		if (mSelectedRow >= 0) {
			clearSelection();
		}

		for (int i = 0; i < mRowCount; i++) {
			CellGroup cellG = getRow(i);

			// セル
			cellG.removeCell(col);
		}
		mColumnHeaders.removeCell(col);

		mColumnCount--;
		boolean[] isColumnEditables = new boolean[mColumnCount];
		int[] cellColumnAlignment = new int[mColumnCount];
		mColumnWidths = new int[mColumnCount];
		int j = 0;
		// The loop runs over the old count and copies every column except col. Removing column 1
		// of 3 keeps old columns 0 and 2 as new columns 0 and 1. All widths restart at 100 before
		// recalculation.
		for (int i = 0; i < mColumnCount + 1; i++) {
			if (i != col) {
				// セルの編集指定
				isColumnEditables[j] = mIsColumnEditables[i];
				// セルの整列
				cellColumnAlignment[j] = mColumnAlignments[i];
				// 列幅
				mColumnWidths[j] = 100; // デフォルト値
				j++;
			}
		}
		mIsColumnEditables = isColumnEditables;
		mColumnAlignments = cellColumnAlignment;

		calculateAllColumnWidths();
		adjustScroll();
		// 選択行を復元
		selectRow(selectedRow);
	}

	/**
	 * 行ヘッダーを1から順に振り直します。
	 */
	protected void renumberRowHeaders() {
		// Headers are rebuilt from scratch, one per row, as "1" up to the row count.
		mRowHeaders.removeAllCells();
		for (int i = 1; i <= mRowCount; i++) {
			mRowHeaders.addCell("" + i);
		}
	}

	/**
	 * 行の識別番号を設定します。
	 * 
	 * @param row
	 *            識別番号を指定する行のポジション [0, rowCount-1]
	 * @param identify
	 *            行に割り当てる識別子。
	 */
	public void setRowIdentify(int row, int identify) {
		getRow(row).setIdentify(identify);
	}

	/**
	 * Cellが編集可能かどうかを取得します。
	 * 
	 * @param row
	 *            行のポジション[0,mRowCount-1]
	 * @param col
	 *            列のポジション[0,mColumnCount-1]
	 * @return データ値を変更することができるならtrue
	 */
	public boolean isEditable(int row, int col) {
		return getCell(row, col).isEditable();
	}

	/**
	 * Cellを編集できるようにするかどうかを設定します。
	 * 
	 * @param row
	 *            行のポジション[0,mRowCount-1]
	 * @param col
	 *            列のポジション[0,mColumnCount-1]
	 * @param editable
	 *            データ値を変更することができるならtrue
	 */
	public void setEditable(int row, int col, boolean editable) {
		getCell(row, col).setEditable(editable);
	}

	/**
	 * 行（横）のCellを編集できるかどうかを設定します。
	 * 
	 * @param row
	 *            行のポジション[0,mRowCount-1]
	 * @param editable
	 *            データ値を変更することができるならtrue
	 */
	public void setRowEditable(int row, boolean editable) {
		for (int j = 0; j < mColumnCount; j++) {
			setEditable(row, j, editable);
		}
	}

	/**
	 * 列（縦）のCellを編集できるかどうかを設定します。
	 * <p>
	 * 行がない場合は、以降に追加される行の既定値として設定します。
	 * </p>
	 * 
	 * @param col
	 *            editableの状態を設定する列の索引[0,mColumnCount-1]
	 * @param editable
	 *            編集可能ならtrue
	 */
	public void setColumnEditable(int col, boolean editable) {
		// With no rows, the value becomes the default for later rows. With rows, only existing
		// cells change and the default stays as it was, so rows added later use the old default.
		if (mRowCount <= 0) {
			// 列の既定の編集可否を設定。
			mIsColumnEditables[col] = editable;
			return;
		}

		for (int i = 0; i < mRowCount; i++) {
			setEditable(i, col, editable);
		}
	}

	/**
	 * 表のすべてのCellを編集できるかどうかを設定します。
	 * 
	 * @param editable
	 *            編集可能ならtrue
	 */
	public void setTableEditable(boolean editable) {
		for (int i = 0; i < mColumnCount; i++) {
			setColumnEditable(i, editable);
		}
	}

	/**
	 * セルの文字列がセルの中でどのように配置されるかを指定します。
	 * 
	 * @param row
	 *            整列を設定する行のポジション[0,mRowCount-1]
	 * @param col
	 *            整列を設定する列のポジション[0,mColumnCount-1]
	 * @param alignment
	 *            配置
	 */
	public void setAlignment(int row, int col, int alignment) {
		getCell(row, col).setAlignment(alignment);
	}

	/**
	 * 行のセルの文字列配置を一括設定します。
	 * 
	 * @param row
	 *            整列を設定する行のポジション[0,mRowCount-1]
	 * @param alignment
	 *            配置
	 */
	public void setRowAlignment(int row, int alignment) {
		for (int j = 0; j < mColumnCount; j++) {
			setAlignment(row, j, alignment);
		}
	}

	/**
	 * 列のセルの文字列配置を一括設定します。
	 * <p>
	 * 行がない場合は、以降に追加される行の既定値として設定します。
	 * </p>
	 * 
	 * @param col
	 *            整列を設定する列のポジション[0,mColumnCount-1]
	 * @param alignment
	 *            配置
	 */
	public void setColumnAlignment(int col, int alignment) {
		// Same rule as setColumnEditable: the default changes only while the table is empty.
		if (mRowCount <= 0) {
			mColumnAlignments[col] = alignment;
			return;
		}

		// 列の書式設定
		for (int i = 0; i < mRowCount; i++) {
			setAlignment(i, col, alignment);
		}
	}

	/**
	 * セルの文字列配置（LEFT、CENTER、RIGHTのいずれか）を取得します。
	 * 
	 * @param row
	 *            行のポジション[0,mRowCount-1]
	 * @param col
	 *            列のポジション[0,mColumnCount-1]
	 * @return 配置
	 */
	public int getAlignment(int row, int col) {
		return getCell(row, col).getAlignment();
	}

	/**
	 * 列幅を設定します。 列幅はマウスドラッグによっても設定が変更されます。
	 * 
	 * @param col
	 *            新しい列幅を設定する列です。[0,mColumnCount-1]
	 * @param width
	 *            列幅（pixel）
	 */
	public void setColumnWidth(int col, int width) {
		// No repaint or scrollbar update happens here, and with auto-resize on the next
		// calculateAllColumnWidths replaces this width.
		mColumnWidths[col] = width;
	}

	/**
	 * 列幅を読みます。 列幅はマウスドラッグによっても設定が変更されます。
	 * 
	 * @param col
	 *            列幅を読み取る列の索引[0,columnCount-1]
	 * @return 指定した列の幅を表わす整数
	 */
	public int getColumnWidth(int col) {
		return mColumnWidths[col];
	}

	/**
	 * 選択中の行の位置を取得し返します。
	 * 
	 * @return 現在選択されている行のポジション[0,mRowCount-1] / 何も選択されない場合は-1
	 */
	public int getSelectedRow() {
		return mSelectedRow;
	}

	/**
	 * 選択中の列の位置を取得し返します。
	 * 
	 * @return 現在選択されている列のポジション[0,mColumnCount-1]、行のみ選択されている場合は-1
	 */
	public int getSelectedColumn() {
		return mSelectedColumn;
	}

	/**
	 * 指定の位置を選択してセルの編集モードに入ります。
	 * 
	 * @param row
	 *            選択される行のポジション[0,mRowCount-1]
	 * @param col
	 *            選択される列のポジション[0,mColumnCount-1]
	 */
	public void select(int row, int col) {

		// The editor text is written back whenever the old selection is a valid cell, whether or
		// not the editor is showing.
		if (mSelectedRow >= 0 && mSelectedRow < mRowCount
				&& mSelectedColumn >= 0 && mSelectedColumn < mColumnCount) {
			setValueAt(mSelectedRow, mSelectedColumn, mEditor.getText());
		}

		mSelectedRow = row;
		mSelectedColumn = col;

		// Any position outside the table, including a column of -1, ends as row -1 and column 0;
		// clearSelection and select(-1, -1) both land here.
		if (row < 0 || row >= mRowCount || col < 0 || col >= mColumnCount) {
			mSelectedRow = -1;
			mSelectedColumn = 0;
		}

		// The editor is hidden here and shown again by setEditor during the next paint, when the
		// cell is editable and fits.
		mEditor.setVisible(false);

		// 選択セルがある場合、表示範囲に入るようにスクロールする。
		if (mSelectedRow >= 0) {
			// The first loop scrolls up until the row is the first visible one. The second scrolls
			// down until it fits; it divides by mRowHeight, so it waits for the row height set by
			// the first paint. With a table height of 200 and a row height of 20, the
			// last row allowed is mFirstRow + 8.
			while (mSelectedRow < mFirstRow && mFirstRow > 0) {
				mFirstRow--;
				// mVScrollValue moves with mFirstRow because drawRows recomputes mFirstRow from
				// the pixel offset on every paint.
				mVScrollValue -= mRowHeight;
			}

			while (mRowHeight > 0 && mSelectedRow > mFirstRow - 2 + (mTableHeight / mRowHeight) && mFirstRow < mRowCount - 1) {
				mFirstRow++;
				mVScrollValue += mRowHeight;
			}

			calculateEditotPosition();

			// An editor that starts right of the visible area scrolls right by the overflow.
			if (mEditorX > mTableWidth) {
				mHScrollValue += mEditorX - mTableWidth;
				calculateEditotPosition();
			}

			// Then the right edge is brought into view: with a table width of 400, an editor at x
			// 350 and 100 wide scrolls 50 further and moves to x 300.
			if (mEditorX + mEditorWidth > mTableWidth) {
				mHScrollValue += mEditorX + mEditorWidth - mTableWidth;
				calculateEditotPosition();
			}

			// Last, a left edge hidden under the row header scrolls back; with a header of 30 and
			// an editor at x 10, the offset drops by 20. Because this check runs last, a column
			// wider than the view ends up aligned at its left edge.
			if (mEditorX < mRowHeaderWidth) {
				mHScrollValue += mEditorX - mRowHeaderWidth;
				calculateEditotPosition();
			}

			// The editor is loaded with the cell's value, so the next commit writes back the
			// cell's own text unless the user changes it.
			mEditor.setText(getValueAt(mSelectedRow, mSelectedColumn));
			// adjustScroll pushes the new offsets into the scrollbars, which clamp them to their
			// range, and reads them back.
			adjustScroll();
		}
		repaint();
	}

	/**
	 * エディタの選択が解除された後に呼ばれます。 サブクラスでオーバーライドして、直前のセルの値のチェックなどに使用します。
	 * 
	 * @param row
	 *            直前に選択されていた行の位置
	 * @param col
	 *            直前に選択されていた列の位置
	 * @return 再描画が必要ならtrue
	 */
	public boolean checkAfterFocusLost(int row, int col) {
		// The default needs no repaint; overriding methods receive the position from before the
		// selection was cleared.
		return false;
	}

	/**
	 * 指定の行を全選択します。
	 * 
	 * @param row
	 *            選択する行のポジション[0,mRowCount-1]
	 */
	public void selectRow(int row) {
		// Does not copy the editor's text into the cell, so an open edit is dropped. Zeroing
		// mEditorWidth keeps setEditor from showing the editor while no column is selected. The
		// row is not range-checked; -1 means no row.
		mSelectedColumn = -1;
		mEditor.setVisible(false);
		mEditorWidth = 0;
		mSelectedRow = row;
		repaint();
	}

	/**
	 * 指定の列を選択します。
	 * @param col
	 */
	public void selectColumn(int col) {
		// The row selection is kept, so the next paint's setEditor places the editor over that
		// row's cell in col when the cell is editable; the editor text is not reloaded here.
		mSelectedColumn = col;
		mEditor.setVisible(false);
		mEditorWidth = 0;
		repaint();
	}

	/**
	 * 選択を解除します。
	 */
	public void clearSelection() {
		// Goes through select, so a pending edit is committed first.
		select(-1, 0);
	}

	/**
	 * 表の推奨寸法を取得します。 最小寸法と同じ値を返します。
	 * 
	 * @return 推奨寸法
	 */
	@Override
	public Dimension getPreferredSize() {
		return getMinimumSize();
	}

	/**
	 * 表の最小寸法を返します。
	 * 
	 * @return 最小寸法
	 */
	@Override
	public Dimension getMinimumSize() {
		// Computed from the geometry on the first call and then cached; later resizing does not
		// change it unless setMinimumSize replaces it.
		if (mMinimumSize == null) {
			setMinimumSize(new Dimension(mTableWidth + mRowHeaderWidth + mHScrollbarWidth + 2,
					mTableHeight + mVScrollbarHeight));
		}
		return mMinimumSize;
	}

	/**
	 * 表の最小寸法を設定します。
	 * 
	 * @param dimension
	 *            最小寸法
	 */
	@Override
	public void setMinimumSize(Dimension dimension) {
		mMinimumSize = dimension;
	}

	/**
	 * 列幅自動調整の値を設定します。 自動調整するならtrue、手動ならfalseに設定します。 デフォルトではtrueです。
	 * 
	 * @param autoResizeColumnWidth
	 *            列幅を自動調整するならtrue
	 * @see #setColumnWidth(int, int)
	 */
	public void setAutoResizeColumnWidth(boolean autoResizeColumnWidth) {
		// Takes effect at the next calculateAllColumnWidths.
		mAutoResizeColumnWidth = autoResizeColumnWidth;
	}

	/**
	 * 列幅自動調整の値を取得します。
	 * 
	 * @return 列幅自動調整の値
	 */
	public boolean isAutoResizeColumnWidth() {
		return mAutoResizeColumnWidth;
	}

	/**
	 * 行ヘッダーを表示します。 デフォルトで表示状態です。
	 * 
	 * @see #hideRowHeader()
	 */
	public void showRowHeader() {
		mIsRowHeaderShown = true;
	}

	/**
	 * 行ヘッダーを表示しません。
	 * 
	 * @see #showRowHeader()
	 */
	public void hideRowHeader() {
		// calculateAllColumnWidths skips the row header while it is hidden, so its width stays 0;
		// showRowHeader restores it at the next recalculation.
		mIsRowHeaderShown = false;
		mRowHeaderWidth = 0;
	}

	/**
	 * スクロールバーの位置を表に調整します。
	 */
	protected void adjustScroll() {
		// Waits for the first paint to set the row height, because the vertical calculation
		// divides by it.
		if (mRowHeight == 0) {
			return;
		}
		if (mSrlHorizontal != null) {
			adjustHorizontalScroll();
		}
		if (mSrlVertical != null) {
			adjustVerticalScroll();
		}
	}

	/**
	 * 横スクロールバーの位置を調整します。
	 */
	protected void adjustHorizontalScroll() {
		// The sum is kept in mTotalColumnWidth, which mouseMoved uses to find column boundaries.
		mTotalColumnWidth = 0;
		for (int i = 0; i < mColumnCount; i++) {
			mTotalColumnWidth += mColumnWidths[i];
		}

		// When the content fits, the bar is disabled and reset to 0.
		if (mTotalColumnWidth + mRowHeaderWidth - mTableWidth < 0) {
			mSrlHorizontal.setEnabled(false);
			mSrlHorizontal.setValue(0);
		}
		else {
			mSrlHorizontal.setEnabled(true);
			// Otherwise the bar spans the content width, with the visible width as its extent.
			// With a row header of 30, columns totalling 500 and a table width of 400, the range
			// is 0 to 530 and the value can reach 130.
			mSrlHorizontal.setValues(mHScrollValue, mTableWidth, 0, mTotalColumnWidth + mRowHeaderWidth);
		}
		// Reading the value back keeps the offset within the range the bar accepted.
		mHScrollValue = mSrlHorizontal.getValue();
	}

	/**
	 * 縦スクロールバーの位置を調整します。
	 */
	protected void adjustVerticalScroll() {
		// The visible count includes the header row; with a table height of 200 and a row height
		// of 20, it is 10.
		int visibleMaxCount = mTableHeight / mRowHeight; // 可視最大行数
		if (mRowCount - visibleMaxCount < 0) {
			mSrlVertical.setEnabled(false);
			mSrlVertical.setValue(0);
		}
		else {
			mSrlVertical.setEnabled(true);
			// The bar counts rows, and its maximum adds one for the header row. With 25 rows and
			// 10 visible, the range is 0 to 26 with extent 10, so the value reaches 16 and
			// drawRows then shows rows 16 to 24.
			mSrlVertical.setValues((mVScrollValue / mRowHeight), visibleMaxCount, 0, mRowCount + 1);
		}
		// The pixel offset is rebuilt from the bar's clamped row value.
		mVScrollValue = mSrlVertical.getValue() * mRowHeight;
	}

	/**
	 * 列幅を再計算します。
	 */
	protected void calculateAllColumnWidths() {
		// Measures the column widths, then the row header width, then shares out the leftover
		// space. Before the first paint there are no font metrics, so both measuring steps leave
		// the widths as they were.
		if (mAutoResizeColumnWidth) {
			for (int i = 0; i < mColumnCount; i++) {
				calculateColumnWidth(i);
			}
		}

		if (mIsRowHeaderShown) {
			calculateRowHeaderWidth();
		}

		// With auto-resize off but the row header shown, manual widths are still stretched or
		// shrunk to fill the table.
		if (mAutoResizeColumnWidth || mIsRowHeaderShown) {
			adjustAllColumnWidths();
		}
	}

	/**
	 * 列幅を再計算します。
	 * 
	 * @param col
	 *            計算する列の索引
	 */
	protected void calculateColumnWidth(int col) {
		if (mFontMetrics == null) {
			return;
		}

		// 列ヘッダーの文字の幅を調べます。
		int w = 10;
		// The width is at least 10 pixels, then grows to the widest of the header and every cell
		// in the column.
		w = Math.max(w, mFontMetrics.stringWidth(mColumnHeaders.getCell(col).getValue()));

		// セルの文字の幅を調べます。
		for (int i = 0; i < mRowCount; i++) {
			w = Math.max(w, mFontMetrics.stringWidth(getValueAt(i, col)));
		}

		// Padding is added on both sides: a widest text of 60 pixels gives a column 66 wide.
		mColumnWidths[col] = w + 2 * CELL_HINSET;
	}

	/**
	 * 行のヘッダーの幅を再計算します。
	 */
	protected void calculateRowHeaderWidth() {
		if (mFontMetrics == null) {
			return;
		}

		// Reset to 0 first, so an empty table has no row header width.
		mRowHeaderWidth = 0;
		for (int i = 0; i < mRowCount; i++) {
			mRowHeaderWidth = Math.max(mRowHeaderWidth, mFontMetrics.stringWidth(mRowHeaders.getCell(i).getValue())
					+ 2 * CELL_HINSET);
		}
	}

	/**
	 * 余った幅（または不足した幅）をすべての列に均等に配分します。
	 */
	protected void adjustAllColumnWidths() {
		// With no columns there is nothing to share, and the division below would be by zero.
		if (mColumnCount <= 0) {
			return;
		}

		Dimension dim = getSize();
		// totalWidth is the width already in use: the row header, the vertical scrollbar and all
		// columns, less the horizontal scroll offset.
		int totalWidth = mRowHeaderWidth - mHScrollValue + mHScrollbarWidth;
		for (int i = 0; i < mColumnCount; i++) {
			totalWidth += mColumnWidths[i];
		}
		// The gap is split evenly and rounded down, so shrinking rounds toward more negative
		// values. A panel 415 wide with a scrollbar of 15, a header of 30 and two columns of 100
		// gives (415 - 245) / 2 = 85, making each column 185 and filling the 400-pixel table area.
		int w = (int) Math.floor((double) (dim.width - totalWidth) / mColumnCount);
		for (int i = 0; i < mColumnCount; i++) {
			// If any column would drop to 0 or below, no column is changed at all.
			if (mColumnWidths[i] + w <= 0) {
				return;
			}
		}
		for (int i = 0; i < mColumnCount; i++) {
			mColumnWidths[i] += w;
		}
	}

	/**
	 * 選択セルに置くテキストフィールドエディターの位置と幅を計算します。
	 */
	protected void calculateEditotPosition() {
		if (mSelectedColumn == -1) {
			return;
		}

		// The editor's x is the sum of the widths left of the column, less the scroll offset, plus
		// the row header width.
		int x = -mHScrollValue;
		for (int i = 0; i < mSelectedColumn; i++) {
			x += mColumnWidths[i];
		}
		mEditorX = x + mRowHeaderWidth;
		// One is added for the header row: with selected row 5, first visible row 3 and a row
		// height of 20, y is 60.
		mEditorY = (mSelectedRow - mFirstRow + 1) * mRowHeight;
		mEditorWidth = 0;
		if (mColumnWidths != null) {
			mEditorWidth = mColumnWidths[mSelectedColumn];
		}
	}

	/**
	 * エディターを選択セルの位置に配置して表示します。
	 */
	protected void setEditor() {
		calculateEditotPosition();

		int x = mEditorX;
		int y = mEditorY;

		// The width is clipped at the right edge of the table, and a left edge scrolled past 0 is
		// pinned to 0 with the width shortened. A row-only selection has mEditorWidth 0, so w
		// stays at 0 or below.
		int w = mEditorWidth;

		// 表からはみ出さないように幅を縮めます。
		w = Math.min(w, mTableWidth - x);
		if (x < 0) {
			w += x;
			x = 0;
		}

		// The editor is shown only below the header row and never in the last row slot, where y
		// reaches mTableHeight minus mRowHeight, so its bottom stays inside the table area.
		if (mSelectedRow >= 0 && w > 0
				&& y >= mRowHeight && y < mTableHeight - mRowHeight) {
			if (isEditable(mSelectedRow, mSelectedColumn)) {
				mEditor.setBounds(x, y, w, mRowHeight);
				// Focus and select-all happen only when the editor changes from hidden to shown,
				// not on every repositioning paint.
				if (mEditor.isVisible() == false) {
					mEditor.setVisible(true);
					mEditor.requestFocus();
					mEditor.selectAll();
				}
			}
			else {
				mEditor.setVisible(false);
			}
		}
		else {
			if (mEditor.isVisible()) {
				mEditor.setVisible(false);
			}
		}
	}

	/**
	 * 背景を消去せずに再描画します。
	 */
	@Override
	public void update(Graphics g) {
		// Paints straight over the old content without clearing the background first.
		paint(g);
	}

	/**
	 * コンポーネントの再描画。
	 */
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (g == null) {
			return;
		}
		// Nothing is drawn until setBounds has given the table area a positive size.
		if (mTableWidth <= 0 || mTableHeight <= 0) {
			return;
		}

		// オフイメージを作成する。
		createOffImage();

		// 行の高さが未設定ならば、更新する。
		if (mRowHeight == 0) {
			// The row height is derived from the font size: a 14-point font gives (int) 17.5 + 2 =
			// 19.
			mRowHeight = (int) (mFont.getSize() * 1.25) + CELL_VINSET;
			// This is the first point where font metrics exist, so column widths and scrollbars
			// are computed here.
			calculateAllColumnWidths();
			adjustScroll();
		}

		// 表の背景を描画
		drawTableBackground(mOffGraphics);

		// 列のヘッダーを描画
		drawColumnHeader(mOffGraphics);

		// 行を描く。
		drawRows(mOffGraphics);

		// 表の周囲を描き直す。
		drawTableAround(mOffGraphics);

		// 両方のスクロールバーがある場合、交差する角を塗る。
		if (mSrlHorizontal != null && mSrlVertical != null) {
			// The corner lies outside the offscreen image, which covers only the table area, so it
			// is drawn straight onto g.
			drawScrollbarIntersection(g);
		}

		// オフの画像を画面に複写。
		g.drawImage(mOffImage, 0, 0, this);

		// 選択セルの位置に編集ボックスを設置する。
		setEditor();

		// The buffer is discarded after every paint, so createOffImage builds a new one each time;
		// the font metrics are kept.
		disposeOffImage();
	}

	/**
	 * オフイメージとバッファーオブジェクトを作成します。
	 */
	protected void createOffImage() {
		// A new buffer is built when none exists or when the size or font has changed; it covers
		// the table area only.
		if (mOffImage == null || mIsResized) {
			disposeOffImage();
			mOffImage = createImage(mTableWidth, mTableHeight);
			mOffGraphics = mOffImage.getGraphics();

			// フォントを設定する。
			mOffGraphics.setFont(mFont);

			if (mFontMetrics == null) {
				// Metrics are fetched once per font, because setFont clears them.
				mFontMetrics = mOffGraphics.getFontMetrics(mFont);
			}
			mIsResized = false;
		}
	}

	/**
	 * テーブルの背景を描画
	 * 
	 * @param g
	 *            グラフィック
	 */
	protected void drawTableBackground(Graphics g) {
		g.setColor(getTableBackgroundColor(CellType.TEXT_FIELD));
		g.fillRect(0, 0, mTableWidth, mTableHeight);

		g.setColor(COLOR_TABLE_BORDER);
		// The line under the header row separates it from the rows.
		g.drawLine(0, mRowHeight, mTableWidth, mRowHeight);
	}

	/**
	 * 列のヘッダーを描画
	 * 
	 * @param g
	 *            グラフィック
	 */
	protected void drawColumnHeader(Graphics g) {
		drawColumnHeader(g, 0);
	}

	/**
	 * 列のヘッダーを描画
	 * 
	 * @param g
	 *            グラフィック
	 * @param y
	 *            ヘッダーのy座標
	 */
	protected void drawColumnHeader(Graphics g, int y) {
		// Headers start after the row header and shift left with the horizontal scroll, in step
		// with the cells.
		int x = mRowHeaderWidth - mHScrollValue;
		for (int i = 0; i < mColumnCount; i++) {
			int w = mColumnWidths[i];

			// 背景色を塗ります。
			g.setColor(COLOR_HEADER_BACKGROUND);
			g.fillRect(x + 1, y, w - 2, mRowHeight);

			// 現在の文字を描きます。
			g.setColor(COLOR_HEADER_TEXT);
			String value = mColumnHeaders.getCell(i).getValue();
			// Text is centred but never starts left of the padding: a 100-pixel column at x 30
			// with text 40 wide puts the text at 60, while text wider than the column is
			// left-aligned and runs past the column.
			int pos = x + w / 2 - mFontMetrics.stringWidth(value) / 2;
			if (pos < x + CELL_HINSET) {
				pos = x + CELL_HINSET;
			}
			g.drawString(value, pos, y + mRowHeight - 2 * CELL_VINSET + 1);

			// 枠に線を引きます。
			g.setColor(COLOR_TABLE_BORDER);
			g.drawLine(x + w - 1, y, x + w - 1, y + mRowHeight - 1);

			// 立体感を出すための線を引きます。
			g.setColor(COLOR_HEADER_LTBACKGROUND);
			g.drawLine(x + w, y, x + w, y + mRowHeight - 1);
			g.drawLine(x, y + 2, x + w - 2, y + 2);

			x += w;
		}

		// 左上の角と右側の余白の背景
		g.setColor(COLOR_HEADER_BACKGROUND);
		// These fills paint the top-left corner over any headers scrolled under the row header,
		// and the header background right of the last column.
		g.fillRect(0, y, mRowHeaderWidth + 1, mRowHeight);
		g.fillRect(x + 1, y, mTableWidth - x, mRowHeight);
		g.drawLine(0, y, 0, y + mRowHeight - 1);
	}

	/**
	 * 表の中身(セル)描画
	 * 
	 * @param g
	 *            グラフィック
	 */
	protected void drawRows(Graphics g) {
		// Starting from the scrolled offset, whole rows above the header line are skipped; j
		// counts them and becomes mFirstRow, which select, mouseClicked and the editor position
		// read until the next paint. With rows 20 high and an offset of 60, y goes -39, -19, 1,
		// 21, and the first drawn row is 3 at y 21.
		int y = mRowHeight + 1 - mVScrollValue;
		int j = 0;
		while (y < mRowHeight + 1) {
			y += mRowHeight;
			j++;
		}

		// スクロールで隠れていない最初の行。
		mFirstRow = j;

		// Rows are drawn until the table bottom or the last row; a partly visible last row is
		// drawn and cut off at the image edge.
		while (y < mTableHeight && j < mRowCount) {
			int x = mRowHeaderWidth - mHScrollValue;
			for (int i = 0; i < mColumnCount; i++) {
				Cell cell = getCell(j, i);
				// The selected row's colour overrides the per-type background.
				Color background = mSelectedRow == j ? COLOR_SELECTED_ROW : getTableBackgroundColor(cell.getType());
				// 背景色を設定
				g.setColor(background);
				int colWidth = mColumnWidths[i];
				g.fillRect(x, y, colWidth - 1, mRowHeight - 1);

				// 文字を表記
				g.setColor(COLOR_CELL_TEXT);

				String value = getValueAt(j, i);
				int strWidth = mFontMetrics.stringWidth(value);
				// 余白を含めて列幅に収まる場合のみ、配置に従って文字の位置を決めます。
				int strX;
				// Alignment applies only when the text plus padding is narrower than the column.
				// In a column 100 wide, text 90 wide fits (96 < 100), while text 94 wide does not
				// and is left-aligned.
				if (strWidth + 2 * CELL_HINSET < colWidth) {
					switch (getAlignment(j, i)) {
						case RIGHT:
							strX = x + colWidth - strWidth - CELL_HINSET;
							break;
						case CENTER:
							strX = x + (colWidth - strWidth) / 2;
							break;
						default:
							strX = x + CELL_HINSET;
					}
				}
				else {
					// Cellの幅が狭すぎる場合、すべて左寄せ
					strX = x + CELL_HINSET;
				}

				g.drawString(value, strX, y + mRowHeight - 2 * CELL_VINSET);

				// ボーダー線の描画
				g.setColor(COLOR_CELL_BORDER);
				g.drawLine(x + colWidth - 1, y, x + colWidth - 1, y + mRowHeight - 1);
				g.drawLine(x, y + mRowHeight - 1, x + colWidth - 1, y + mRowHeight - 1);
				// After the last column, x is the row's right edge, which drawRowHeader uses to
				// fill the space beyond it.
				x += colWidth;
			}

			// 行のヘッダーの描画
			drawRowHeader(g, mRowHeaders.getCell(j).getValue(), x, y);
			y += mRowHeight;
			j++;
		}
	}

	/**
	 * 行のヘッダーを描画します。
	 * 
	 * @param g
	 *            グラフィック
	 * @param value
	 *            行の文字列
	 * @param x
	 *            位置
	 * @param y
	 *            位置
	 */
	protected void drawRowHeader(Graphics g, String value, int x, int y) {

		// 最後の列より右の部分をヘッダーの色で塗ります。
		g.setColor(COLOR_HEADER_BACKGROUND);
		// Filled before the early return, so the space right of the last column is painted even
		// with the row header hidden.
		g.fillRect(x, y, mTableWidth - x, mRowHeight - 1);

		if (mRowHeaderWidth == 0) {
			return;
		}

		// 行ヘッダーの背景色の適用
		g.setColor(COLOR_HEADER_BACKGROUND);
		g.fillRect(0, y, mRowHeaderWidth, mRowHeight - 1);

		// 行のヘッダーのテキスト
		g.setColor(COLOR_HEADER_TEXT);

		// 行ヘッダーの中央に文字を出力する。
		int sw = mFontMetrics.stringWidth(value);
		// Centred in the row header, whose width was measured from the widest label plus padding.
		int sx = (mRowHeaderWidth - sw) / 2;
		g.drawString(value, sx, y + mRowHeight - 2 * CELL_VINSET);

		// 右と下の枠線を描画。
		g.setColor(COLOR_TABLE_BORDER);
		g.drawLine(0, y + mRowHeight - 1, mRowHeaderWidth - 1, y + mRowHeight - 1);
		g.drawLine(mRowHeaderWidth - 1, y, mRowHeaderWidth - 1, y + mRowHeight - 1);

		// 左と上の明るい線を描画。
		g.setColor(COLOR_HEADER_LTBACKGROUND);
		g.drawLine(0, y, mRowHeaderWidth - 2, y);
		g.drawLine(2, y, 2, y + mRowHeight - 2);

		// 表の左上の角の枠線を描き直します。
		g.setColor(COLOR_TABLE_BORDER);
		// Each row call also redraws the border and light lines of the top-left corner.
		g.drawLine(mRowHeaderWidth - 1, 0, mRowHeaderWidth - 1, mRowHeight);
		g.setColor(COLOR_HEADER_LTBACKGROUND);
		g.drawLine(mRowHeaderWidth, 0, mRowHeaderWidth, mRowHeight - 1);
		g.drawLine(2, 2, mRowHeaderWidth - 2, 2);
		g.drawLine(2, 2, 2, mRowHeight - 1);
	}

	/**
	 * この表の枠線を描き直す。
	 * 
	 * @param g
	 *            グラフィック
	 */
	protected void drawTableAround(Graphics g) {
		// w is the unscrolled right edge of the last column; everything right of it gets the table
		// background. Then a light outer line and a darker inner line frame the top and left
		// edges.
		int w = mRowHeaderWidth;
		for (int i = 0; i < mColumnCount; i++) {
			w += mColumnWidths[i];
		}
		w--;
		g.setColor(getTableBackgroundColor(CellType.TEXT_FIELD));
		g.fillRect(w + 1, 0, mTableWidth, mTableHeight);

		g.setColor(COLOR_HEADER_BACKGROUND);
		g.drawLine(0, 0, mTableWidth, 0);
		g.drawLine(0, 0, 0, mTableHeight);
		g.setColor(COLOR_TABLE_BORDER);
		g.drawLine(1, 1, mTableWidth, 1);
		g.drawLine(1, 1, 1, mTableHeight);
	}

	/**
	 * 両方のスクロールバーが設定されている場合、それらが交差する角の領域を描画します。
	 * 
	 * @param g
	 *            グラフィック
	 */
	protected void drawScrollbarIntersection(Graphics g) {
		// Fills the square between the two scrollbars and draws its bottom and right border lines.
		g.setColor(COLOR_HEADER_BACKGROUND);
		g.fillRect(mTableWidth, mTableHeight, mHScrollbarWidth, mVScrollbarHeight);

		g.setColor(COLOR_TABLE_BORDER);
		g.drawLine(mTableWidth, mTableHeight + mVScrollbarHeight - 1, mTableWidth + mHScrollbarWidth - 1, mTableHeight
				+ mVScrollbarHeight - 1);
		g.drawLine(mTableWidth + mHScrollbarWidth - 1, mTableHeight, mTableWidth + mHScrollbarWidth - 1,
				mTableHeight + mVScrollbarHeight - 1);
	}

}
