/*
 * Stand-in for Facebook's Android SDK and Graph service (not to be had here): called members
 * only. Sign-in goes through FacebookSignIn, which succeeds locally. The sessions it issued are
 * the only ones that Graph requests accept: with one, a post to "me/feed" is kept and answered
 * with its id; otherwise the answer is an error object.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Facebook {

	static final String TOKEN = "access_token";
	static final String EXPIRES = "expires_in";
	static final int AUTHORIZE_REQUEST = 32665;

	private static final Set<String> issuedTokens = new HashSet<String>();
	private static final Map<String, JSONObject> posts = new HashMap<String, JSONObject>();

	public interface DialogListener {
		void onComplete(Bundle values);

		void onCancel();
	}

	private final String appId;
	private String accessToken;
	private long accessExpires;
	private DialogListener authorizeListener;

	public Facebook(String appId) {
		this.appId = appId;
	}

	static synchronized String issueToken() {
		String token = UUID.randomUUID().toString();
		issuedTokens.add(token);
		return token;
	}

	/**
	 * Unlike the SDK, which signs in through the Facebook app or a web dialog, this stub always
	 * starts its local FacebookSignIn screen.
	 */
	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		authorizeListener = listener;
		activity.startActivityForResult(new Intent(activity, FacebookSignIn.class)
				.putExtra("app_id", appId).putExtra("scope", permissions), AUTHORIZE_REQUEST);
	}

	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
		DialogListener listener = authorizeListener;
		if (requestCode != AUTHORIZE_REQUEST || listener == null) {
			return;
		}
		authorizeListener = null;
		if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(TOKEN)) {
			setAccessToken(data.getStringExtra(TOKEN));
			setAccessExpires(System.currentTimeMillis() + data.getLongExtra(EXPIRES, 0) * 1000);
			listener.onComplete(data.getExtras());
		} else {
			listener.onCancel();
		}
	}

	public boolean isSessionValid() {
		return accessToken != null
				&& (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessExpires(long time) {
		accessExpires = time;
	}

	/**
	 * This stub sends nothing over the network, unlike the SDK's Graph request. It answers with an
	 * error for any token that FacebookSignIn did not issue. It keeps posts to me/feed in memory
	 * and answers a GET only for a kept post id.
	 */
	public String request(String graphPath, Bundle params, String httpMethod) throws IOException {
		try {
			synchronized (Facebook.class) {
				if (!isSessionValid() || !issuedTokens.contains(accessToken)) {
					return error("Error validating access token");
				}
				if ("POST".equals(httpMethod) && "me/feed".equals(graphPath)) {
					JSONObject post = new JSONObject();
					for (String key : params.keySet()) {
						post.put(key, params.getString(key));
					}
					String id = "me_" + (posts.size() + 1);
					posts.put(id, post.put("id", id));
					return new JSONObject().put("id", id).toString();
				}
				JSONObject post = posts.get(graphPath);
				return post != null && "GET".equals(httpMethod) ? post.toString()
						: error("Unsupported request: " + httpMethod + " " + graphPath);
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	private static String error(String message) throws JSONException {
		return new JSONObject().put("error", new JSONObject().put("message", message)).toString();
	}
}
