/*
 * Four static int codes, 100 to 103, kept as shared non-final values.
 */
package peldelin.defence.lite.en;

class OutData {
	static int OUT_BG_POOL = 100;
	static int OUT_WIN_POOL = 101;
	
	static int OUT_VIBRATOR = 102;//震动
	static int OUT_LANGUAGE = 103;
}
