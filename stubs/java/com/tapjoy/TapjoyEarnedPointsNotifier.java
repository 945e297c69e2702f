/* Stand-in for the Tapjoy SDK (not to be had here): told of points earned. */
package com.tapjoy;

public interface TapjoyEarnedPointsNotifier {
	void earnedTapPoints(int amount);
}
