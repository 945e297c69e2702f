/*
 * Opens ShareActivity under Robolectric with a map array in its Intent, checks that clicking but
 * finishes it with result code 10 and the typed number, or an empty string when nothing was typed,
 * and checks that clicking share starts ComplexImage_Test with the same map.
 */
package peldelin.defence.lite.en;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import jalratec.share.ComplexImage_Test;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

	/**
	 * Runs setup on the built activity, so the returned screen has been created, started and
	 * resumed.
	 */
	static ShareActivity open(int[] map) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("map", map);
		return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
	}

	@Test
	public void backReturnsTheTypedTextAndShareImageOpensTheMap() {
		// One nonzero cell among 286, so the array check below fails if the map is not passed on
		// intact.
		int[] map = new int[286];
		map[23] = 1;
		ShareActivity share = open(map);
		share.edit.setText("42");
		share.but.performClick();
		assertTrue(share.isFinishing());
		assertEquals(10, shadowOf(share).getResultCode());
		assertEquals("42", shadowOf(share).getResultIntent().getStringExtra("number"));

		// A fresh screen whose text was never set.
		ShareActivity empty = open(map);
		empty.but.performClick();
		assertEquals("", shadowOf(empty).getResultIntent().getStringExtra("number"));

		empty.share.performClick();
		Intent image = shadowOf(empty).getNextStartedActivity();
		assertEquals(ComplexImage_Test.class.getName(), image.getComponent().getClassName());
		assertArrayEquals(map, image.getIntArrayExtra("map"));
		// Building the image screen from that Intent fails the test if it cannot be set up.
		Robolectric.buildActivity(ComplexImage_Test.class, image).setup();
	}
}
