/* Stand-in for the Tapjoy SDK (not to be had here): its log switch. */
package com.tapjoy;

import android.util.Log;

public class TapjoyLog {

	private static boolean logging = false;

	public static void enableLogging(boolean enable) {
		logging = enable;
	}

	static void i(String message) {
		if (logging) {
			Log.i("TapjoyConnect", message);
		}
	}
}
