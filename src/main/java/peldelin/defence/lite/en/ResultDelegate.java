package peldelin.defence.lite.en;

import android.util.Log;

import com.paypal.android.MEP.PayPalResultDelegate;

/**
 * Told by PayPal how a checkout of Paypal's went; Paypal itself acts on the checkout's activity
 * result, so this logs the outcome.
 */
public class ResultDelegate implements PayPalResultDelegate {

	private static final long serialVersionUID = 1L;

	/**
	 * Only logs. The paid pack is saved from the checkout's activity result, not here.
	 */
	public void onPaymentSucceeded(String payKey, String paymentStatus) {
		Log.i("paypal", "payment succeeded: " + payKey + " " + paymentStatus);
	}

	public void onPaymentCanceled(String paymentStatus) {
		Log.i("paypal", "payment canceled: " + paymentStatus);
	}
}
