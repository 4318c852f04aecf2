package jp.cynevex.richui.table;

/**
 * セルをクリックしたときに実行されるアクションのハンドラ
 *
 */
public interface CellClickAction {
	/**
	 * アクションを実行する
	 * true:アクションを実行する
	 * false:アクションを実行しない
	 * @return true|false
	 */
	boolean doAction();

}
