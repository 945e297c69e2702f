package peldelin.defence.lite.en;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** What the tests share: waiting on the main looper, and what reached the engine stand-in. */
public final class Game {

	/**
	 * Runs what is queued on the main looper and already due; under Robolectric nothing queued
	 * there runs until something idles it.
	 */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until done holds, for work that other threads hand back to it. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Twenty seconds from now; past it the test fails with "timed out" instead of hanging.
		long end = System.currentTimeMillis() + 20000;
		// Idles once before the first check, so work already queued counts, and again after each
		// sleep.
		for (idle(); !done.getAsBoolean(); idle()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}

	public static AlertDialog latestAlert() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The calls that reached the engine stand-in, as it logged them. */
	public static List<String> engine() {
		List<String> calls = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("gameEngine")) {
			calls.add(item.msg);
		}
		return calls;
	}

	/** The last call that reached the engine stand-in. */
	public static String lastEngineCall() {
		List<String> calls = engine();
		// Throws IndexOutOfBoundsException when nothing has reached the engine yet.
		return calls.get(calls.size() - 1);
	}
}
