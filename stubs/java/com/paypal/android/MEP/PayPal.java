/*
 * Stand-in for PayPal's mobile payments library (not to be had here): called members only.
 * A checkout is answered by PayPalCheckout, cancelled (unpaid) unless a test's own call to
 * setPaying has made it pay.
 */
package com.paypal.android.MEP;

import android.content.Context;
import android.content.Intent;

public class PayPal {

	private static PayPal instance;
	static boolean paying = false;

	private boolean initialized = false;

	public static PayPal getInstance() {
		return instance;
	}

	public static synchronized PayPal initWithAppID(Context context, String appID, int server) {
		if (instance == null) {
			instance = new PayPal();
		}
		instance.initialized = appID != null;
		return instance;
	}

	public boolean isLibraryInitialized() {
		return initialized;
	}

	public void setLanguage(String language) {
		// a setting that this stand-in has no use for
	}

	public void setFeesPayer(int feesPayer) {
		// a setting that this stand-in has no use for
	}

	public void setShippingEnabled(boolean shippingEnabled) {
		// a setting that this stand-in has no use for
	}

	public void setDynamicAmountCalculationEnabled(boolean enabled) {
		// a setting that this stand-in has no use for
	}

	public CheckoutButton getCheckoutButton(Context context, int style, int textType) {
		return new CheckoutButton(context);
	}

	public Intent checkout(PayPalPayment payment, Context context, PayPalResultDelegate delegate) {
		return new Intent(context, PayPalCheckout.class)
				.putExtra(PayPalCheckout.PAYMENT, payment)
				.putExtra(PayPalCheckout.DELEGATE, delegate);
	}

	/** For tests only: whether the next checkouts are paid. */
	public static void setPaying(boolean pay) {
		paying = pay;
	}
}
