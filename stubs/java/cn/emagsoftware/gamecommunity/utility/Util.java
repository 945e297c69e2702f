/*
 * Stand-in for China Mobile's game community SDK (not to be had here): its message helper.
 */
package cn.emagsoftware.gamecommunity.utility;

import android.content.Context;
import android.widget.Toast;

public class Util {

	public static void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
}
