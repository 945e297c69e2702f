package jalratec.share.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageButton;

import com.facebook.android.Facebook;

/**
 * Signs in to Facebook for the share screen, which asks it whether the user is logged in and
 * clicks it when the user selects Facebook. A sign-in that succeeds is saved by SessionStore.
 */
public class LoginButton extends ImageButton {

	/**
	 * Sign-in asks only for publish_stream, the permission the share screen needs in order to
	 * post.
	 */
	private static final String[] PERMISSIONS = new String[] { "publish_stream" };

	private Facebook mFb;
	private Activity mActivity;

	public LoginButton(Context context) {
		super(context);
	}

	/**
	 * Must run before isLoggedIn or clickLoginButton, since both use mFb and mActivity unchecked.
	 */
	public void init(Activity activity, Facebook fb) {
		mActivity = activity;
		mFb = fb;
	}

	public boolean isLoggedIn() {
		return mFb.isSessionValid();
	}

	public void clickLoginButton() {
		mFb.authorize(mActivity, PERMISSIONS, new LoginDialogListener());
	}

	private final class LoginDialogListener extends BaseDialogListener {
		/**
		 * The session is saved before listeners hear of success, so a screen opened afterwards
		 * restores it.
		 */
		public void onComplete(Bundle values) {
			SessionStore.save(mFb, mActivity);
			SessionEvents.onLoginSuccess();
		}

		/**
		 * A cancelled sign-in reaches the listeners as a failure with the text "Action Canceled".
		 */
		public void onCancel() {
			SessionEvents.onLoginError("Action Canceled");
		}
	}
}
