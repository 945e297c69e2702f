/* Stand-in for PayPal's mobile payments library (not to be had here): a payment to check out. */
package com.paypal.android.MEP;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * This stub has setters only and no getters.
 */
public class PayPalPayment implements Serializable {

	private String currencyType;
	private String recipient;
	private BigDecimal subtotal;
	private int paymentType;
	private String merchantName;
	private String description;
	private String customID;

	public void setCurrencyType(String currencyType) {
		this.currencyType = currencyType;
	}

	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}

	public void setSubtotal(BigDecimal subtotal) {
		this.subtotal = subtotal;
	}

	public void setPaymentType(int paymentType) {
		this.paymentType = paymentType;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setCustomID(String customID) {
		this.customID = customID;
	}

	@Override
	public String toString() {
		return subtotal + " " + currencyType + " to " + merchantName + " <" + recipient + ">: "
				+ description;
	}
}
