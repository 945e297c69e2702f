/* Stand-in for Facebook's Android SDK (not to be had here): an error that Facebook answered. */
package com.facebook.android;

public class FacebookError extends Exception {

	public FacebookError(String message) {
		super(message);
	}
}
