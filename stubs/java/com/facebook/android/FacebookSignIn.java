/*
 * Stand-in for Facebook's Android SDK (not to be had here): the sign-in screen. Sign-in succeeds
 * locally at once and answers a new session's access token.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class FacebookSignIn extends Activity {

	static final long EXPIRES_IN_SECONDS = 24 * 60 * 60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent()
				.putExtra(Facebook.TOKEN, Facebook.issueToken())
				.putExtra(Facebook.EXPIRES, EXPIRES_IN_SECONDS));
		finish();
	}
}
