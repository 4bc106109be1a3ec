/*
 * Writes error-level logcat messages only while the public DBUG flag is true.
 */
package modulebase.utile.other;

import android.util.Log;

/**
 * 打印 信息
 * 
 */
public class DLog {
	public static boolean DBUG =true;

	public static void e(String TAG,Object obj) {
		if (!DBUG)
			return;
		// Concatenating with "" logs a null object as the text "null".
		Log.e(TAG, obj + "");
	}
	public static void e(Object obj) {
		if (!DBUG)
			return;
		Log.e("-----------", obj + "");
	}
}
