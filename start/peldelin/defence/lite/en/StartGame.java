package peldelin.defence.lite.en;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import standin.StudioServer;

/**
 * Starts the game: launches Aaa from the app's launcher intent under Robolectric, with the engine
 * stand-in (stubs/gameEngine.c) and the studio server stand-in (stubs/server), and prints what the
 * screen shows. Run with: mvn -q test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

	/**
	 * One server for the whole JVM, because use() changes JVM-wide proxy settings.
	 */
	private static StudioServer server;

	/** The studio server stand-in, started once, with the JVM's HTTP traffic pointed at it. */
	public static synchronized StudioServer server() throws Exception {
		// synchronized, so two callers cannot start two servers and point the proxy at the wrong
		// one.
		if (server == null) {
			server = new StudioServer().use();
		}
		return server;
	}

	/** Launches the activity that the app's launcher intent names, as a device would. */
	@SuppressWarnings("unchecked")
	public static ActivityController<Aaa> launch() throws Exception {
		// Started before setup, since the checkV thread joined below can send its request while
		// setup runs.
		server();
		Context context = RuntimeEnvironment.getApplication();
		// Null when the manifest names no launcher activity; the next line then throws
		// NullPointerException.
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> main = (Class<? extends Activity>) Class.forName(
				launcher.getComponent().getClassName());
		// The cast is unchecked: if the launcher activity is not an Aaa, the first get() throws
		// ClassCastException.
		ActivityController<Aaa> game = (ActivityController<Aaa>) Robolectric.buildActivity(main, launcher).setup();
		// Waits for checkV to end, then idles so what it handed back to the main looper has run
		// before the caller looks.
		game.get().checkV.join();
		shadowOf(Looper.getMainLooper()).idle();
		return game;
	}

	@Test
	public void start() throws Exception {
		// With no download URL the server answers that this version is the newest.
		server().downloadUrl = null;
		Aaa game = launch().get();
		System.out.println("Started " + game.getClass().getName() + " from the launcher intent");
		System.out.println("Full screen: " + ((game.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0));
		System.out.println("The screen shows:");
		print(game.findViewById(android.R.id.content), "  ");
		System.out.println("Save \"21\" (apk path): " + game.getData(21, "none"));
		System.out.println("Version check: " + (game.IsOldVer() ? "a newer version at " + game.urlUpdate
				: "this version is the newest"));
		System.out.println("What reached the engine:");
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("gameEngine")) {
			System.out.println("  " + item.msg);
		}
	}

	private static void print(View view, String indent) {
		// getResourceEntryName throws Resources.NotFoundException for an id that is not a
		// resource, such as one from View.generateViewId.
		String id = view.getId() == View.NO_ID ? "" : " id=" + view.getResources().getResourceEntryName(view.getId());
		System.out.println(indent + view.getClass().getSimpleName() + id + " " + view.getWidth() + "x"
				+ view.getHeight() + (view.isShown() ? "" : " (hidden)"));
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
