package jp.cynevex.richui.table;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of cells, used for a row or a header row. Identify and type are plain int tags
 * kept for callers.
 */
public class CellGroup {
	protected int mType;
	protected int mIdentify;
	protected List<Cell> mCells = new ArrayList<Cell>();

	public CellGroup() {
	}

	/**
	 * A null array throws NullPointerException in addCells.
	 */
	public CellGroup(Cell[] cells) {
		this();
		addCells(cells);
	}

	public CellGroup(String[] values) {
		this();
		addCells(values);
	}

	/**
	 * set cell to this group
	 * 
	 * @param cell	:
	 *            the cell you want to set
	 */
	public void addCell(Cell cell) {
		mCells.add(cell);
	}

	/**
	 * set value to this group
	 * 	
	 * @param value	:
	 *            the value you want to set
	 */
	public void addCell(String value) {
		// A null value becomes a cell whose text is "null".
		addCell(new Cell(value));
	}

	/**
	 * set cells to this group
	 * 	
	 * @param cells	:
	 *            the cells you want to set
	 */
	public void addCells(Cell[] cells) {
		for (Cell cell : cells)
			addCell(cell);
	}

	/**
	 * set Strings to this group
	 * 	
	 * @param values	:
	 *            the values you want to set
	 */
	public void addCells(String[] values) {
		for (String value : values)
			addCell(value);
	}

	/**
	 * insert cell to this group
	 * 	
	 * @param cell	:
	 *            the cell you want to insert
	 * @param index	:
	 *            the index you want to insert
	 */
	public void insertCell(Cell cell, int index) {
		// The index may equal getCellCount to append. Any larger or negative index throws
		// IndexOutOfBoundsException, and later cells shift right.
		mCells.add(index, cell);
	}

	/**
	 * insert cell to this group
	 * 	
	 * @param value	:
	 *            the value you want to insert
	 * @param index	:
	 *            the index you want to insert
	 */
	public void insertCell(String value, int index) {
		mCells.add(index, new Cell(value));
	}

	/**
	 * count the number of cells
	 * 	
	 * @return the number of cells
	 */
	public int getCellCount() {
		return mCells.size();
	}

	/**
	 * get cell
	 *
	 * @param index	:
	 *            the index of the cell
	 * @return the cell
	 */
	public Cell getCell(int index) {
		// Throws IndexOutOfBoundsException outside 0 to getCellCount() - 1.
		return mCells.get(index);
	}

	/**
	 * 
	 * @param index	:
	 *            the index you want to remove
	 */
	public void removeCell(int index) {
		// Later cells shift left by one, so their indices drop by one.
		mCells.remove(index);
	}

	/**
	 * remove all cells
	 */
	public void removeAllCells() {
		mCells.clear();
	}

	public void setIdentify(int identify) {
		this.mIdentify = identify;
	}

	public int getIdentify() {
		return mIdentify;
	}

	public void setType(int type) {
		this.mType = type;
	}

	public int getType() {
		return this.mType;
	}
}
