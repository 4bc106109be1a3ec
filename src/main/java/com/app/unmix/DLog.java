/*
 * Wraps Android error logging behind a static switch: while isDebug is true both overloads log,
 * and otherwise they return silently.
 */
package com.app.unmix;

import android.util.Log;

public class DLog {

	private static boolean isDebug=true;

	public static void e(Object str) {
		if (!isDebug) {
			return;
		}
		Log.e("===", String.valueOf(str));
	}

	public static void e(String tag,Object str) {
		if (!isDebug) {
			return;
		}
		Log.e(tag, String.valueOf(str));
	}

	public static void setIsDebug(boolean isDebug) {
		DLog.isDebug=isDebug;
	}

}
