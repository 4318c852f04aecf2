/*
 * Integer constants for CellGroup kinds; NORMAL, COMMENT and CLASSIFIER each take a distinct
 * value.
 */
package jp.cynevex.richui.table;

/**
 * CellGroupTypeのフィルダーです。
 * NORMALとして設定をしたCellGroupは普通のCellGroupです。
 */
public class CellGroupType{
	public static final int NORMAL = 0;
	public static final int COMMENT = 10000;
	public static final int CLASSIFIER = 100000;
}
