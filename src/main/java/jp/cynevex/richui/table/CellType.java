/*
 * Cell type codes: TEXT_FIELD is a Cell's default, and clicking a BUTTON cell runs its action.
 */
package jp.cynevex.richui.table;

public class CellType {
	public static final int TEXT_FIELD = 0;
	public static final int BUTTON = 1;
}
