/*
 * Stand-in for the Tapjoy SDK (not to be had here): called members only. It keeps a points
 * balance. The offer wall earns nothing; only a test's own call to awardTapPoints adds points,
 * which are reported to the earned-points notifier.
 */
package com.tapjoy;

import android.content.Context;
import android.content.Intent;

public class TapjoyConnect {

	private static final String CURRENCY = "crystals";

	private static TapjoyConnect instance;

	private Context context;
	private int points = 0;
	private TapjoyEarnedPointsNotifier earnedPointsNotifier;

	private TapjoyConnect(Context context) {
		this.context = context;
	}

	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
		if (instance == null) {
			instance = new TapjoyConnect(context);
		}
		instance.context = context;
		TapjoyLog.i("connected " + appId);
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier) {
		earnedPointsNotifier = notifier;
	}

	public void showOffers() {
		TapjoyLog.i("showOffers");
		context.startActivity(new Intent(context, TapjoyOffers.class)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	public synchronized void spendTapPoints(int amount, TapjoySpendPointsNotifier notifier) {
		if (amount < 0 || amount > points) {
			notifier.getSpendPointsResponseFailed("balance too low: " + points);
			return;
		}
		points -= amount;
		notifier.getSpendPointsResponse(CURRENCY, points);
	}

	/** For tests only: the player has earned these points on the offer wall. */
	public void awardTapPoints(int amount) {
		synchronized (this) {
			points += amount;
		}
		if (earnedPointsNotifier != null) {
			earnedPointsNotifier.earnedTapPoints(amount);
		}
	}
}
