/*
 * Robolectric tests of the crystal shop screens GetCrystal and Paypal. Each test launches the
 * game, builds a screen, clicks its buttons, and checks the paypalComplete engine calls, the value
 * saved under key 28 and the activities started. A PayPal checkout is answered by building
 * PayPalCheckout from the started intent and handing its result back. PayPal.setPaying(true) makes
 * that checkout come back paid.
 */
package peldelin.defence.lite.en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static peldelin.defence.lite.en.Game.lastEngineCall;
import static peldelin.defence.lite.en.Game.idle;

import android.app.Activity;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.paypal.android.MEP.PayPal;
import com.paypal.android.MEP.PayPalCheckout;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyOffers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CrystalShopTest {

	@Test
	public void getCrystalSpendsEarnedPointsAndReportsThem() throws Exception {
		StartGame.launch();
		ActivityController<GetCrystal> shop = Robolectric.buildActivity(GetCrystal.class).setup();
		GetCrystal getCrystal = shop.get();
		// The shop runs full screen and shows its three buttons.
		assertTrue((getCrystal.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		for (int id : new int[] { R.id.tapjoy, R.id.btpaypal, R.id.back }) {
			assertTrue(getCrystal.findViewById(id).isShown());
		}

		// Tapjoy's offers are started from the application context, so the test reads the started
		// activity from the application.
		getCrystal.m_btTapjoy.performClick();
		assertEquals(TapjoyOffers.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity().getComponent().getClassName());
		// An award of 30 points becomes a toast and a paypalComplete 30 report.
		TapjoyConnect.getTapjoyConnectInstance().awardTapPoints(30);
		idle();
		assertEquals("you've earned  30 crystals from tapjoy", ShadowToast.getTextOfLatestToast());
		assertEquals("paypalComplete 30", lastEngineCall());

		getCrystal.m_btBack.performClick();
		assertTrue(getCrystal.isFinishing());
		// Destroying the shop reports -1, after the award's 30 was already reported.
		shop.destroy();
		assertEquals("paypalComplete -1", lastEngineCall());
	}

	@Test
	public void aButtonIsDarkenedWhilePressed() throws Exception {
		StartGame.launch();
		View back = Robolectric.buildActivity(GetCrystal.class).setup().get().m_btBack;
		long now = SystemClock.uptimeMillis();
		// Pressing darkens the button's background with a lighting filter, and releasing swaps in
		// a colour-matrix filter.
		back.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertTrue(back.getBackground().getColorFilter() instanceof LightingColorFilter);
		back.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		assertTrue(back.getBackground().getColorFilter() instanceof ColorMatrixColorFilter);
	}

	@Test
	public void thePaypalButtonOpensPaypal() throws Exception {
		StartGame.launch();
		GetCrystal getCrystal = Robolectric.buildActivity(GetCrystal.class).setup().get();
		getCrystal.m_btPaypal.performClick();
		IntentForResult started = shadowOf(getCrystal).getNextStartedActivityForResult();
		assertEquals(Paypal.class.getName(), started.intent.getComponent().getClassName());
		// The PayPal screen opens for a result with request code 100.
		assertEquals(100, started.requestCode);
	}

	/** Clicks a checkout button and hands the PayPal checkout's answer back to the screen. */
	static void checkOut(Paypal paypal, View button) {
		button.performClick();
		IntentForResult started = shadowOf(paypal).getNextStartedActivityForResult();
		// The checkout screen sets its own result, which is handed back as if it had finished.
		Activity checkout = Robolectric.buildActivity(PayPalCheckout.class, started.intent).create().get();
		shadowOf(paypal).receiveResult(started.intent, shadowOf(checkout).getResultCode(),
				shadowOf(checkout).getResultIntent());
	}

	@Test
	public void paypalSavesAndReportsOnlyAPaidPack() throws Exception {
		Aaa aaa = StartGame.launch().get();
		ActivityController<Paypal> screen = Robolectric.buildActivity(Paypal.class).setup();
		Paypal paypal = screen.get();
		// The checkout buttons appear later, so the test waits until the second one exists.
		Game.waitFor(() -> paypal.paypalBt2 != null);
		assertTrue(paypal.imageView0.isShown() && paypal.imageView1.isShown()
				&& paypal.imageView2.isShown() && paypal.m_btBack.isShown());
		assertFalse(paypal.textView.isShown());
		// The first checkout button sits in layout1.
		assertEquals(paypal.layout1, paypal.paypalBt1.getParent());

		// An unpaid checkout saves nothing under key 28 and keeps the screen open.
		checkOut(paypal, paypal.paypalBt1);
		assertFalse(aaa.getSharedPreferences("MySaveFile2", 0).contains("28"));
		assertFalse(paypal.isFinishing());

		PayPal.setPaying(true);
		try {
			checkOut(paypal, paypal.paypalBt2);
		} finally {
			// Reset in finally so that later checkouts come back unpaid.
			PayPal.setPaying(false);
		}
		// A paid pack 2 saves 1 under key 28 and closes the screen, and its destroy then reports
		// paypalComplete 2.
		assertEquals(1, aaa.getData(28, 0));
		assertTrue(paypal.isFinishing());
		screen.destroy();
		assertEquals("paypalComplete 2", lastEngineCall());
	}

	@Test
	public void paypalsBackFinishesAndReportsNothingBought() throws Exception {
		StartGame.launch();
		ActivityController<Paypal> screen = Robolectric.buildActivity(Paypal.class).setup();
		// Back closes the screen, and the destroy reports -1 because nothing was bought.
		screen.get().m_btBack.performClick();
		assertTrue(screen.get().isFinishing());
		screen.destroy();
		assertEquals("paypalComplete -1", lastEngineCall());
	}
}
