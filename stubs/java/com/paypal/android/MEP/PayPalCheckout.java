/*
 * Stand-in for PayPal's mobile payments library (not to be had here): the checkout screen. It
 * answers at once, RESULT_OK if PayPal.setPaying(true) was called, RESULT_CANCELED otherwise,
 * and tells the payment's result delegate.
 */
package com.paypal.android.MEP;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class PayPalCheckout extends Activity {

	static final String PAYMENT = "com.paypal.android.MEP.payment";
	static final String DELEGATE = "com.paypal.android.MEP.delegate";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PayPalPayment payment = (PayPalPayment) getIntent().getSerializableExtra(PAYMENT);
		PayPalResultDelegate delegate =
				(PayPalResultDelegate) getIntent().getSerializableExtra(DELEGATE);
		Log.i("PayPal", "checkout " + payment);
		if (PayPal.paying) {
			setResult(RESULT_OK);
			delegate.onPaymentSucceeded("PAY-" + System.currentTimeMillis(), "COMPLETED");
		} else {
			setResult(RESULT_CANCELED);
			delegate.onPaymentCanceled("CANCELED");
		}
		finish();
	}
}
