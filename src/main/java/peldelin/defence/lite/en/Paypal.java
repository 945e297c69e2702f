package peldelin.defence.lite.en;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.paypal.android.MEP.CheckoutButton;
import com.paypal.android.MEP.PayPal;
import com.paypal.android.MEP.PayPalPayment;

import java.math.BigDecimal;

/**
 * Offers three crystal packs at 0.99, 1.99 and 2.99 USD. The index of a paid pack, or -1, is
 * passed to paypalComplete when the screen closes.
 */
public class Paypal extends Activity implements View.OnClickListener{
	
	ImageButton m_btBack;
	TextView textView;
	ImageView imageView0,imageView1,imageView2;
	protected static final int INITIALIZE_SUCCESS = 0;
	protected static final int INITIALIZE_FAILURE = 1;

	private static final String appID = "YOUR_PAYPAL_APP_ID";
	private static final int server = 1;
	/**
	 * Request code matched in onActivityResult. The screen ignores results carrying any other
	 * code.
	 */
	private static final int request = 1;

	final String Comp = "Acme Games";
	final String money0 = "0.99";
	final String money1 = "1.99";
	final String money2 = "2.99";
	final String description = "Empire Defense Crystal";
	final String RecvMail = "merchant@shop.example";

	CheckoutButton paypalBt0,paypalBt1,paypalBt2;
	
	/**
	 * m_uMoney holds the index, 0 to 2, of the last checkout started. m_uPayMoney takes that index
	 * only on a successful result, and stays -1 otherwise.
	 */
	int m_uMoney = -1;
	int m_uPayMoney = -1;
	
	LinearLayout layout0,layout1,layout2;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    // Library setup runs off the UI thread, and its outcome is posted to hRefresh.
	    Thread libraryInitializationThread = new Thread() {
			public void run() {
				initLibrary();
				if (PayPal.getInstance().isLibraryInitialized()) {
					// hRefresh runs on the main looper, so setupButtons cannot run before onCreate
					// has found the views below.
					hRefresh.sendEmptyMessage(INITIALIZE_SUCCESS);
				} else {
					hRefresh.sendEmptyMessage(INITIALIZE_FAILURE);
				}
			}
		}; libraryInitializationThread.start();
	    
	    setContentView(R.layout.paypal);
	    layout0 = (LinearLayout) findViewById(R.id.linerLayout0);
	    layout1 = (LinearLayout) findViewById(R.id.linerLayout1);
	    layout2 = (LinearLayout) findViewById(R.id.linerLayout2);
	    textView = (TextView) findViewById(R.id.text0);
	    
	    m_btBack = (ImageButton)findViewById(R.id.back);
	    m_btBack.setOnClickListener(this);
	    // Back stays hidden until setup has either succeeded or failed.
	    m_btBack.setVisibility(View.GONE);
	    setButtonFocusChanged(m_btBack);
	    
	    imageView0 = (ImageView)findViewById(R.id.image0);
	    imageView1 = (ImageView)findViewById(R.id.image1);
	    imageView2 = (ImageView)findViewById(R.id.image2);
	    
	    // The pack images appear only once the checkout buttons exist.
	    imageView0.setVisibility(View.GONE);
	    imageView1.setVisibility(View.GONE);
	    imageView2.setVisibility(View.GONE);
	}
	
	private void initLibrary() {
		PayPal pp = PayPal.getInstance();
		// Setup runs only while no instance exists. A later visit reuses it with the settings made
		// here.
		if (pp == null) {

			// initialize the library for a production or sandbox environment
			pp = PayPal.initWithAppID(this, appID, server);
			
			// sets the language for the library
			pp.setLanguage("en_US");

			// sets who pays any transaction fees : FEEPAYER_SENDER,
			// FEEPAYER_PRIMARYRECEIVER, FEEPAYER_EACHRECEIVER,
			// FEEPAYER_SECONDARYONLY
			pp.setFeesPayer(0);

			// true = transaction requires shipping
			pp.setShippingEnabled(false);
			
			// dynamic amount update enabled : true = enable, false = disable
			pp.setDynamicAmountCalculationEnabled(false);
		}
	}

	/**
	 * Created during construction on the main thread, so handleMessage runs there and may touch
	 * views.
	 */
	Handler hRefresh = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case INITIALIZE_SUCCESS:
				setupButtons();
				break;
			case INITIALIZE_FAILURE:
				showFailure();
				break;
			}
		}
	};

	public void showFailure() {
		textView.setText("Could not initialize the PayPal.");
		// After a failed setup, Back is the only way off this screen.
		m_btBack.setVisibility(View.VISIBLE);
	}

	public void setupButtons() {
		PayPal pp = PayPal.getInstance();
		
		textView.setVisibility(View.GONE);
		imageView0.setVisibility(View.VISIBLE);
		imageView1.setVisibility(View.VISIBLE);
		imageView2.setVisibility(View.VISIBLE);
		m_btBack.setVisibility(View.VISIBLE);

		// Each pack gets its own button. onClick tells them apart by identity.
		paypalBt0 = pp.getCheckoutButton(this, 1, 0);
		paypalBt0.setOnClickListener(this);
		layout0.addView(paypalBt0);

		paypalBt1 = pp.getCheckoutButton(this, 1, 0);
		paypalBt1.setOnClickListener(this);
		layout1.addView(paypalBt1);
		
		paypalBt2 = pp.getCheckoutButton(this, 1, 0);
		paypalBt2.setOnClickListener(this);
		layout2.addView(paypalBt2);
	}
	
	/**
	 * The three payment builders differ only in subtotal.
	 */
	private PayPalPayment payment0() {
		// Create a basic PayPal payment
		PayPalPayment payment = new PayPalPayment();

		// Sets the currency type for this payment.
		// Set the currency type to USD
		payment.setCurrencyType("USD");

		// sets the recipient for the payment. This can also be a phone number.
		payment.setRecipient(RecvMail);

		// sets the subTotal for the payment.
		payment.setSubtotal(new BigDecimal(money0));

		// Sets the payment type. This can be PAYMENT_TYPE_GOODS,
		// PAYMENT_TYPE_SERVICE, PAYMENT_TYPE_PERSONAL, or
		// PAYMENT_TYPE_NONE.
		payment.setPaymentType(3);

		// sets the Merchant Name. This is the name of your Company or
		// Organization.
		payment.setMerchantName(Comp);

		// Sets the description for the payment.
		payment.setDescription(description);

		// Sets the ID of the payment.
		payment.setCustomID("8873482296");

		return payment;
	}
	
	private PayPalPayment payment1() {
		// Create a basic PayPal payment
		PayPalPayment payment = new PayPalPayment();

		// Sets the currency type for this payment.
		// Set the currency type to USD
		payment.setCurrencyType("USD");

		// sets the recipient for the payment. This can also be a phone number.
		payment.setRecipient(RecvMail);

		// sets the subTotal for the payment.
		payment.setSubtotal(new BigDecimal(money1));

		// Sets the payment type. This can be PAYMENT_TYPE_GOODS,
		// PAYMENT_TYPE_SERVICE, PAYMENT_TYPE_PERSONAL, or
		// PAYMENT_TYPE_NONE.
		payment.setPaymentType(3);

		// sets the Merchant Name. This is the name of your Company or
		// Organization.
		payment.setMerchantName(Comp);

		// Sets the description for the payment.
		payment.setDescription(description);

		// Sets the ID of the payment.
		payment.setCustomID("8873482296");

		return payment;
	}
	
	private PayPalPayment payment2() {
		// Create a basic PayPal payment
		PayPalPayment payment = new PayPalPayment();

		// Sets the currency type for this payment.
		// Set the currency type to USD
		payment.setCurrencyType("USD");

		// sets the recipient for the payment. This can also be a phone number.
		payment.setRecipient(RecvMail);

		// sets the subTotal for the payment.
		payment.setSubtotal(new BigDecimal(money2));

		// Sets the payment type. This can be PAYMENT_TYPE_GOODS,
		// PAYMENT_TYPE_SERVICE, PAYMENT_TYPE_PERSONAL, or
		// PAYMENT_TYPE_NONE.
		payment.setPaymentType(3);

		// sets the Merchant Name. This is the name of your Company or
		// Organization.
		payment.setMerchantName(Comp);

		// Sets the description for the payment.
		payment.setDescription(description);

		// Sets the ID of the payment.
		payment.setCustomID("8873482296");

		return payment;
	}
	
	public static final void setButtonFocusChanged(View inView) {
		inView.setOnTouchListener(buttonOnTouchListener);
		inView.setOnFocusChangeListener(buttonOnFocusChangeListener);
	}

	public static final View.OnFocusChangeListener buttonOnFocusChangeListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				v.getBackground().setColorFilter(new LightingColorFilter(0xff999999, 0xff000000));
				v.setBackgroundDrawable(v.getBackground());
			} else {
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
			return false;
		}
	};
	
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
	
	/**
	 * Back and the three checkout buttons share this handler.
	 */
	public void onClick(View v) {
		if (v == paypalBt0) {
			PayPalPayment payment = payment0();
			// Provides a PayPalResultDelegate object to process
			// the result of the transaction depending on
			// if request is successful, canceled, or fails
			ResultDelegate resultDelegate = new ResultDelegate();
			// Gets an Intent that can be started to display
			// the checkout dialog
			Intent checkoutIntent = PayPal.getInstance().checkout(payment, this,
					resultDelegate);
			startActivityForResult(checkoutIntent, request);
			// Recorded as soon as checkout starts. The outcome arrives later in onActivityResult.
			m_uMoney = 0;

		} 
		else if (v == paypalBt1) {
			// Create a basic PayPal payment
			PayPalPayment payment = payment1();
			// Provides a PayPalResultDelegate object to process
			// the result of the transaction depending on
			// if request is successful, canceled, or fails
			ResultDelegate resultDelegate = new ResultDelegate();
			// Gets an Intent that can be started to display
			// the checkout dialog
			Intent checkoutIntent = PayPal.getInstance().checkout(payment, this,resultDelegate);
			startActivityForResult(checkoutIntent, request);
			m_uMoney = 1;
		}
		else if (v == paypalBt2) {
			// Create a basic PayPal payment
			PayPalPayment payment = payment2();
			// Provides a PayPalResultDelegate object to process
			// the result of the transaction depending on
			// if request is successful, canceled, or fails
			ResultDelegate resultDelegate = new ResultDelegate();
			// Gets an Intent that can be started to display
			// the checkout dialog
			Intent checkoutIntent = PayPal.getInstance().checkout(payment, this,resultDelegate);
			startActivityForResult(checkoutIntent, request);
			m_uMoney = 2;
		}
		else if (v == m_btBack)
		{
			finish();
		}
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent resultIntent) {
		// The buttons exist here, since checkout can start only from them. They are refreshed
		// before the result is handled.
		if (requestCode == request) {
			// Update the state of the PayPal Standard Checkout button
			// in case something has changed. i.e diabling it!
			paypalBt0.updateButton();
			paypalBt1.updateButton();
			paypalBt2.updateButton();
			switch(resultCode) {
			case Activity.RESULT_OK:
				if(Aaa.GetInstance()!=null)
				{
					// Skipped when no instance exists, but the pack index is still recorded below.
					Aaa.GetInstance().updateData(28, 1);
					Aaa.GetInstance().writeDataToFile();
				}
				
				// Only a successful checkout sets the reported pack. A cancel leaves it at -1 and
				// keeps the screen open.
				m_uPayMoney = m_uMoney;
				finish();
				break;
			case Activity.RESULT_CANCELED:

				break;
			}
		}
	}
	
	protected void onDestroy() {
	      super.onDestroy();
	      // Reports -1 unless a checkout succeeded, however the screen is closed.
	      Aaa.GetInstance().paypalComplete(m_uPayMoney);
	}
}
