/*
 * Robolectric tests of the share flow. Each test launches the game, lets Aaa.Share start the share
 * screen for a result, builds that screen from the captured intent, and then drives its Facebook
 * checkbox, send button and result dialogs. A sign-in is answered either by building
 * FacebookSignIn from the started intent and handing its result back, or by a cancel. Uploads go
 * to the StudioServer from StartGame.server(), whose fields the tests read and set. The screen's
 * answer goes back to Aaa as result code 10 with a number extra.
 */
package jalratec.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static peldelin.defence.lite.en.Game.lastEngineCall;
import static peldelin.defence.lite.en.Game.idle;
import static peldelin.defence.lite.en.Game.latestAlert;
import static peldelin.defence.lite.en.Game.waitFor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.KeyEvent;

import com.facebook.android.FacebookSignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import peldelin.defence.lite.en.Aaa;
import peldelin.defence.lite.en.StartGame;
import standin.StudioServer;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	// the placeholder art's colours: gate 2's map, and the towers of map values 1 and 27
	static final int GATE2 = 0x9e9d24, JIAN_0_0 = 0x4f18f2, LEI_0_0 = 0x1885f2;

	/**
	 * Builds a 286-entry map. The row and column notes below fit 22 entries per row and 13 rows
	 * (23 = 1×22+1, 120 = 5×22+10), and these two cells are where the first test looks for tower
	 * colours.
	 */
	static int[] map() {
		int[] map = new int[286];
		map[0] = -1;
		map[1] = 100;
		map[23] = 1; // row 1, column 1
		map[120] = 27; // row 5, column 10
		return map;
	}

	/**
	 * Set by share() so that a test can hand the screen's result back to the game.
	 */
	Aaa aaa;
	/**
	 * Kept so that a second screen can be built from the same intent, and so that results can be
	 * returned against it.
	 */
	Intent shareIntent;

	/** Starts the game and shares a map from it, as the engine does. */
	ComplexImage_Test share() throws Exception {
		aaa = StartGame.launch().get();
		// Map index 2 and score 777 come back as the screen's indexofMap and its score text.
		aaa.Share(map(), 2, 777);
		idle();
		// The game starts the share screen for a result, and the screen is then built from that
		// captured intent.
		shareIntent = shadowOf(aaa).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(ComplexImage_Test.class, shareIntent).setup().get();
	}

	/**
	 * Compares the low three bytes channel by channel with a tolerance of 6 and ignores alpha. For
	 * GATE2, the lowest channel 0x24 (36) accepts values from 30 to 42.
	 */
	static void assertColor(int expected, int actual) {
		for (int shift = 0; shift <= 16; shift += 8) {
			int difference = ((expected >> shift) & 0xff) - ((actual >> shift) & 0xff);
			assertTrue(Integer.toHexString(actual), Math.abs(difference) <= 6);
		}
	}

	/** Checks the box and, where sign-in starts, answers it with the given result. */
	static void selectFacebook(ComplexImage_Test share, boolean signIn) {
		ComplexImage_Test.selectFaceBook.performClick();
		// A null here means the click started no sign-in, as when a saved session is still valid,
		// so there is nothing to answer.
		IntentForResult started = shadowOf(share).getNextStartedActivityForResult();
		if (started == null) {
			return;
		}
		if (signIn) {
			Activity signInScreen = Robolectric.buildActivity(FacebookSignIn.class, started.intent).create().get();
			shadowOf(share).receiveResult(started.intent, shadowOf(signInScreen).getResultCode(),
					shadowOf(signInScreen).getResultIntent());
		} else {
			// A cancelled sign-in comes back with no data.
			shadowOf(share).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		}
	}

	/** Clicks the button, which shares, and waits for the worker's result dialog. */
	static AlertDialog shareAndWait(ComplexImage_Test share, android.view.View button) throws Exception {
		// Zeroing result first stops the wait from matching an earlier send's answer, since the
		// retry tests send twice on one screen.
		share.result = 0;
		button.performClick();
		// Waits until the worker has set a result and its own dialog, not the progress dialog, is
		// showing.
		waitFor(() -> share.result != 0 && latestAlert() != share.progressDialog && latestAlert().isShowing());
		return latestAlert();
	}

	static String number(Activity activity) {
		// Every exit path checked here finishes with result code 10, and the outcome is carried in
		// the number extra.
		assertEquals(10, shadowOf(activity).getResultCode());
		return shadowOf(activity).getResultIntent().getStringExtra("number");
	}

	@Test
	public void shareOpensTheScreenWithTheMapComposedAndTheCrystals() throws Exception {
		ComplexImage_Test share = share();
		assertEquals(ComplexImage_Test.class.getName(), shareIntent.getComponent().getClassName());
		assertEquals(2, share.indexofMap);
		assertEquals("777", share.score.getText().toString());

		// The composed picture is 512 by 256. The points (5,5) and (300,200) fall on the gate's
		// map, and (30,22) and (240,100) fall on the two placed towers.
		Bitmap picture = ((BitmapDrawable) share.imageBox.getDrawable()).getBitmap();
		assertEquals(512, picture.getWidth());
		assertEquals(256, picture.getHeight());
		assertColor(GATE2, picture.getPixel(5, 5));
		assertColor(GATE2, picture.getPixel(300, 200));
		assertColor(JIAN_0_0, picture.getPixel(30, 22));
		assertColor(LEI_0_0, picture.getPixel(240, 100));
	}

	@Test
	public void aSignedInShareUploadsPostsAndReportsSuccess() throws Exception {
		StudioServer server = StartGame.server();
		// Counting the uploads first lets the test find its own upload by index, because the
		// server is shared across tests.
		int uploads = server.uploads.size();
		ComplexImage_Test share = share();
		selectFacebook(share, true);
		assertTrue(share.loginButton.isLoggedIn());
		share.messageEdit.setText("my tower");

		AlertDialog done = shareAndWait(share, share.sendMessage);
		assertEquals("Thank you for sharing!", shadowOf(done).getMessage().toString());
		StudioServer.Upload upload = server.uploads.get(uploads);
		// The screen sends the typed text with a Message prefix.
		assertEquals("Messagemy tower", upload.fields.get("message"));
		assertEquals("777", upload.fields.get("score"));
		// The picture starts with 0xff 0xd8, the JPEG start-of-image marker.
		assertEquals((byte) 0xff, upload.picture[0]);
		assertEquals((byte) 0xd8, upload.picture[1]);
		// The server names pictures by upload count, so this upload is number uploads + 1.
		assertEquals(share.pictureHttp, "http://upload.example/pictures/" + (uploads + 1) + ".jpg");

		done.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(share.isFinishing());
		assertEquals("success", number(share));
		// Handing the success result back to the game makes it report ShareComplete true.
		shadowOf(aaa).receiveResult(shareIntent, 10, shadowOf(share).getResultIntent());
		assertEquals("ShareComplete true", lastEngineCall());
	}

	@Test
	public void shareAsksToSelectThenToLogIn() throws Exception {
		ComplexImage_Test share = share();
		// With the box unchecked, sending only shows a toast.
		share.sendMessage.performClick();
		assertEquals("Please select Social Networking", ShadowToast.getTextOfLatestToast());

		selectFacebook(share, false);
		assertFalse(share.loginButton.isLoggedIn());
		share.sendMessage.performClick();
		assertEquals("Please Login!", ShadowToast.getTextOfLatestToast());
		// A cancelled sign-in also leaves the box unchecked.
		assertFalse(ComplexImage_Test.selectFaceBook.isChecked());
	}

	@Test
	public void anUploadAnswerWithoutOkOrItsUrlsFailsAndBackLeaves() throws Exception {
		StudioServer server = StartGame.server();
		ComplexImage_Test share = share();
		selectFacebook(share, true);
		// An answer that does not start with ok fails with result 4, and on the retry an ok answer
		// with no URLs fails the same way.
		server.uploadAnswer = "error: picture refused";
		AlertDialog failed;
		try {
			failed = shareAndWait(share, share.sendMessage);
			assertEquals(4, share.result);
			server.uploadAnswer = "ok:no page";
			failed = shareAndWait(share, failed.getButton(DialogInterface.BUTTON_POSITIVE));
		} finally {
			// Reset in finally so later tests get the server's default answer even if a wait
			// fails.
			server.uploadAnswer = null;
		}
		assertEquals(4, share.result);
		// Neither failure leaves the picture marked as uploaded.
		assertFalse(share.isUploaded);

		failed.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(share.isFinishing());
		assertEquals("err", number(share));
	}

	@Test
	public void aRefusedPostFailsAndARetryDoesNotUploadAgain() throws Exception {
		// a session saved earlier whose token Facebook no longer accepts
		RuntimeEnvironment.getApplication().getSharedPreferences("facebook-session", 0).edit()
				.putString("access_token", "revoked").commit();
		StudioServer server = StartGame.server();
		ComplexImage_Test share = share();
		// The saved token is restored into the new screen's session, so it reads as logged in and
		// selectFacebook starts no sign-in.
		assertTrue(share.loginButton.isLoggedIn());
		selectFacebook(share, true);
		int uploads = server.uploads.size();

		AlertDialog failed = shareAndWait(share, share.sendMessage);
		// The post is refused with result 5 after the picture has been uploaded once.
		assertEquals(5, share.result);
		assertEquals(uploads + 1, server.uploads.size());
		// The retry posts again but does not upload the picture a second time.
		shareAndWait(share, failed.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals(5, share.result);
		assertEquals(uploads + 1, server.uploads.size());

		latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		// Leaving after a refused post clears the static Facebook selection and unchecks the box.
		assertFalse(ComplexImage_Test.isSelectedFacebook);
		assertFalse(ComplexImage_Test.selectFaceBook.isChecked());
	}

	@Test
	public void withNoNetworkSelectingFacebookShowsTheNetworkFailure() throws Exception {
		ComplexImage_Test share = share();
		ConnectivityManager connectivity = (ConnectivityManager) share.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, clicking the box fails the connectivity check.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		ComplexImage_Test.selectFaceBook.performClick();
		idle();
		assertFalse(ComplexImage_Test.isSelectedFacebook);
		AlertDialog failure = latestAlert();
		assertEquals("Please Check the network！", shadowOf(failure).getMessage().toString());
		failure.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("err", number(share));
	}

	@Test
	public void theBackKeyReturnsErr() throws Exception {
		ComplexImage_Test share = share();
		// Back is consumed, finishes the screen and answers err.
		assertTrue(share.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(share.isFinishing());
		assertEquals("err", number(share));
		shadowOf(aaa).receiveResult(shareIntent, 10, shadowOf(share).getResultIntent());
		// An err answer makes the game report ShareComplete false.
		assertEquals("ShareComplete false", lastEngineCall());
	}

	@Test
	public void aSessionSavedBySignInIsRestoredByANewScreen() throws Exception {
		ComplexImage_Test first = share();
		selectFacebook(first, true);
		// A second screen built from the same intent restores the session that the first screen's
		// sign-in saved through SessionStore, so clicking the box starts no sign-in.
		ComplexImage_Test second = Robolectric.buildActivity(ComplexImage_Test.class, shareIntent).setup().get();
		assertTrue(second.loginButton.isLoggedIn());
		ComplexImage_Test.selectFaceBook.performClick();
		assertNull(shadowOf(second).getNextStartedActivityForResult());
	}
}
