package jp.cynevex.richui.table;

/**
 * Holds one table cell: its text, alignment code, CellType value, editable flag and an optional
 * click action.
 */
public class Cell {

	protected int mAlignment;
	/**
	 * Starts as a text field; only the four- and five-argument constructors, or setType, change
	 * this.
	 */
	protected int mType = CellType.TEXT_FIELD;

	protected String mValue;
	protected CellClickAction mCellClickAction;

	protected boolean mIsEditable;

	public Cell() {
	}

	/**
	 * 
	 * @param value	:
	 *            value of the cell
	 */
	public Cell(String value) {
		this();
		setValue(value);
	}

	/**
	 * 
	 * @param value	:
	 *            value of the cell
	 * @param alignment	:
	 *            setAlignment
	 */
	public Cell(String value, int alignment) {
		this(value);
		setAlignment(alignment);
	}

	public Cell(String value, int alignment, boolean editable) {
		this(value, alignment);
		setEditable(editable);
	}

	/**
	 * 
	 * @param value	:
	 *            value of the cell
	 * @param alignment	:
	 *            alignment of the cell value
	 * @param type	:
	 *            CellType.TEXT_FIELD,CellType.BUTTON
	 */
	public Cell(String value, int alignment, int type, boolean editable) {
		// The chained constructors set value, then alignment, then editable; the type is assigned
		// last.
		this(value, alignment, editable);
		this.mType = type;
	}

	/**
	 * 
	 * @param value	:
	 *            value of the cell
	 * @param alignment	:
	 *            alignment of the cell value
	 * @param type	:
	 *            CellType.TEXT_FIELD,CellType.BUTTON
	 * @param cellClickAction	:
	 *            action run when the cell is clicked
	 */
	public Cell(String value, int alignment, int type,
			CellClickAction cellClickAction, boolean editable) {
		this(value, alignment, type, editable);
		this.mCellClickAction = cellClickAction;
	}

	public void setValue(String value) {
		// The concatenation means a null argument is stored as the text "null", so getValue never
		// returns null.
		mValue = "" + value;
	}

	public String getValue() {
		return mValue;
	}

	public void setAlignment(int align) {
		mAlignment = align;
	}

	public int getAlignment() {
		return mAlignment;
	}

	public void setEditable(boolean editable) {
		mIsEditable = editable;
	}

	public boolean isEditable() {
		return mIsEditable;
	}

	public void setType(int type) {
		mType = type;
	}

	public int getType() {
		return mType;
	}

	/**
	 * Returns null unless the five-argument constructor supplied an action.
	 */
	public CellClickAction getClickAction() {
		return mCellClickAction;
	}
}
