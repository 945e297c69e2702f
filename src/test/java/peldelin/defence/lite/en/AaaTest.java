/*
 * Robolectric tests of the game activity Aaa and its helpers. Each test launches the game through
 * StartGame and calls Aaa's engine-facing methods directly. It then checks the calls recorded by
 * Game's engine() and lastEngineCall(), the sounds played through the SoundPool inside Aaa's
 * SfxManager, and saved preferences, dialogs, toasts, logs and started intents. Network checks use
 * the StudioServer from StartGame.server(), and the tests reset its fields in finally blocks so
 * that later tests see its defaults.
 */
package peldelin.defence.lite.en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static peldelin.defence.lite.en.Game.engine;
import static peldelin.defence.lite.en.Game.lastEngineCall;
import static peldelin.defence.lite.en.Game.idle;
import static peldelin.defence.lite.en.Game.latestAlert;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.SoundPool;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import cn.emagsoftware.gamebilling.api.GameInterface;
import cn.emagsoftware.gamecommunity.api.GameCommunity;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.StudioServer;

@RunWith(RobolectricTestRunner.class)
public class AaaTest {

	/**
	 * Lists the resource for each sound id, in id order: id 0 plays R.raw.cell, id 12 plays
	 * R.raw.jian0 and id 13 plays R.raw.pao0.
	 */
	static final int[] SOUNDS = { R.raw.cell, R.raw.button, R.raw.failed, R.raw.start, R.raw.chain,
			R.raw.win, R.raw.stop, R.raw.build, R.raw.achieve, R.raw.hero, R.raw.magic, R.raw.update,
			R.raw.jian0, R.raw.pao0, R.raw.slow0, R.raw.gao0, R.raw.ele0, R.raw.poison0 };

	static ShadowSoundPool sounds(Aaa aaa) {
		// Reads SfxManager's private soundPool field by reflection to reach the shadow that
		// records playbacks.
		return shadowOf((SoundPool) ReflectionHelpers.getField(aaa.smSfxManager, "soundPool"));
	}

	@Test
	public void startShowsTheGameViewSavesTheApkPathAndLoadsTheSounds() throws Exception {
		Aaa aaa = StartGame.launch().get();

		ViewGroup content = aaa.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof SpriteGLSurfaceView);
		assertEquals(R.id.gameviewid, content.getChildAt(0).getId());
		// The APK path is saved under key 21 of the MySaveFile2 preferences.
		assertEquals(aaa.getApplicationInfo().sourceDir,
				aaa.getSharedPreferences("MySaveFile2", 0).getString("21", null));
		assertTrue(engine().containsAll(List.of("getObjSfx", "getObjSave", "getObjActivity",
				"sendMsgToJni 0 on")));
		// Plays every id once and checks that each one reaches its own resource.
		for (int id = 0; id < SOUNDS.length; id++) {
			aaa.play(id, 0);
			assertTrue("sound " + id, sounds(aaa).wasResourcePlayed(SOUNDS[id]));
		}
	}

	@Test
	public void theGameViewFillsTheInputSlotsAndTheRendererReachesTheEngine() throws Exception {
		Aaa aaa = StartGame.launch().get();
		SpriteGLSurfaceView view = aaa.findViewById(R.id.gameviewid);
		SpriteRenderer renderer = view.mRenderer;

		// a touch before the surface exists is dropped
		assertTrue(view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
		assertNull(renderer.input);

		renderer.onSurfaceCreated(null, null);
		// Once the surface exists, each touch fills one input slot, three in all.
		renderer.onSurfaceChanged(null, 800, 480);
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 30, 40, 0));
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 60, 0));
		assertEquals(3, renderer.input_num_sum);
		// Plays sound 12 once before the frame, so the replay below shows that the frame released
		// its wait.
		aaa.play(12, 0);
		renderer.onDrawFrame(null);

		// One frame sends initGame with the APK path, the resize, and all three touches as down,
		// move and up with their coordinates.
		assertTrue(engine().containsAll(List.of("initGame " + aaa.apkFilePath, "resizeScreen 800 480",
				"gameRender down 1 10 20 move 1 30 40 up 1 50 60")));
		// the frame's time reached SfxManager.listener, which let sound 12 play again
		aaa.play(12, 0);
		assertEquals(2, sounds(aaa).getResourcePlaybacks(R.raw.jian0).size());

		assertTrue(view.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, null));
		// Each key press is expected to leave exactly these values: up gives 1.1, then down 0.9,
		// left -50, then right 50.
		assertEquals(1.1f, renderer.uScale, 0);
		assertTrue(view.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, null));
		assertEquals(0.9f, renderer.uScale, 0);
		KeyEvent left = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
		view.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, left);
		assertEquals(-50, renderer.uMoveCenterX, 0);
		KeyEvent right = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
		view.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, right);
		assertEquals(50, renderer.uMoveCenterX, 0);
	}

	@Test
	public void soundsPlayAtTheSetVolumeAndThrottledOnesWaitTheirTime() throws Exception {
		Aaa aaa = StartGame.launch().get();
		ShadowSoundPool pool = sounds(aaa);
		// The set volume becomes the left volume of each later playback.
		aaa.setVolume(0.5f);
		assertEquals(0.5f, aaa.getVolume(), 0);

		aaa.play(1, 0);
		// Sound 1 is not throttled, so two plays in a row both reach the pool.
		aaa.play(1, 0);
		assertEquals(2, pool.getResourcePlaybacks(R.raw.button).size());
		assertEquals(0.5f, pool.getResourcePlaybacks(R.raw.button).get(0).leftVolume, 0);

		aaa.play(12, 0);
		aaa.play(13, 0);
		// Sounds 12 and 13 are throttled, so a second play of 12 before any time passes is
		// dropped.
		aaa.play(12, 0);
		assertEquals(1, pool.getResourcePlaybacks(R.raw.jian0).size());
		assertEquals(1, pool.getResourcePlaybacks(R.raw.pao0).size());
		// A listener time of 299 still leaves 12 blocked, and a further 1 lets it play. Sound 13,
		// first played at the same point, is still blocked then.
		aaa.smSfxManager.listener(299);
		aaa.play(12, 0);
		assertEquals(1, pool.getResourcePlaybacks(R.raw.jian0).size());
		aaa.smSfxManager.listener(1);
		aaa.play(12, 0);
		assertEquals(2, pool.getResourcePlaybacks(R.raw.jian0).size());
		aaa.play(13, 0);
		assertEquals(1, pool.getResourcePlaybacks(R.raw.pao0).size());
		aaa.stop(1);
	}

	/** A SoundPool that, as a device does, gives each play a stream ID of its own, and keeps the stops. */
	@Implements(SoundPool.class)
	public static class StreamingSoundPool extends ShadowSoundPool {
		final List<Integer> stopped = new ArrayList<>();
		/**
		 * Starting at 100 makes the first play's stream ID 101 and the second 102.
		 */
		int streams = 100;

		@Implementation
		@Override
		protected int _play(int soundID, float leftVolume, float rightVolume, int priority, int loop, float rate) {
			super._play(soundID, leftVolume, rightVolume, priority, loop, rate);
			// The base shadow's return value is dropped so that each play gets its own stream ID,
			// which stop has to pass on.
			return ++streams;
		}

		@Implementation
		protected void stop(int streamID) {
			stopped.add(streamID);
		}
	}

	@Test
	@Config(shadows = StreamingSoundPool.class)
	public void stoppingASoundStopsTheStreamThatPlaysIt() throws Exception {
		Aaa aaa = StartGame.launch().get();
		StreamingSoundPool pool = (StreamingSoundPool) sounds(aaa);
		// Looping plays of sounds 1 and 12 get streams 101 and 102, and stop(1) must stop only
		// 101.
		aaa.play(1, -1);
		aaa.play(12, -1);
		aaa.stop(1);
		assertEquals(List.of(101), pool.stopped);
		pool.stopped.clear();
		// stopAll stops both streams.
		aaa.smSfxManager.stopAll();
		assertTrue(pool.stopped.containsAll(List.of(101, 102)));
	}

	@Test
	public void savesAreKeptForANewGame() throws Exception {
		Aaa aaa = StartGame.launch().get();
		// Saves an int, a float and a string under keys 1, 2 and 3, committed once by
		// writeDataToFile.
		aaa.updateData(1, 5);
		aaa.updateData(2, 2.5f);
		aaa.updateData(3, "name");
		aaa.writeDataToFile();

		Aaa again = StartGame.launch().get();
		assertEquals(5, again.getData(1, 0));
		assertEquals(2.5f, again.getData(2, 0f), 0);
		assertEquals("name", again.getData(3, "none"));
		// A key that was never saved returns the given default.
		assertEquals(7, again.getData(4, 7));
	}

	@Test
	public void exitAsksFirstAndOnlyYesEndsTheGame() throws Exception {
		Aaa aaa = StartGame.launch().get();
		// Message 1 shows no dialog, while message 0 asks whether to exit.
		aaa.getMsgFromJni(1);
		idle();
		assertNull(latestAlert());

		aaa.getMsgFromJni(0);
		idle();
		AlertDialog dialog = latestAlert();
		assertEquals(aaa.getString(R.string.exit_content), shadowOf(dialog).getTitle().toString());
		// No leaves the game running, and Yes finishes it and kills the process.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(aaa.isFinishing());

		aaa.getMsgFromJni(0);
		idle();
		latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(aaa.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void backReachesTheEngineAndLeavesTheGameOpen() throws Exception {
		Aaa aaa = StartGame.launch().get();
		// A full down and up of Back goes to the engine's backBtnListener instead of closing the
		// activity.
		aaa.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		aaa.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
		assertEquals("backBtnListener", lastEngineCall());
		assertFalse(aaa.isFinishing());
	}

	@Test
	public void aPurchaseIsReportedOnResumeOnlyWhenPaid() throws Exception {
		ActivityController<Aaa> game = StartGame.launch();
		Aaa aaa = game.get();

		// An unpaid purchase of item 3 is reported as -1 on the next resume, and item 003 is not
		// activated.
		aaa.Paypal(3);
		game.pause().resume();
		assertEquals("paypalComplete -1", lastEngineCall());
		assertFalse(GameInterface.getActivateFlag("003"));

		// The static paying flag is reset in finally so that later tests bill normally.
		GameInterface.setPaying(true);
		try {
			aaa.Paypal(2);
		} finally {
			GameInterface.setPaying(false);
		}
		game.pause().resume();
		assertEquals("paypalComplete 2", lastEngineCall());
		// A paid item is reported by its number on resume, and its activation flag stays unset.
		assertFalse(GameInterface.getActivateFlag("002"));

		// an item already activated is not billed again, and is reported
		GameInterface.setActivateFlag("004", true);
		aaa.Paypal(4);
		game.pause().resume();
		assertEquals("paypalComplete 4", lastEngineCall());

		// a resume with no billing reports nothing
		int calls = engine().size();
		// A resume with no purchase pending adds no engine call.
		game.pause().resume();
		assertEquals(calls, engine().size());
	}

	@Test
	public void buyFullVersionAsksAndOkEndsTheGame() throws Exception {
		Aaa aaa = StartGame.launch().get();
		aaa.BuyFullVersion();
		idle();
		AlertDialog dialog = latestAlert();
		assertTrue(dialog.isShowing());
		// OK finishes the game and kills the process.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(aaa.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	static String postScore(Aaa aaa, int score) {
		// Opens the game-over dialog for the score, posts it, and returns the toast that lists the
		// ranking.
		aaa.startDialog(score);
		latestAlert().findViewById(R.id.post_scores).performClick();
		idle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void aPostedScoreIsRankedAndOpensItsBandsAchievement() throws Exception {
		Aaa aaa = StartGame.launch().get();
		// A score of 100 opens the dialog as a new record, and goback only closes it.
		aaa.startDialog(100);
		AlertDialog dialog = latestAlert();
		assertEquals(aaa.getString(R.string.gameover_dialog_text_newrecord),
				shadowOf(dialog).getTitle().toString());
		dialog.findViewById(R.id.goback).performClick();
		assertFalse(dialog.isShowing());

		// The achievement opened depends on the score posted: 60000 opens 2487 and 2000000000
		// opens 2490.
		String low = postScore(aaa, 60000);
		assertEquals("2487", last(GameCommunity.openedAchievements));
		String high = postScore(aaa, 2000000000);
		assertEquals("2490", last(GameCommunity.openedAchievements));
		// The top score is ranked 1 in the toast's rank|score lines.
		assertTrue(high, high.contains(" = 1|2000000000\n"));
		// Reads the low score's rank from its own toast, where (?s) lets the dots cross line
		// breaks.
		int lowRank = Integer.parseInt(low.replaceAll("(?s).*? = (\\d+)\\|60000\n.*", "$1"));
		// Posting a higher score pushes 60000 down one place.
		assertTrue(high, high.contains(" = " + (lowRank + 1) + "|60000\n"));
		assertFalse(latestAlert().isShowing());

		// the bands' edges
		int opened = GameCommunity.openedAchievements.size();
		// 9999 opens no achievement, while 10000 opens 2486, 80000 opens 2488 and 160000 opens
		// 2489.
		postScore(aaa, 9999);
		assertEquals(opened, GameCommunity.openedAchievements.size());
		postScore(aaa, 10000);
		assertEquals("2486", last(GameCommunity.openedAchievements));
		postScore(aaa, 80000);
		assertEquals("2488", last(GameCommunity.openedAchievements));
		postScore(aaa, 160000);
		assertEquals("2489", last(GameCommunity.openedAchievements));
	}

	static String last(List<String> list) {
		return list.get(list.size() - 1);
	}

	@Test
	public void theVersionCheckFindsANewerVersionOnTheServer() throws Exception {
		StudioServer server = StartGame.server();
		// With a download URL on the server, the version check reports an old version and the
		// download opens that URL. The URL is cleared in finally.
		server.downloadUrl = "http://www.studio.example/download/lite.apk";
		try {
			Aaa aaa = StartGame.launch().get();
			assertTrue(aaa.IsOldVer());
			aaa.DownloadNewVersion();
			Intent view = shadowOf(aaa).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(server.downloadUrl, view.getDataString());
		} finally {
			server.downloadUrl = null;
		}
		// Without a URL, a fresh launch is not old.
		assertFalse(StartGame.launch().get().IsOldVer());
	}

	@Test
	public void withNoServerTheVersionIsNotOld() throws Exception {
		StudioServer server = StartGame.server();
		int closed;
		// Binding port 0 gets a free port, and closing it at once leaves nothing listening there.
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		// Pointing http.proxyPort at the closed port makes the version check's request fail, and
		// that failure must read as not old.
		System.setProperty("http.proxyPort", "" + closed);
		try {
			assertFalse(StartGame.launch().get().IsOldVer());
		} finally {
			// server.use() runs in finally whatever the check did.
			server.use();
		}
	}

	@Test
	public void theEnginesOtherCallsDoWhatTheirCodeSays() throws Exception {
		Aaa aaa = StartGame.launch().get();
		aaa.MoreGame();
		assertEquals("http://game.10086.cn", shadowOf(aaa).getNextStartedActivity().getDataString());
		aaa.Feedback();
		assertEquals("http://feedback.example:8080/webgame/ide/empire/feedback.html",
				shadowOf(aaa).getNextStartedActivity().getDataString());
		aaa.HttpConnect("http://www.games.example/");
		Intent view = shadowOf(aaa).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.games.example/", view.getDataString());

		// Ads show while key 28 is unset. Once 28 is saved as 1, IsHideAd(false) still hides them,
		// so the log reads visible, gong, gong.
		aaa.IsHideAd(false);
		aaa.IsHideAd(true);
		aaa.updateData(28, 1);
		aaa.writeDataToFile();
		aaa.IsHideAd(false);
		idle();
		List<String> ads = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("err")) {
			if (item.msg.startsWith("make ad")) {
				ads.add(item.msg);
			}
		}
		assertEquals(List.of("make ad visible", "make ad gong", "make ad gong"), ads);

		// javaFunc command 2 stores the score in the static SUBMITSCORE.
		aaa.javaFunc(2, 1234);
		assertEquals(1234, Aaa.SUBMITSCORE);
		aaa.UmengEvent(UMENG_EVENT.EventID[0]);
		assertEquals("event = touch_more_game", ShadowLog.getLogsForTag("umeng event").get(0).msg);
		// Item codes are read as numbers, so 005 gives 5.
		assertEquals(5, aaa.transeCmccToId("005"));
	}
}
