/*
 * A GL renderer that drives the game through Aaa. On surface creation it allocates the input array
 * once, resets the event counter and calls initGame. On resize it passes the new size on. Each
 * frame calls gameRender with the input array and stops rendering once it returns false. Between
 * frames the elapsed milliseconds go to the sound manager. The context field must be set before
 * the surface is created.
 */
package peldelin.defence.lite.en;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class SpriteRenderer implements GLSurfaceView.Renderer {
	Aaa app;
	Context context;
	
	int[] input = null;
	int input_num_sum;
	
	long oldTime = 0;
	int fps = 0;
	
	float uScale = 0;
	float uMoveCenterX = 0;
	float uMoveCenterY = 0;
	
	boolean bAdjusted = false;
	boolean bTest = false;
	
	boolean bExit = false;//set once the game has asked to quit, so it is not rendered again

	int frameCount = 0;
	
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		if(input == null)
		{
			// 128*10 gives 1280 slots, and the view writes only indices 0 to 12. The array is kept
			// when the surface is recreated.
			input = new int[128*10];
		}
		input_num_sum = 0;
		app = (Aaa) context;
		
		Log.e( "err", "Created start");
		app.initGame(app.apkFilePath);
	    Log.e( "err", "Created end");
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		Log.e( "err", "changed start");
		app.resizeScreen(width, height);
	    Log.e( "err", "changed end");
	}
	
	public SpriteRenderer() {
		
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// Wraps frameCount through 0 to 99.
		if(++frameCount == 100)
		{
			frameCount = 0;
		}
		
		if(!bExit)
		{
			if(!app.gameRender(input))
			{
				android.os.Process.killProcess(android.os.Process.myPid());
				app.finish();
				bExit = true;
			}
		}
		
		// With frames at 1000 and 1016 ms this gives 16. On the first frame oldTime is 0, so the
		// result is the whole current epoch time.
		long time = System.currentTimeMillis() - oldTime;
		app.smSfxManager.listener(time);
		oldTime = System.currentTimeMillis();
	}
	
	/**
	 * Counts calls inside a one-second window, then logs and resets. It shares oldTime with
	 * onDrawFrame.
	 */
	public void Fps()
	{
		long currentTime = System.currentTimeMillis();
		long durT = currentTime - oldTime;
		if(durT < 1000)
		{
			fps++;
		}
		else
		{
			Log.i("trace", "fps = "+fps);
			fps = 0;
			oldTime = System.currentTimeMillis();
		}
	}
	
	public void Destroy() {}
}
