/*
 * Shows a composite battle-map image built from the map array, score and map index passed in the
 * launching intent, and shares it with a typed message. onCreate reads the extras, builds and
 * positions the views scaled to the screen, composes the image through ComplexImage and the parsed
 * XML, and compresses it to JPEG bytes. The Share button leads to sendMessage, which shows
 * progress dialog 1 and starts an UpLoad thread. That thread posts the JPEG by HTTP, parses the
 * picture and web URLs from the reply, posts them to the Facebook feed, and hands dialog id 2, 4
 * or 5 to the resultInfo handler on the UI thread. Each finish call sets result code 10 with a
 * "number" extra of "success" or "err".
 */
package jalratec.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.Util;
import com.rns.HttpMultipartRequest;

import jalratec.share.compleximage.ComplexImage;
import jalratec.share.facebook.BaseDialogListener;
import jalratec.share.facebook.BaseRequestListener;
import jalratec.share.facebook.LoginButton;
import jalratec.share.facebook.SessionEvents;
import jalratec.share.facebook.SessionStore;
import jalratec.share.saxxml.AnalyzeXML;

import peldelin.defence.lite.en.R;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class ComplexImage_Test extends Activity {
	
	/**
	 * Map index from the "index" extra; onCreate clamps it to 0..4 and uses it to pick the gate
	 * image file.
	 */
	int indexofMap;
	private Facebook mFacebook;
	private AsyncFacebookRunner mAsyncRunner;
	
	LoginButton loginButton;
	SharedPreferences mSettings;
	SharedPreferences.Editor editor;
	public static final String APP_ID = "YOUR_FACEBOOK_APP_ID";

	/**
	 * Static, so the checkbox and flag are shared by every instance of this activity; onCreate
	 * resets the flag to false and dialog 5's Back clears both.
	 */
	public static CheckBox selectFaceBook;
	public static Boolean isSelectedFacebook;
	
	/**
	 * Dialog id chosen by the UpLoad thread (2, 4 or 5) and sent to resultInfo.
	 */
	int result = 0;
	
	// crystal count
	int crystalCount = 0;

	/**
	 * Created during activity construction on the UI thread, so handleMessage runs there; the
	 * UpLoad thread uses it to show a dialog whose id is msg.what.
	 */
	Handler resultInfo = new Handler() {
		public void handleMessage(android.os.Message msg) {
			
			showDialog(msg.what);
		}
	};

	/**
	 * Stays null until dialog 1 is first created by onCreateDialog, which is why both cancel sites
	 * check for null.
	 */
	ProgressDialog progressDialog;

	/**
	 * Map cell values from the "map" extra, handed to ComplexImage.setMapValue.
	 */
	int maparr[];

	// 屏幕寬度高度
	public int PWidth;
	/**
	 * Display size in pixels, set in onCreate before iniView and addView, which size text and
	 * place every view from it.
	 */
	public int PHeight;

	// 控件集合
	AbsoluteLayout absRoot;
	ImageView imagecrystal;
	ImageView imageScore;
	TextView score;
	ImageView imageBox;
	TextView messageLabel;
	EditText messageEdit;
	ImageView butBg;
	Button sendMessage;
	Button backGame;

	Bitmap complexImage;
	
	ComplexImage mComplexImage;
	/**
	 * Set true by upLoad after a reply that parses into two URLs; it makes later retries skip the
	 * HTTP post.
	 */
	Boolean isUploaded = false;

	/**
	 * JPEG at quality 50, built once in onCreate; every post sends these bytes.
	 */
	byte[] jpegBytes;

	// record network
	String pictureHttp;
	/**
	 * URLs parsed from the upload reply by upLoad and read by shareFacebook; content holds the raw
	 * reply text.
	 */
	String webHttp;
	String content;
	AnalyzeXML myHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		WindowManager windowManager = getWindowManager();

		Display display = windowManager.getDefaultDisplay();

		PWidth = display.getWidth();
		PHeight = display.getHeight();
		isSelectedFacebook = false;
		
		mSettings = this.getSharedPreferences("storageAccessToken", 0);
		this.editor = this.mSettings.edit();
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();

		// The intent must carry "map", "score" and "index"; a missing int extra reads as 0.
		this.maparr = bundle.getIntArray("map");
		this.crystalCount = bundle.getInt("score");
		this.indexofMap = bundle.getInt("index");
		
		if (indexofMap < 0 || indexofMap > 4) {
			// Example: an index of 7 falls back to 0, so map_gate00.jpg is loaded.
			indexofMap = 0;
		}
		
		loginButton = new LoginButton(this);
		
		// iniView creates the views and addView places them, so it must come first; both read
		// PWidth and PHeight set above.
		iniView(this);
		
		addView();

		mComplexImage = new ComplexImage("/assets/drawable/gate/map_gate0"
				+ indexofMap + ".jpg", "/assets/drawable/common/common.gts");

		// Must follow the ComplexImage construction, because analyzeXml calls setInfoImages on
		// mComplexImage; the map values are then set before the image is composed.
		analyzeXml("/assets/drawable/common/common.xml");
		
		mComplexImage.setMapValue(this.maparr);

		complexImage = mComplexImage.getComplexImage();

		// Scaled to 512x256, a 2:1 shape matching the imageBox size set in addView.
		complexImage = ComplexImage.zoomPic(complexImage, 512, 256);

		imageBox.setImageBitmap(complexImage);

		jpegBytes = transformJPG(complexImage, 50);
		
		//facebook Init
		mFacebook = new Facebook(APP_ID);
		mAsyncRunner = new AsyncFacebookRunner(mFacebook);
		
		// The session is restored before loginButton.init, so the login button starts in the saved
		// state.
		SessionStore.restore(mFacebook, this);
		SessionEvents.addAuthListener(new SampleAuthListener());
		SessionEvents.addLogoutListener(new SampleLogoutListener());
		loginButton.init(this,mFacebook);

		sendMessage.setOnClickListener(new View.OnClickListener() {

			// Three cases: no network ticked gives a toast, not logged in unticks the box and asks
			// for login, otherwise the upload starts.
			public void onClick(View v) {
				if (!isSelectedFacebook) {
					Toast.makeText(getApplicationContext(), "Please select Social Networking", Toast.LENGTH_SHORT).show();
				} else {
					if (!loginButton.isLoggedIn()) {
						selectFaceBook.setChecked(false);
						Toast
								.makeText(getApplicationContext(),
										"Please Login!", Toast.LENGTH_SHORT)
								.show();
					} else {
						if(isSelectedFacebook && loginButton.isLoggedIn())
						{
							sendMessage();
						}
						
					}
				}
			}
		});

		this.setContentView(absRoot);
		
		selectFaceBook.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						// isSelectedFacebook is toggled only when a network is present. Offline,
						// the network-failure dialog is shown, and its Back leaves the screen.
						if (isNetworkConnected(ComplexImage_Test.this)) {
							
								isSelectedFacebook = !isSelectedFacebook;
								if (isSelectedFacebook && !loginButton.isLoggedIn()) {
									loginButton.clickLoginButton();
								}
						} else {
							// If the progress dialog was ever created, it is cancelled here. Then the
							// network-failure dialog (id 6) is shown.
							if (progressDialog != null) {
								progressDialog.cancel();
							}
							showDialog(6);
						}
					}
				});
		
				backGame.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						backGame.setBackgroundResource(R.drawable.snsbut02);
						Intent i = new Intent();
						Bundle b = new Bundle();
						b.putString("number", "err");
						i.putExtras(b);
						// Every exit uses result code 10; "err" tells the caller nothing was
						// shared.
						ComplexImage_Test.this.setResult(10, i);
						ComplexImage_Test.this.finish();

					}
				});

	}

	@SuppressWarnings("unused")
	private byte[] transformJPG(Bitmap bitmap, int quality) {
		ByteArrayOutputStream fOut = new ByteArrayOutputStream();

		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fOut);

		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// use "fOut.toByteArray()" to get the real stream buffer

		return fOut.toByteArray();

	}

	/**
	 * The bitmap argument is not used; the body posted is jpegBytes, the JPEG built in onCreate.
	 * Any exception leaves content null, which upLoad treats as failure, and the timeout argument
	 * is 30000.
	 */
	private void postBitmap(Bitmap bitmap, String message)
			throws IOException {
		// Cleared first so that an exception from the post leaves null instead of an earlier
		// reply.
		content = null;
		try {
			// Sends the score as text, the message, the JPEG bytes and a timeout of 30000; the
			// reply body is kept for upLoad to parse.
			content = HttpMultipartRequest.Post(
					"http://upload.example/webgame/ide/empire/upload.php", ""
							+ crystalCount, message, jpegBytes, 30000);

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	// xml
	public void analyzeXml(String path) {
		myHandler = new AnalyzeXML();
		SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setNamespaceAware(true);
		try {
			SAXParser saxParser = spf.newSAXParser();
			saxParser.parse(getClass().getResourceAsStream(path), myHandler);

		} catch (Exception e) {
			e.printStackTrace();
		}
		mComplexImage.setInfoImages(myHandler.getImages());
	}

	protected void onCreateToast(int id) {

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		if (id == 1) {
			// Spinner shown while the UpLoad thread runs; Back may cancel it, but the thread keeps
			// going.
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 設置成遠型
			progressDialog.setTitle("EmpireDefence");// 設置標題
			progressDialog.setMessage("UpData...");// 設置消息內容
			progressDialog.setIcon(R.drawable.icon64);// 設置圖標
			progressDialog.setCancelable(true);// 設置進度是否可以按退鍵取消
			dialog = progressDialog;
		} else if (id == 2) {
			// Shown after both the upload and the Facebook post succeed; Back returns "success".
			dialog = new AlertDialog.Builder(this)
					.setIcon(R.drawable.icon64)
					.setTitle("Successful")
					.setMessage("Thank you for sharing!")
					.setCancelable(false)
					.setNegativeButton("Back",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									Intent i = new Intent();
									Bundle b = new Bundle();
									b.putString("number", "success");
									i.putExtras(b);
									ComplexImage_Test.this.setResult(10, i);
									ComplexImage_Test.this.finish();
								}
							}).create();

		} else if (id == 4) {
			// Shown when upLoad fails. Retry starts sendMessage again if a network is present, and
			// otherwise leaves with "err".
			dialog = new AlertDialog.Builder(this)
			.setIcon(R.drawable.icon64)
			.setTitle("Failed")
			.setMessage(isNetworkConnected(ComplexImage_Test.this)?"Sorry! Sharing is failed!":"Sorry! Sharing is failed!Please Check the network ")
			.setCancelable(false)
			.setPositiveButton("Retry",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							if (isNetworkConnected(ComplexImage_Test.this)) {
								sendMessage();
								
							} else {
								Intent i = new Intent();
								Bundle b = new Bundle();
								b.putString("number", "err");
								i.putExtras(b);
								ComplexImage_Test.this.setResult(10, i);
								ComplexImage_Test.this.finish();
							}
							
						}
					}).setNegativeButton("Back",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							Intent i = new Intent();
							Bundle b = new Bundle();
							b.putString("number", "err");
							i.putExtras(b);
							ComplexImage_Test.this.setResult(10, i);
							ComplexImage_Test.this.finish();
						}
					}).create();
		}
		
		else if (id == 5) {
			// Shown when the upload succeeded but the Facebook post did not; a retry reuses the
			// upload because isUploaded is already true.
			dialog = new AlertDialog.Builder(this)
					.setIcon(R.drawable.icon64)
					.setTitle("Failed")
					.setMessage("Sorry! Sharing is failed!")
					.setCancelable(false)
					.setPositiveButton("Retry",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									
									if(isSelectedFacebook)
									{
										sendMessage();
									}
								}
							}).setNegativeButton("Back",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// Back here stays on the screen, unticking the box so the user
									// must select Facebook again.
									selectFaceBook.setChecked(false);
									isSelectedFacebook = false;
									dialog.dismiss();
								}
							}).create();

		} else if (id == 6) {
			// Shown from the checkbox handler when no network is present; its Back leaves the
			// screen with "err".
			dialog = new AlertDialog.Builder(this)
			.setIcon(R.drawable.icon64)
			.setTitle("Network Failure")
			.setMessage("Please Check the network！")
			.setCancelable(false)
			.setNegativeButton("Back",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							
							Intent i = new Intent();
							Bundle b = new Bundle();
							b.putString("number", "err");
							i.putExtras(b);
							ComplexImage_Test.this.setResult(10, i);
							ComplexImage_Test.this.finish();
							
						}
					}).create();
		}
		return dialog;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
			// This forwards every activity result to the Facebook SDK so the login started by
			// loginButton.clickLoginButton can finish.
			mFacebook.authorizeCallback(requestCode, resultCode, data);		
	}
	
	/**
	 * Creates and styles the views without adding them; text is 18 on a 480-pixel-wide screen and
	 * 22 otherwise.
	 */
	public void iniView(Context mContext) {
		absRoot = new AbsoluteLayout(mContext);

		absRoot.setBackgroundResource(R.drawable.snsbg);
		absRoot.setFocusable(false);

		imagecrystal = new ImageView(mContext);

		score = new TextView(mContext);
		score.setTextSize(PWidth == 480 ? 18 : 22);
		score.setText("" + crystalCount);

		imagecrystal.setBackgroundResource(R.drawable.nsn_crystal);

		imageScore = new ImageView(mContext);
		imageScore.setBackgroundResource(R.drawable.snsbar);

		imageBox = new ImageView(mContext);

		messageLabel = new TextView(mContext);
		messageLabel.setText("Message:");
		messageLabel.setTextSize(PWidth == 480 ? 18 : 22);

		messageEdit = new EditText(mContext);

		butBg = new ImageView(mContext);
		butBg.setBackgroundResource(R.drawable.menu_butbar1);

		selectFaceBook = new CheckBox(mContext);
	    selectFaceBook.setText("facebook");
		

		sendMessage = new Button(mContext);
		sendMessage.setText("  Share   ");
		sendMessage.setTextColor(Color.WHITE);
		sendMessage.setBackgroundResource(R.drawable.snsbutss);

		backGame = new Button(mContext);
		backGame.setText("   Back   ");
		backGame.setTextColor(Color.WHITE);
		backGame.setBackgroundResource(R.drawable.snsbutss);
	}

	public void addView() {
		// Positions are designed for a 480x320 screen and scaled by PWidth/480 and PHeight/320.
		// Example: on 800x480, the crystal x is 800*105/480 = 175.
		absRoot.addView(imageScore, new AbsoluteLayout.LayoutParams(
				AbsoluteLayout.LayoutParams.WRAP_CONTENT, PHeight * 60 / 320,
				15, PHeight * 10 / 320));
		absRoot.addView(imagecrystal, new AbsoluteLayout.LayoutParams(
				AbsoluteLayout.LayoutParams.WRAP_CONTENT,
				AbsoluteLayout.LayoutParams.WRAP_CONTENT, PWidth * 105 / 480,
				PHeight * 10 / 320));
		absRoot.addView(score, new AbsoluteLayout.LayoutParams(
				AbsoluteLayout.LayoutParams.WRAP_CONTENT,
				AbsoluteLayout.LayoutParams.WRAP_CONTENT, PWidth * 138 / 480,
				PHeight * 15 / 320));

		// Width 2/3 and height 1/3 of PWidth, a 2:1 box; on an 800-wide screen that is 533x266.
		absRoot.addView(imageBox, new AbsoluteLayout.LayoutParams(
				PWidth * 2 / 3, PWidth * 1 / 3, PWidth * 10 / 480,
				PHeight * 65 / 320));

		absRoot.addView(messageLabel, new AbsoluteLayout.LayoutParams(
				AbsoluteLayout.LayoutParams.WRAP_CONTENT,
				AbsoluteLayout.LayoutParams.WRAP_CONTENT, PWidth * 15 / 480,
				PHeight * (321 - 91) / 320));

		absRoot.addView(messageEdit, new AbsoluteLayout.LayoutParams(
				PWidth * 285 / 480, AbsoluteLayout.LayoutParams.WRAP_CONTENT,
				PWidth * 45 / 480, PHeight * (321 - 61) / 320));

		// Button backdrop runs from the top edge down 310/320 of the height, at x = 330/480 of the
		// width.
		absRoot.addView(butBg, new AbsoluteLayout.LayoutParams(
				PWidth * 140 / 480, PHeight * 310 / 320, PWidth * 330 / 480, 0));

		absRoot.addView(selectFaceBook, new AbsoluteLayout.LayoutParams(
				AbsoluteLayout.LayoutParams.WRAP_CONTENT,
				AbsoluteLayout.LayoutParams.WRAP_CONTENT, PWidth * 349 / 480,
				PHeight * 80 / 320));

		absRoot.addView(sendMessage, new AbsoluteLayout.LayoutParams(
				AbsoluteLayout.LayoutParams.WRAP_CONTENT,
				AbsoluteLayout.LayoutParams.WRAP_CONTENT, PWidth * 350 / 480,
				PHeight * 250 / 320));

		absRoot.addView(backGame, new AbsoluteLayout.LayoutParams(
				AbsoluteLayout.LayoutParams.WRAP_CONTENT,
				AbsoluteLayout.LayoutParams.WRAP_CONTENT, PWidth * 350 / 480,
				PHeight * 30 / 320));

	}

	/**
	 * Runs on the UpLoad thread and blocks on the network. Example: the reply "ok:A;B" gives m = 2
	 * and n = 4, so pictureHttp is "A" and webHttp is "B".
	 */
	public Boolean upLoad() {
		Boolean uploaded;
		// Once one upload has succeeded, isUploaded stays true, so a retry skips the HTTP post and
		// reuses pictureHttp and webHttp from the first reply.
		if (isUploaded) {
			uploaded = true;
		} else {
			uploaded = false;

			// When complexImage is null no post is made, and the check below reads whatever
			// content already holds.
			if (complexImage != null) {
				try {

					postBitmap(complexImage, "Message"
							+ messageEdit.getText().toString());

				} catch (IOException e) {
					e.printStackTrace();
				}

			}
			int m = 0;
			int n = 0;
			boolean first = true;
			// content is null when the post threw, because postBitmap clears it first and swallows
			// the exception; that case reports failure without touching isUploaded.
			if (content != null) {
				// Success is judged by "ok" appearing anywhere in the reply body, with the URLs.
				if (content.indexOf("ok") != -1) {
					// picture URL follows the first ':', web URL follows the last ';'
					for (int i = 0; i < content.length(); i++) {

						// Only the first ':' sets m, because first turns false after it.
						if (content.charAt(i) == ':') {if(first){

							m = i;
						first = false;
						}

					}
						// n is overwritten on each ';', so it ends at the last one.
						if (content.charAt(i) == ';') {
							n = i;
						}

					}
					// a reply with no ';' after the first ':' holds no URLs, so the upload failed
					if (n <= m) {
						isUploaded = false;
						return false;
					}

					pictureHttp = content.substring(m + 1, n);

					webHttp = content.substring(n + 1, content.length());
					isUploaded = true;

					return true;
				} else {
					isUploaded = false;
					return false;
				}

			} else {
				return uploaded;
			}
		}

		return uploaded;

	}

	/**
	 * Must be called on the UI thread, because it shows dialog 1; each call starts a new UpLoad
	 * thread.
	 */
	public void sendMessage() {

		showDialog(1);


		UpLoad upload = new UpLoad("updata");
		upload.start();

	}

	/**
	 * Background worker for one share attempt; it must not touch views except through resultInfo.
	 */
	public class UpLoad extends Thread {
		public UpLoad(String name) {
			super(name);
		}

		public void run() {
			boolean isUploadFacebook = false;
			boolean isUploadWeibo = false;
			// Outcome: upload failed gives 4; upload done and Facebook post done gives 2; upload
			// done but no Facebook post gives 5.
			if (upLoad()) {
				if(isSelectedFacebook)
				{
					isUploadFacebook  = shareFacebook();
				}
				if (isUploadFacebook|| isUploadWeibo) {
					result = 2;
				} else {
					result = 5;
				}
			} else {
				Log.i("weibo", "upload...");
				result = 4;
			}

			// The spinner is cancelled before the result dialog is requested.
			if (progressDialog != null) {
				progressDialog.cancel();
			}
			// Passing the id through the handler lets showDialog run on the UI thread.
			Message msg = new Message();
			msg.what = result;
			resultInfo.sendMessage(msg);

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			Intent i = new Intent();
			Bundle b = new Bundle();
			b.putString("number", "err");
			i.putExtras(b);
			this.setResult(10, i);
			this.finish();
			return true;
		}

		return super.onKeyDown(keyCode, msg);
	}

	/**
	 * PNG is lossless, so Android ignores the quality value.
	 */
	private byte[] transformPNG(Bitmap bitmap, int quality) {
		ByteArrayOutputStream fOut = new ByteArrayOutputStream();

		bitmap.compress(Bitmap.CompressFormat.PNG, quality, fOut);

		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// use "fOut.toByteArray()" to get the real stream buffer

		return fOut.toByteArray();

	}
	
	@SuppressWarnings("unchecked")
	private boolean shareFacebook()
	{
		boolean posted = true;
		Bundle params = new Bundle();
		
		String msgVal = "EmpireDefence -- Formation";
		
		params.putString("message", msgVal);
		params.putString("link", webHttp);
		params.putString("picture", pictureHttp);
		params.putString("name", "Please Chick Download EmpireDefence");
		params.putString("caption", "crystal "+crystalCount);
		params.putString("description", messageEdit.getText().toString());
		params.putString("actions", "{\"name\": \"Demo Games\", \"link\": \"http://www.games.example\"}");
		
		try {
			 String resp = mFacebook.request("me/feed", params,"POST");
			 // getString throws JSONException when "id" is absent, which turns the result false.
			 Util.parseJson(resp).getString("id");
			 posted = true;
			} catch (FacebookError e) {
					e.printStackTrace();
					posted = false;
			} catch (FileNotFoundException e) {
					e.printStackTrace();
					posted = false;
			} catch (MalformedURLException e) {
					e.printStackTrace();
					posted = false;
			} catch (IOException e) {
					e.printStackTrace();
					posted = false;
			} catch (JSONException e) {
					e.printStackTrace();
					posted = false;
			}
		return posted;
	}
	
	/**
	 * When a dialog returns a post_id, that post is fetched in the background with
	 * WallPostRequestListener.
	 */
	public class SampleDialogListener extends BaseDialogListener {

		public void onComplete(Bundle values) {
			final String postId = values.getString("post_id");
			if (postId != null) {
				mAsyncRunner.request(postId, new WallPostRequestListener());
			}
		}
	}
	
	/**
	 * Registered in onCreate; both callbacks do nothing.
	 */
	public  class SampleAuthListener implements SessionEvents.AuthListener {

		public void onAuthSucceed() {
	

		}

		public void onAuthFail(String error) {
			
		}
	}

	public class SampleRequestListener extends BaseRequestListener {

		/**
		 * Reads "name" from the response; parse errors are ignored.
		 */
		public void onComplete(final String response, final Object state) {
			
				JSONObject json;
				try {
					json = Util.parseJson(response);
					final String name = json.getString("name");
					ComplexImage_Test.this.runOnUiThread(new Runnable()
					{
						public void run()
						{
						
						}
					});
				} catch (JSONException e) {

				} catch (FacebookError e) {

				}
					
		}
	}
	
	public class SampleLogoutListener implements SessionEvents.LogoutListener {

		public void onLogoutBegin() {
			
		}

		public void onLogoutFinish() {
		
		}
	}
	
	public class SampleUploadListener extends BaseRequestListener {

		public void onComplete(final String response, final Object state) {
			JSONObject json;
			try {
				json = Util.parseJson(response);
				final String src = json.getString("src");
				ComplexImage_Test.this.runOnUiThread(new Runnable()
				{
					public void run()
					{
						
					}
				});
			} catch (JSONException e) {
			} catch (FacebookError e) {
			}
		}

	}
	
	public class WallPostRequestListener extends BaseRequestListener {

		/**
		 * If parsing fails, message keeps "<empty>".
		 */
		public void onComplete(final String response, final Object state) {
			
			// process the response here: (executed in background thread)

			String message = "<empty>";
			try {
				JSONObject json = Util.parseJson(response);
				message = json.getString("message");
			} catch (JSONException e) {

			} catch (FacebookError e) {

			}

			final String text = "Your Wall Post: " + message;
			ComplexImage_Test.this.runOnUiThread(new Runnable()
			{
				public void run()
				{
					
				}
			});
			
		}
	}

	public class WallPostDeleteListener extends BaseRequestListener {

		public void onComplete(final String response, final Object state) {
			// Acts only when the response is exactly "true".
			if (response.equals("true")) {
				ComplexImage_Test.this.runOnUiThread(new Runnable()
				{
					public void run()
					{
					
					}
				});
			}
		}

	}
	
	/**
	 * Returns false when there is no active network; otherwise reports whether that network is
	 * available.
	 */
	public static boolean isNetworkConnected(Context context) {  
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
        NetworkInfo network = cm.getActiveNetworkInfo();  
        if (network != null) {  
            return network.isAvailable();  
        }  
        return false;
    } 
}
