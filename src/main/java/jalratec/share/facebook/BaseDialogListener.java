package jalratec.share.facebook;

import android.util.Log;

import com.facebook.android.Facebook.DialogListener;

/**
 * A Facebook dialog listener whose subclasses only say what happens on completion.
 */
public abstract class BaseDialogListener implements DialogListener {

	/**
	 * A cancel is only logged here; LoginButton's listener overrides it to report a failure.
	 */
	public void onCancel() {
		Log.i("Facebook", "dialog cancelled");
	}
}
