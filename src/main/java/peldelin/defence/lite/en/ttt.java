/*
 * An activity that only runs the base onCreate and sets no content.
 */
package peldelin.defence.lite.en;

import android.app.Activity;
import android.os.Bundle;

public class ttt extends Activity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
