package jalratec.share.facebook;

import android.util.Log;

import com.facebook.android.AsyncFacebookRunner.RequestListener;

import java.io.IOException;

/**
 * A Graph request listener whose subclasses only say what happens with the answer.
 */
public abstract class BaseRequestListener implements RequestListener {

	/**
	 * A failed request is only logged. The state object is ignored, and subclasses are not told.
	 */
	public void onIOException(IOException e, Object state) {
		Log.e("Facebook", "request failed: " + e.getMessage());
	}
}
