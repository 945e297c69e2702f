/*
 * Stand-in for the Tapjoy SDK (not to be had here): the offer wall, which has no offers.
 */
package com.tapjoy;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class TapjoyOffers extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("No offers");
		setContentView(text);
	}
}
