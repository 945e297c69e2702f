/*
 * Full-screen activity with three image buttons: back closes it, one opens the Paypal activity for
 * a result, and one shows the Tapjoy offer wall. When Tapjoy reports earned points, the same
 * amount is spent straight away. The spend response is posted to myHandler, which shows a toast
 * and passes the amount to Aaa.GetInstance().paypalComplete. Destroying the activity calls
 * paypalComplete(-1). Button backgrounds darken while pressed or focused and reset afterwards.
 */
package peldelin.defence.lite.en;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;

public class GetCrystal extends Activity implements View.OnClickListener, TapjoyNotifier,  TapjoyEarnedPointsNotifier, TapjoySpendPointsNotifier{
	
	ImageButton m_btBack;
	ImageButton m_btTapjoy;
	ImageButton m_btPaypal;
	
	/**
	 * Amount from the last earnedTapPoints callback; it is both spent and reported, so the toast
	 * shows the earned amount, not pointTotal.
	 */
	int m_uSpendCrystal = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	    		WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    setContentView(R.layout.getcrystal);
	    
	    Log.i("devlog", "---gg--------------------");

	    
	    m_btTapjoy = (ImageButton)findViewById(R.id.tapjoy);
	    m_btTapjoy.setOnClickListener(this);
	    m_btTapjoy.setBackgroundResource(R.drawable.earn);
	    setButtonFocusChanged(m_btTapjoy);
	    
	    m_btPaypal = (ImageButton)findViewById(R.id.btpaypal);
	    m_btPaypal.setOnClickListener(this);
	    m_btPaypal.setBackgroundResource(R.drawable.papal);
	    setButtonFocusChanged(m_btPaypal);
	    
	    m_btBack = (ImageButton)findViewById(R.id.back);
	    m_btBack.setOnClickListener(this);
	    setButtonFocusChanged(m_btBack);
	    
	    Tapjoy.InitTapjoy(this);
	    
	}
	@Override
	public void onClick(View v)
	{
		if (v == m_btBack)
		{
			finish();
		}
		else if (v == m_btPaypal)
		{
			Log.e("err", "paypal");
			Intent myIntent = new Intent(GetCrystal.this, Paypal.class); 
			GetCrystal.this.startActivityForResult(myIntent, 100);
			
		}
		else if (v == m_btTapjoy)
		{
			Log.e("err", "m_btTapjoy");
			TapjoyConnect.getTapjoyConnectInstance().showOffers();
		}
	}
	
	/**
	 * Shared by all buttons: a touch down or focus gain darkens the background, and a touch up or
	 * focus loss resets it.
	 */
	public static final void setButtonFocusChanged(View inView) {
		inView.setOnTouchListener(buttonOnTouchListener);
		inView.setOnFocusChangeListener(buttonOnFocusChangeListener);
	}

	public static final View.OnFocusChangeListener buttonOnFocusChangeListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				// LightingColorFilter multiplies each RGB channel by 0x99 out of 0xff, about 60%,
				// and adds nothing.
				v.getBackground().setColorFilter(new LightingColorFilter(0xff999999, 0xff000000));
				v.setBackgroundDrawable(v.getBackground());
			} else {
				// BT_NOT_SELECTED is the identity color matrix, so this restores the original
				// colors.
				v.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_NOT_SELECTED));
				v.setBackgroundDrawable(v.getBackground());
			}
		}
	};

	public static final View.OnTouchListener buttonOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				v.getBackground().setColorFilter(new LightingColorFilter(0xff999999, 0xff000000));
				v.setBackgroundDrawable(v.getBackground());
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				v.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_NOT_SELECTED));
				v.setBackgroundDrawable(v.getBackground());
			}
			// Returning false lets the click listener still receive the touch.
			return false;
		}
	};
	
	/**
	 * Identity matrix plus an offset of 4 added to each of R, G, B and A.
	 */
	public static final float[] BT_SELECTED =
		new float[] {	1,0,0,0,4,
						0,1,0,0,4,
						0,0,1,0,4,
						0,0,0,1,4 };

	public static final float[] BT_NOT_SELECTED =
		new float[] {	1,0,0,0,0,
						0,1,0,0,0,
						0,0,1,0,0,
						0,0,0,1,0 };
	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {

	}
	@Override
	public void getUpdatePointsFailed(String error) {
	}
	@Override
	public void earnedTapPoints(int amount) {
		// Earned points are spent at once; the spend response then triggers the toast and the
		// crystal grant.
		m_uSpendCrystal = amount;
		TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(m_uSpendCrystal, this); 
	}
	@Override
	public void getSpendPointsResponse(String currencyName, int pointTotal) {
		Log.e("spend total = ", "spend point total = "+pointTotal);
		Message msg = new Message();
		// what = 4 is the only code myHandler acts on; the toast and grant run in the handler,
		// which is bound to the thread that created this activity.
		msg.what = 4;
		myHandler.sendMessage(msg);
	}
	
	@Override
	public void getSpendPointsResponseFailed(String error) {
	}
	
	Handler myHandler = new Handler() {  
        public void handleMessage(Message msg)   
        {
			if (msg.what == 4)
			{
				String txt = "you've earned  " + m_uSpendCrystal + " crystals from tapjoy";
				Log.e("txt",txt);
				Toast.makeText(GetCrystal.this, txt, Toast.LENGTH_LONG).show();
				
				Aaa.GetInstance().paypalComplete(m_uSpendCrystal);
			}

		}
	};
	
	protected void onDestroy() {
	      super.onDestroy();
	      // Sends -1 on every destroy, including after a grant already made from myHandler.
	      Aaa.GetInstance().paypalComplete(-1);
	}
}
