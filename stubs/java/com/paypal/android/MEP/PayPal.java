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
	private String language;
	private int feesPayer;
	private boolean shippingEnabled;
	private boolean dynamicAmountCalculationEnabled;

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
		this.language = language;
	}

	public void setFeesPayer(int feesPayer) {
		this.feesPayer = feesPayer;
	}

	public void setShippingEnabled(boolean shippingEnabled) {
		this.shippingEnabled = shippingEnabled;
	}

	public void setDynamicAmountCalculationEnabled(boolean enabled) {
		this.dynamicAmountCalculationEnabled = enabled;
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
