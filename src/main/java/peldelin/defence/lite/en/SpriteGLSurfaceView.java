/*
 * A GL surface view that builds a SpriteRenderer, gives it the context, and passes touch and key
 * input to it by writing straight into the renderer's public fields. Each touch phase stores a
 * flag plus x and y at its own fixed slots of the renderer's input array and bumps input_num_sum.
 * D-pad keys set move offsets or a scale factor instead. The constructor needs its context to be
 * an Aaa.
 */
package peldelin.defence.lite.en;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

class SpriteGLSurfaceView extends GLSurfaceView {

	SpriteRenderer mRenderer;
	
	Aaa app;
	public SpriteGLSurfaceView(Context context, AttributeSet attr) {
		super(context, attr);
		mRenderer = new SpriteRenderer();
		setEGLConfigChooser(null);
		
		// Set before setRenderer so the context is in place when onSurfaceCreated casts it to Aaa.
		mRenderer.context = context;

		Log.e( "ok", "surfaceView create" );
		setRenderer(mRenderer);
		
		setFocusable(true);
		setKeepScreenOn(true);

		// Throws ClassCastException unless the hosting context is an Aaa.
		app = (Aaa) context;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float posX=event.getX();
		float posY=event.getY();
		switch(event.getAction()){
		case MotionEvent.ACTION_MOVE:
			// The input array stays null until onSurfaceCreated allocates it, so touches arriving
			// earlier are dropped.
			if(mRenderer.input!=null)
			{
				mRenderer.input[5]= 1;
				mRenderer.input[6]=(int)posX;
				mRenderer.input[7]=(int)posY;
				mRenderer.input_num_sum++;
			}
			break;
		case MotionEvent.ACTION_DOWN:
			if(mRenderer.input!=null){
				mRenderer.input[0]= 1;
				mRenderer.input[1]=(int)posX;
				mRenderer.input[2]=(int)posY;
				mRenderer.input_num_sum++;
			}
			break;
		case MotionEvent.ACTION_UP:
			if(mRenderer.input!=null){
				mRenderer.input[10]= 1;
				mRenderer.input[11]=(int)posX;
				mRenderer.input[12]=(int)posY;
				mRenderer.input_num_sum++;
			}
			break;
		default: 
			break;		
		}	
		// Every touch is reported as consumed, including unhandled actions.
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// Cleared on every key press, even for keys not handled below.
		mRenderer.bAdjusted = false;
		switch(keyCode)
		{
		case KeyEvent.KEYCODE_DPAD_LEFT:
			mRenderer.uMoveCenterX = -50;
			mRenderer.uMoveCenterY = 0;
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			mRenderer.uMoveCenterX = 50;
			mRenderer.uMoveCenterY = 0;
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			Log.i("trace", "up!");
			// Up and down return true, consuming the key; left and right fall through to super.
			mRenderer.uScale = 1.1f;
			return true;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			mRenderer.uScale = 0.9f;
			return true;
		default:
			break;
		}
		
		return super.onKeyDown(keyCode, msg);
	}
}
