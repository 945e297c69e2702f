/* Stand-in for Facebook's Android SDK (not to be had here): reads Facebook's answers. */
package com.facebook.android;

import org.json.JSONException;
import org.json.JSONObject;

public final class Util {

	/** The answer as a JSON object; an error object that it holds is thrown as a FacebookError. */
	public static JSONObject parseJson(String response) throws JSONException, FacebookError {
		JSONObject json = new JSONObject(response);
		JSONObject error = json.optJSONObject("error");
		if (error != null) {
			throw new FacebookError(error.optString("message", "unknown error"));
		}
		return json;
	}
}
