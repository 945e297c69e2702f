/* Stand-in for PayPal's mobile payments library (not to be had here): the checkout button. */
package com.paypal.android.MEP;

import android.content.Context;
import android.widget.Button;

public class CheckoutButton extends Button {

	CheckoutButton(Context context) {
		super(context);
		setText("Check out with PayPal");
	}

	public void updateButton() {
		setEnabled(PayPal.getInstance().isLibraryInitialized());
	}
}
