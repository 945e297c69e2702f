/*
 * Builds a vertical form in code that receives an int array under "map" and offers two exits:
 * return the typed text to the caller, or forward the same array to ComplexImage_Test. onCreate
 * reads the array before the buttons exist, and the share button reuses it later.
 */
package peldelin.defence.lite.en;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import jalratec.share.ComplexImage_Test;

public class ShareActivity extends Activity{
	LinearLayout lin;
	TextView text;
	EditText edit;
	Button share;
	Button but;
Context mContext;
int[] arr;
	public void onCreate(Bundle mBundle){
		super.onCreate(mBundle);
		mContext=this;
		Intent intent = getIntent();//得到intent对象
		// If the launching intent has no extras this throws; if "map" is missing, arr is null and
		// the length read fails.
		arr=intent.getExtras().getIntArray("map");
	 //用得到的intent对象调用getExtras()取出set进去的值
		  int size=arr.length;
		  Log.i("test","size = "+ size);
		lin=new LinearLayout(this);
		lin.setOrientation(LinearLayout.VERTICAL);
		text =new TextView(mContext);
		text.setText("Please enter date");
		edit=new EditText(mContext);
		edit.setWidth(100);
		but=new Button(mContext);
		but.setText("back data");
		but.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent i=new Intent();
				Bundle b=new Bundle();
				b.putString("number", edit.getEditableText().toString());
				i.putExtras(b);
				// The caller's onActivityResult gets result code 10, with the typed text under
				// "number".
				setResult(10,i);
				((Activity)mContext).finish();
				
			}
			
		});
		share=new Button(mContext);
		share.setText("Share Image");
		share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(mContext, ComplexImage_Test .class);
				 Bundle mBundle = new Bundle();
				 // The array from onCreate goes on unchanged, under the same key.
				 mBundle.putIntArray("map", arr);
					  mIntent.putExtras(mBundle);
					startActivity(mIntent);								
			}
		});
		lin.addView(text);
		lin.addView(edit);
		lin.addView(but);
		lin.addView(share);
		// Views appear in the order they were added: prompt, input, back button, share button.
		setContentView(lin);

	}

}
