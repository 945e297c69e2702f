/*
 * Stand-in for China Mobile's game billing SDK (not to be had here): called members only.
 * Items' activate flags are kept per id; billing answers unpaid unless a test's own call to
 * setPaying has made it pay.
 */
package cn.emagsoftware.gamebilling.api;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class GameInterface {

	public interface BillingCallback {
		void onBillingSuccess();

		void onBillingFail();

		void onUserOperCancel();
	}

	private static final Map<String, Boolean> activateFlags = new HashMap<String, Boolean>();
	private static boolean paying = false;

	public static void initializeApp(Activity activity, String game, String company, String phone) {
	}

	public static boolean isMusicEnabled() {
		return true;
	}

	public static synchronized boolean getActivateFlag(String billingIndex) {
		Boolean flag = activateFlags.get(billingIndex);
		return flag != null && flag;
	}

	public static synchronized void setActivateFlag(String billingIndex, boolean flag) {
		activateFlags.put(billingIndex, flag);
	}

	public static void doBilling(boolean showDialog, boolean repeated, String billingIndex,
			BillingCallback callback) {
		if (paying) {
			callback.onBillingSuccess();
		} else {
			callback.onBillingFail();
		}
	}

	/** For tests only: whether the next billings are paid. */
	public static void setPaying(boolean pay) {
		paying = pay;
	}
}
