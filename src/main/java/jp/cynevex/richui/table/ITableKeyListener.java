package jp.cynevex.richui.table;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * テーブルキーイベントのハンドラ
 * テーブルのセル単位でキーイベントが発生するハンドラをかね備える。
 *
 */
public interface ITableKeyListener extends KeyListener {
	/**
	 * 指定されたセルに対するキーイベントを処理する。
	 * @param e キーイベント
	 * @param row 選択中の行
	 * @param column 選択中の列
	 */
	public void keyPressedAt(KeyEvent e, int row, int column);
}
