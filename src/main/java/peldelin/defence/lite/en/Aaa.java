/*
 * Hosts the native game engine inside an Android activity and connects its calls to platform
 * services. onCreate loads the "gameEngine" library and hands this activity to native code. It
 * then sets up the billing SDK, saves the APK path in shared preferences, starts a background
 * version check and loads eighteen sound effects. Native code calls public methods such as Paypal,
 * Share, exitGame and javaFunc, and most of these post a numbered message to myHandler so dialogs
 * and activity starts run on the handler's thread. Results go back to native code through
 * paypalComplete and ShareComplete, from the handler, from onResume after billing, and from
 * onActivityResult after sharing.
 */
package peldelin.defence.lite.en;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.emagsoftware.gamebilling.api.GameInterface;
import cn.emagsoftware.gamecommunity.api.GameCommunity;
import cn.emagsoftware.gamecommunity.resource.Score;
import cn.emagsoftware.gamecommunity.utility.Util;

import jalratec.engine.SaveManager;
import jalratec.engine.SensorController;
import jalratec.engine.SfxManager;
import jalratec.engine.SoundManager;
import jalratec.engine.VibrateManager;
import jalratec.share.ComplexImage_Test;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.http.util.ByteArrayBuffer;

public class Aaa extends Activity {

	/**
	 * Sent by CheckNewVersion as the ver query parameter.
	 */
	final static String vID = "lite1.0.1";
	/**
	 * Holds the last value from javaFunc type 2; handler message 7 only logs it.
	 */
	public static int SUBMITSCORE = 0;
	/**
	 * Stays empty until CheckNewVersion parses a server reply on its own thread; IsOldVer and
	 * DownloadNewVersion read it.
	 */
	String urlUpdate = "";
	static boolean bPlay = false;
	/**
	 * Set at the end of onCreate and cleared in onDestroy, so GetInstance returns null outside
	 * that span.
	 */
	static Aaa m_instance = null;
	Context context = this;
	String apkFilePath = null;
	/**
	 * Item index of the purchase in progress; set by Paypal and read by billingCallback to choose
	 * which activation flag to change.
	 */
	static int billingId = 0;
	static boolean bSoundSwitch = false;
	
	/**
	 * Created in onCreate; the get/update helpers below use its gameStoreData and editor directly,
	 * so they fail with a null reference before onCreate has run.
	 */
	SaveManager saveManager;
	SfxManager smSfxManager;
	SoundManager soundManager;

	SensorMaster sensorMaster;

	VibrateManager vibratorManager;

	CheckNewVersion checkV;

	private boolean IsBuy = false;
	/**
	 * Passed to paypalComplete by handler message 2; starts at -1.
	 */
	int m_uIndex = -1;
	private GLSurfaceView mGLView;
	/**
	 * Set by Paypal so the next onResume checks the activation flags and reports the result to
	 * native code.
	 */
	static boolean bResumeFromBilling = false;

	/**
	 * Each callback maps billingId 1 to 8 onto item code "001" to "008" and sets that item's
	 * activation flag, true on success and false on failure or cancel; onResume reads these flags
	 * afterwards.
	 */
	GameInterface.BillingCallback billingCallback = new GameInterface.BillingCallback() {
		public void onBillingSuccess() {
			if (billingId == 1)
			{
				GameInterface.setActivateFlag("001", true);
			} else if (billingId == 2)
			{
				GameInterface.setActivateFlag("002", true);
			} else if (billingId == 3)
			{
				GameInterface.setActivateFlag("003", true);
			} else if (billingId == 4)
			{
				GameInterface.setActivateFlag("004", true);
			} else if (billingId == 5)
			{
				GameInterface.setActivateFlag("005", true);
			} else if (billingId == 6)
			{
				GameInterface.setActivateFlag("006", true);
			} else if (billingId == 7)
			{
				GameInterface.setActivateFlag("007", true);
			} else if (billingId == 8)
			{
				GameInterface.setActivateFlag("008", true);
			}
		}

		// A cleared flag means onResume skips this item and, if no other flag is set, reports
		// paypalComplete(-1).
		public void onBillingFail() {
			if (billingId == 1)
			{
				GameInterface.setActivateFlag("001", false);
				billingId = 0;
			} else if (billingId == 2)
			{
				GameInterface.setActivateFlag("002", false);
				billingId = 0;
			} else if (billingId == 3) {
				GameInterface.setActivateFlag("003", false);
				billingId = 0;
			} else if (billingId == 4) {
				GameInterface.setActivateFlag("004", false);
				billingId = 0;
			} else if (billingId == 5) {
				GameInterface.setActivateFlag("005", false);
				billingId = 0;
			} else if (billingId == 6) {
				GameInterface.setActivateFlag("006", false);
				billingId = 0;
			} else if (billingId == 7)
			{
				GameInterface.setActivateFlag("007", false);
			} else if (billingId == 8)
			{
				GameInterface.setActivateFlag("008", false);
			}
		}

		// Cancel clears the flag like failure and resets billingId to 0 for every id from 1 to 8.
		public void onUserOperCancel() {
			if (billingId == 1) {
				GameInterface.setActivateFlag("001", false);
				billingId = 0;
			} else if (billingId == 2) {
				GameInterface.setActivateFlag("002", false);
				billingId = 0;
			} else if (billingId == 3) {
				GameInterface.setActivateFlag("003", false);
				billingId = 0;
			} else if (billingId == 4) {
				GameInterface.setActivateFlag("004", false);
				billingId = 0;
			} else if (billingId == 5) {
				GameInterface.setActivateFlag("005", false);
				billingId = 0;
			} else if (billingId == 6) {
				GameInterface.setActivateFlag("006", false);
				billingId = 0;
			} else if (billingId == 7)
			{
				GameInterface.setActivateFlag("007", false);
				billingId = 0;
			} else if (billingId == 8)
			{
				GameInterface.setActivateFlag("008", false);
				billingId = 0;
			}
		}
	};
	/**
	 * Set true by handler message 2, and set false in onCreate and when the share screen returns
	 * result code 100.
	 */
	boolean m_bStartTest = false;

	/**
	 * Created as a field, so it binds to the looper of the thread that builds the activity.
	 * Message codes: 0 and 1 ad visibility (logging only), 2 purchase completion, 3 share screen,
	 * 4 full-version prompt, 5 to 7 logging, 8 exit prompt.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				Log.e("err", "make ad gong");
			} else if (msg.what == 0) {
				Log.e("err", "make ad visible");
				Log.e("err", "ad visible");
			} else if (msg.what == 2) {

				m_bStartTest = true;
				Log.e("err", m_bStartTest + "");
				paypalComplete(m_uIndex);
			} else if (msg.what == 3) {
				// Forwards the Bundle built by Share (map, index, score) with request code 3; the
				// outcome arrives in onActivityResult.
				Intent intent = new Intent(Aaa.this, ComplexImage_Test.class);
				intent.putExtras(msg.getData());
				startActivityForResult(intent, 3);
			} else if (msg.what == 4) {
				Log.e("trace", "buyfull ver");
				// The prompt's only button finishes the activity and kills the process, so the
				// game cannot continue past it.
				new AlertDialog.Builder(Aaa.this).setTitle(
						"\u8bf7\u8d2d\u4e70\u6b63\u5f0f\u7248")
						.setIcon(R.drawable.icon).setPositiveButton(
								"\u786e\u5b9a",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										setResult(RESULT_OK);
										finish();
										android.os.Process
												.killProcess(android.os.Process.myPid());
									}
								}).show();
			} else if (msg.what == 5) {
				Log.v("Start Community", "Game Community");
			} else if (msg.what == 6) {
				Log.v("Start Recommend", "Game Recommend");
			} else if (msg.what == 7) {
				Log.v("Submit Score", "Score Your Score SUBMITSCORE = "
						+ SUBMITSCORE);
			} else if (msg.what == 8) {
				// Goes through onCreateDialog case 0; the platform keeps the created dialog and
				// reuses it on later calls.
				showDialog(0);
			}

			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The library must be loaded before any native method is called, so this comes first; the
		// three getObj calls then give native code this activity.
		System.loadLibrary("gameEngine");

		getObjSfx(this);
		getObjSave(this);
		getObjActivity(this);
		initStart();

		// The SDK is queried after initStart has registered the app, and native code receives the
		// result as message 0 with "on" or "off".
		if (GameInterface.isMusicEnabled()) {
			bSoundSwitch = true;
		} else {
			bSoundSwitch = false;
		}

		sendMsgToJni(0, (bSoundSwitch ? "on" : "off"));

		PackageManager packageManager = context.getPackageManager();


		ApplicationInfo applicationInfo;
		// Looks up this app's own package to find its APK path; if the lookup fails, creation
		// aborts with a RuntimeException.
		try {
			applicationInfo = packageManager.getApplicationInfo(
					"peldelin.defence.lite.en", 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			throw new RuntimeException("Unable to locate assets, aborting...");
		}
		apkFilePath = applicationInfo.sourceDir;
		saveManager = new SaveManager();
		// The APK path is stored under key "21" of preferences file "MySaveFile2" and committed at
		// once.
		saveManager.gameStoreData = getSharedPreferences("MySaveFile2",
				Context.MODE_PRIVATE);
		Log.e("create", "250");
		saveManager.editor = saveManager.gameStoreData.edit();
		saveManager
				.updateData("21", apkFilePath);
		saveManager.writeDataToFile();
		// Runs on a separate thread so the network read does not block onCreate; urlUpdate is
		// filled in later.
		checkV = new CheckNewVersion();
		checkV.start();


		setContentView(R.layout.main);
		// The layout view must be a SpriteGLSurfaceView, or the cast throws; onPause and onResume
		// forward to it.
		mGLView = (SpriteGLSurfaceView) findViewById(R.id.gameviewid);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Effects occupy slots 0 to 17 in load order; play and stop take these slot numbers.
		smSfxManager = new SfxManager(context);
		smSfxManager.loadSfx(R.raw.cell, 0);
		smSfxManager.loadSfx(R.raw.button, 1);
		smSfxManager.loadSfx(R.raw.failed, 2);
		smSfxManager.loadSfx(R.raw.start, 3);
		smSfxManager.loadSfx(R.raw.chain, 4);
		smSfxManager.loadSfx(R.raw.win, 5);
		smSfxManager.loadSfx(R.raw.stop, 6);
		smSfxManager.loadSfx(R.raw.build, 7);
		smSfxManager.loadSfx(R.raw.achieve, 8);
		smSfxManager.loadSfx(R.raw.hero, 9);
		smSfxManager.loadSfx(R.raw.magic, 10);
		smSfxManager.loadSfx(R.raw.update, 11);
		smSfxManager.loadSfx(R.raw.jian0, 12);

		smSfxManager.loadSfx(R.raw.pao0, 13);

		smSfxManager.loadSfx(R.raw.slow0, 14);

		smSfxManager.loadSfx(R.raw.gao0, 15);

		smSfxManager.loadSfx(R.raw.ele0, 16);

		smSfxManager.loadSfx(R.raw.poison0, 17);

		saveManager.getData(28, 0);
		m_bStartTest = false;
		// Assigned last, so GetInstance never returns a partly created activity.
		m_instance = this;

	}

	/**
	 * Registers the app with the billing SDK using fixed name, company and phone strings; onCreate
	 * calls it before the music-setting query.
	 */
	public void initStart() {
		GameInterface.initializeApp(this,
				"\u5e1d\u56fd\u5854\u9632",
				"\u793a\u4f8b\u516c\u53f8",
				"000-00000000");
	}

	static Aaa GetInstance() {
		return m_instance;
	}

	/**
	 * Both event methods only write to the log.
	 */
	public void UmengEvent(String event) {

		Log.e("umeng event", "event = " + event);

	}

	public void UmengEventLable(String event, String label) {

		Log.e("umeng event", "event = " + event + "lable = " + label);
	}

	/**
	 * Posts message 4 so the prompt is built on the handler's thread.
	 */
	public void BuyFullVersion() {
		Message mess = new Message();
		mess.what = 4;
		myHandler.sendMessage(mess);
	}

	/**
	 * Opens the page in any app that handles ACTION_VIEW; startActivity throws
	 * ActivityNotFoundException if there is none.
	 */
	public void MoreGame() {
		String url = "http://game.10086.cn";
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	/**
	 * Only type 0 is acted on (the exit prompt); other types are ignored.
	 */
	public void getMsgFromJni(int type) {
		switch (type) {
		case 0:
			exitGame();
			break;
		default:
			break;
		}
	}

	/**
	 * Records the index and marks a billing round trip, then starts billing only if that item is
	 * not already activated. For an index outside 1 to 8, or an activated item, nothing starts,
	 * but bResumeFromBilling stays true, so the next onResume still reports. Example: Paypal(3)
	 * with flag "003" false starts billing for "003"; on success the flag becomes true, and
	 * onResume clears it and calls paypalComplete(3).
	 */
	public void Paypal(int index) {
		IsBuy = false;
		bResumeFromBilling = true;
		billingId = index;
		Log.v("***Buy Id***", "index = " + index);
		if (index == 1 && !GameInterface.getActivateFlag("001")) {
			GameInterface.doBilling(true, false, "001", billingCallback);
		} else if (index == 2 && !GameInterface.getActivateFlag("002")) {
			GameInterface.doBilling(true, false, "002", billingCallback);
		} else if (index == 3 && !GameInterface.getActivateFlag("003")) {
			GameInterface.doBilling(true, false, "003", billingCallback);
		} else if (index == 4 && !GameInterface.getActivateFlag("004")) {
			GameInterface.doBilling(true, false, "004", billingCallback);
		} else if (index == 5 && !GameInterface.getActivateFlag("005")) {
			GameInterface.doBilling(true, false, "005", billingCallback);
		} else if (index == 6 && !GameInterface.getActivateFlag("006")) {
			GameInterface.doBilling(true, false, "006", billingCallback);
		} else if (index == 7 && !GameInterface.getActivateFlag("007")) {
			GameInterface.doBilling(true, false, "007", billingCallback);
		} else if (index == 8 && !GameInterface.getActivateFlag("008")) {
			GameInterface.doBilling(true, false, "008", billingCallback);
		}
	}

	/**
	 * Types 0, 1 and 2 become handler messages 5, 6 and 7; value is used only for type 2, stored
	 * in SUBMITSCORE before posting; other types do nothing.
	 */
	public void javaFunc(int type, int value) {
		Log.i("***Type***", "Type = " + type);
		if (type == 0) {
			Message mess = new Message();
			mess.what = 5;
			myHandler.sendMessage(mess);
		} else if (type == 1) {
			Message mess = new Message();
			mess.what = 6;
			myHandler.sendMessage(mess);
		} else if (type == 2) {
			Log.v("***value***", "value = " + value);
			SUBMITSCORE = value;

			Message mess = new Message();
			mess.what = 7;
			myHandler.sendMessage(mess);

		}
	}

	/**
	 * Creates and shows a dialog directly rather than through myHandler, so it has to be called on
	 * the UI thread.
	 */
	public void startDialog(int subscore) {

		Log.i("start submit dialog", "haha ha ha ");

		LayoutInflater inflater = LayoutInflater.from(this);
		View dialogView = inflater.inflate(R.layout.score_post, null);
		dialogView.setFocusableInTouchMode(true);
		dialogView.requestFocus();

		TextView submitScore = (TextView) dialogView.findViewById(R.id.submit);
		submitScore.setGravity(Gravity.CENTER);

		final AlertDialog dialog = new AlertDialog.Builder(this).setView(
				dialogView).create();
		dialog.setIcon(R.drawable.tip_new_record);
		dialog.setTitle(R.string.gameover_dialog_text_newrecord);
		dialog.show();

		// findViewById on the dialog works only after show(), because the content view is
		// installed then.
		dialog.findViewById(R.id.post_scores).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v) {
						// Both outcomes dismiss the dialog; on success the message lists the
						// player's own rank and score, then one line per returned score.
						Score.SubmitScoreCallback scoreCallback = new Score.SubmitScoreCallback() {
							public void onFailure(String exceptionMessage) {
								Util.showMessage(context, exceptionMessage);
								dialog.dismiss();
							}

							public void onSuccess(String resultMessage,
									List<Score> scores, Score myScore) {
								StringBuilder sBuilder = new StringBuilder();
								sBuilder.append("\u4e0a\u4f20\u5206\u6570\u6210\u529f\n");
								sBuilder
										.append("\u6211\u7684\u6392\u540d\u548c\u5206\u6570 = "
												+ myScore.getRank()
												+ "|"
												+ myScore.getScore() + "\n");
								for (Score score : scores) {
									sBuilder.append(score.getName()
											+ " \u6392\u540d\u548c\u5206\u6570 = "
											+ score.getRank() + "|"
											+ score.getScore() + "\n");
								}
								Util.showMessage(context, sBuilder.toString());
								dialog.dismiss();
							}
						};
						Log.i("commit score", "I'm commiting my score = "
								+ subscore);
						// Every tier commits to leaderboard "10881" and sends a challenge score;
						// scores of 10000 or more also open one achievement. Example: 60000 falls
						// in 50000 to 79999 and opens "2487"; 9999 or a negative score opens none.
						if (subscore >= 10000 && subscore < 50000) {
							GameCommunity.commitScoreWithRank("10881",
									subscore, scoreCallback);
							GameCommunity.commitChallengeScore(Aaa.this,
									subscore);
							GameCommunity.openAchievement("2486");
						} else if (subscore >= 50000 && subscore < 80000) {
							GameCommunity.commitScoreWithRank("10881",
									subscore, scoreCallback);
							GameCommunity.commitChallengeScore(Aaa.this,
									subscore);
							GameCommunity.openAchievement("2487");
						} else if (subscore >= 80000 && subscore < 160000) {
							GameCommunity.commitScoreWithRank("10881",
									subscore, scoreCallback);
							GameCommunity.commitChallengeScore(Aaa.this,
									subscore);
							GameCommunity.openAchievement("2488");
						} else if (subscore >= 160000 && subscore < 200000) {
							GameCommunity.commitScoreWithRank("10881",
									subscore, scoreCallback);
							GameCommunity.commitChallengeScore(Aaa.this,
									subscore);
							GameCommunity.openAchievement("2489");
						} else if (subscore >= 200000) {
							GameCommunity.commitScoreWithRank("10881",
									subscore, scoreCallback);
							GameCommunity.commitChallengeScore(Aaa.this,
									subscore);
							GameCommunity.openAchievement("2490");
						} else {
							GameCommunity.commitScoreWithRank("10881",
									subscore, scoreCallback);
							GameCommunity.commitChallengeScore(Aaa.this,
									subscore);
						}
						Log.i("commit score", "I have commited my score = "
								+ subscore);
					}
				});
		dialog.findViewById(R.id.goback).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v) {
						dialog.dismiss();
					}
				});
	}

	/**
	 * Posts message 8, which shows the exit dialog with id 0.
	 */
	public void exitGame() {
		Message mess = new Message();
		mess.what = 8;
		myHandler.sendMessage(mess);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 0:
			// Not cancelable, so only the buttons close it; yes finishes and kills the process,
			// and no just dismisses.
			dialog = new AlertDialog.Builder(Aaa.this)
					.setIcon(R.drawable.icon)
					.setTitle(R.string.exit_content)
					.setCancelable(false)
					.setPositiveButton(R.string.exit_yes,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									finish();
									android.os.Process
											.killProcess(android.os.Process
													.myPid());
								}
							})
					.setNegativeButton(R.string.exit_no,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).create();
			break;
		default:
			break;
		}
		return dialog;
	}

	/**
	 * Item ids and billing ids are the same number, so this returns its input.
	 */
	public int transeIdtoCmcc(int id) {
		return id;
	}

	/**
	 * Parses only the last character: "003" gives 3 but "010" gives 0. An empty string throws
	 * IndexOutOfBoundsException and a non-digit throws NumberFormatException.
	 */
	public int transeCmccToId(String cmccStr) {
		String last = (String) cmccStr.subSequence(cmccStr.length() - 1,
				cmccStr.length());
		int id = Integer.parseInt(last);
		return id;
	}
	
	/**
	 * Logs the first 286 entries, so mapData must have at least 286 elements or this throws. It
	 * then posts message 3 with gate as "index" and crystal as "score".
	 */
	public void Share(int[] mapData, int gate, int crystal)
	{
		for(int i=0;i<286;++i)
		{
			Log.i("map", "data = " + mapData[i]);
		}
		
		Message msg = new Message();
		msg.what = 3;
		Bundle b = new Bundle();
		b.putIntArray("map", mapData);
		b.putInt("index", gate);
		b.putInt("score", crystal);
		msg.setData(b);
		myHandler.sendMessage(msg);
		
		
	}
	
	/**
	 * A stored 1 under key 28 forces message 1 whatever bHide is; otherwise bHide decides.
	 * Example: key 28 holds 0 and bHide is false, so message 0 is sent.
	 */
	public void IsHideAd(boolean bHide)
	{
		boolean bBuyFull = (saveManager.getData(28, 0) == 1) ? true : bHide;
		Message msg = myHandler.obtainMessage();
		if(bBuyFull)
		{
			msg.what	=	1;
		}
		else
		{
			msg.what = 0;
		}
		myHandler.sendMessage(msg);
	}
	public void Feedback() {
		String url = "http://feedback.example:8080/webgame/ide/empire/feedback.html";
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}
	public void HttpConnect(String url)
	{
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}
	/**
	 * Opens whatever CheckNewVersion stored; IsOldVer returns true only once that value is
	 * non-empty.
	 */
	public void DownloadNewVersion() {
		Uri uri = Uri.parse(urlUpdate);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);

	}

	public void destroyActivity(){
	}
	
	public void startSelfActivity(int uIndex)
	{
	}
	    
	@Override
	protected void onPause() {
		super.onPause();
		Log.v("***onPause***", "Pause is Running");
		// GLSurfaceView needs these lifecycle calls to pause and resume its render thread.
		mGLView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		mGLView.onResume();
		
		// after returning from billing, report which item (if any) was paid
		if (bResumeFromBilling) {
			// Flags are checked from "001" to "008" and only the first set one is reported. It is
			// cleared before paypalComplete so a later resume cannot report it again; with no flag
			// set, -1 is reported.
			if (GameInterface.getActivateFlag("001")) {
				Log.i("Pay Success 001", "Pay Ok 001");
				GameInterface.setActivateFlag("001", false);
				paypalComplete(1);
			} else if (GameInterface.getActivateFlag("002")) {
				Log.i("Pay Success 002", "Pay Ok 002");
				GameInterface.setActivateFlag("002", false);
				paypalComplete(2);
			} else if (GameInterface.getActivateFlag("003")) {
				Log.i("Pay Success 003", "Pay Ok 003");
				GameInterface.setActivateFlag("003", false);
				paypalComplete(3);
			} else if (GameInterface.getActivateFlag("004")) {
				Log.i("Pay Success 004", "Pay Ok 004");
				GameInterface.setActivateFlag("004", false);
				paypalComplete(4);
			} else if (GameInterface.getActivateFlag("005")) {
				Log.i("Pay Success 005", "Pay Ok 005");
				GameInterface.setActivateFlag("005", false);
				paypalComplete(5);
			} else if (GameInterface.getActivateFlag("006")) {
				Log.i("Pay Success 006", "Pay Ok 006");
				GameInterface.setActivateFlag("006", false);
				paypalComplete(6);
			} else if (GameInterface.getActivateFlag("007")) {
				Log.i("Pay Success 007", "Pay Ok 007");
				GameInterface.setActivateFlag("007", false);
				paypalComplete(7);
			} else if (GameInterface.getActivateFlag("008")) {
				Log.i("Pay Success 008", "Pay Ok 008");
				GameInterface.setActivateFlag("008", false);
				paypalComplete(8);
			} else {
				paypalComplete(-1);
			}
			// Cleared so ordinary resumes do not report a purchase.
			bResumeFromBilling = false;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		Log.e("***ok", "destroy");
		// Nulled so GetInstance does not return a destroyed activity.
		m_instance = null;
		GameCommunity.clearChallengeState();

	}

	/**
	 * Back goes to native backBtnListener without calling super, so the default back handling does
	 * not run from here; other keys get default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent msg) {

		boolean back = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			backBtnListener();
			back = false;
			break;
		default:
			back = super.onKeyDown(keyCode, msg);
			break;
		}
		return back;
	}

	/**
	 * Returns true only when the version check stored a non-empty update URL.
	 */
	public boolean IsOldVer() {
		boolean Ret = false;
		if (urlUpdate.equals(-1)) {

		} else {
			if (urlUpdate.equals("")) {
			} else {
				Ret = true;
			}
		}
		return Ret;
	}



	/**
	 * These four methods pass straight through to the sound effect manager, using the slot numbers
	 * from onCreate.
	 */
	void play(int sound, int loop) {
		smSfxManager.play(sound, loop);
	}

	void setVolume(float v) {
		smSfxManager.setVolume(v);
	}

	float getVolume() {
		return smSfxManager.getVolume();
	}

	void stop(int id) {
		smSfxManager.stop(id);
	}

	/**
	 * Each key is stored as its decimal string, so key 28 becomes "28". Reading a key as a
	 * different type than it was written throws ClassCastException.
	 */
	float getData(int key, float fGetValue) {
		return (saveManager.gameStoreData.getFloat(key + "", fGetValue));
	}

	/**
	 * Update methods only stage values in the shared editor; nothing is stored until
	 * writeDataToFile commits.
	 */
	void updateData(int key, float fValue) {
		saveManager.editor.putFloat(key + "", fValue);
	}

	int getData(int key, int nGetValue) {
		return (saveManager.gameStoreData.getInt(key + "", nGetValue));
	}

	void updateData(int key, int fValue) {
		saveManager.editor.putInt(key + "", fValue);
	}

	String getData(int key, String nGetValue) {
		Log.e("err", "key = " + key + "  value =" + nGetValue);
		return (saveManager.gameStoreData.getString(key + "", nGetValue));
	}

	void updateData(int key, String fValue) {
		Log.e("err", "key = " + key + "  value =" + fValue);
		saveManager.editor.putString(key + "", fValue);
	}

	void writeDataToFile() {
		Log.e("ok", "395");
		// commit writes all staged values synchronously and returns only when the write is done.
		saveManager.editor.commit();
		Log.e("ok", "395");
	}

	/**
	 * Reads the whole response a byte at a time into a buffer that starts at 50 bytes and grows,
	 * then decodes with the platform default charset. A null URL or any exception gives null, and
	 * the stream is closed in every case.
	 */
	String sendToServer(String str) {
		String tmpStr = null;
		InputStream is = null;
		try {
			if (str != null) {
				URL myURL = new URL(str);
				URLConnection ucon = myURL.openConnection();
				is = ucon.getInputStream();
				BufferedInputStream bis = new BufferedInputStream(is);
				ByteArrayBuffer baf = new ByteArrayBuffer(50);
				int current = 0;
				while ((current = bis.read()) != -1) {
					baf.append((byte) current);
				}
				tmpStr = new String(baf.toByteArray());
			}

		} catch (Exception e) {
			e.getMessage();
			Log.d("DEBUGTAG", "On sendToServer an error...");
			tmpStr = null;
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (Exception e) {
			}
		}
		return tmpStr;

	}

    /**
     * Expects a reply with at least three '$'-separated tokens; "a$b$c" sets urlUpdate to "c".
     * With fewer tokens the exception is swallowed and urlUpdate keeps its old value.
     */
    public class CheckNewVersion extends Thread {
    	
		public void run() {

			try {
				final String URL = "http://www.studio.example/version.aspx?gid=19&ver=" + vID;
				String sResult = sendToServer(URL);
				StringTokenizer st = null;
				if (sResult != null) {
					// the third '$'-separated token is the update URL
					st = new StringTokenizer(sResult, "$");
					st.nextToken();
					st.nextToken();
					urlUpdate = st.nextToken();
					Log.e("update url", "" + urlUpdate);
				}

			} catch (Exception e) {
			}
		}
	}

	public class SensorMaster extends SensorController {
		public SensorMaster(SensorManager eom) {
			super(eom);
		}

		/**
		 * Sensor events are ignored here.
		 */
		public void sensorEventRun() {
			;
		}
	}
	/**
	 * Implemented in the "gameEngine" library loaded in onCreate.
	 */
	public native void sendMsgToJni(int messageID, String data);

	public native void paypalComplete(int SerID);

	public native void backBtnListener();

	public native boolean gameRender(int[] tmpNodes);

	public native void getObjActivity(Aaa activity);

	public native void getObjSfx(Aaa activity);

	public native void getObjSave(Aaa activity);

	public native void initGame(String log);

	public native void resizeScreen(int width, int height);

	public native void ShareComplete(boolean bSuc);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		Log.e("err", "test finish " + resultCode);
		// Code 100 comes back from the share screen and clears m_bStartTest. Code 10 reads the
		// "number" extra, and data must then be non-null; "success" and "err" are reported through
		// ShareComplete, and any other value is ignored.
		if (resultCode == 100) {
			m_bStartTest = false;
		}
		else if(resultCode==10){
			
			Log.i("test", "resultCode == 10");
			String s = data.getExtras().getString("number");
			Log.i("test"," result  = " + s);
			if(s.equals("err"))
			{
				ShareComplete(false);
			}
			if(s.equals("success"))
			{
				ShareComplete(true);
			}
		}
		
	}
}
