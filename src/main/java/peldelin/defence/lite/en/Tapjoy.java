/*
 * Starts the Tapjoy SDK with verbose logging and registers the given context to be told of earned
 * points.
 */
package peldelin.defence.lite.en;

import android.content.Context;

import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyLog;

class Tapjoy  {
	
	public static void InitTapjoy(Context mainActivity){
		// Set the logging level to verbose
		TapjoyLog.enableLogging(true);
		
		TapjoyConnect.requestTapjoyConnect(mainActivity.getApplicationContext(),
				"YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");
		// The context must implement TapjoyEarnedPointsNotifier, or this cast throws
		// ClassCastException.
		TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier((TapjoyEarnedPointsNotifier)mainActivity);
	}
	
}
