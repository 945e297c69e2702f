/* Stand-in for PayPal's mobile payments library (not to be had here): told how a checkout went. */
package com.paypal.android.MEP;

import java.io.Serializable;

/** Handed on to the checkout screen inside its Intent, so it is Serializable. */
public interface PayPalResultDelegate extends Serializable {
	void onPaymentSucceeded(String payKey, String paymentStatus);

	void onPaymentCanceled(String paymentStatus);
}
