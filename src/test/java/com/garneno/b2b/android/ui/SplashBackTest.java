/*
 * Presses back on the splash screen through the onScreen hook, which runs as each screen appears.
 * This expects the splash to finish and the task to move to back, with no further screen started.
 */
package com.garneno.b2b.android.ui;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import com.garneno.b2b.android.AppHost;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashBackTest {

	@Test
	public void backOnTheSplashLeavesTheApp() {
		AppHost.backend();
		AppHost host = new AppHost();
		host.onScreen = s -> {
			if (s instanceof ActivityStart)
				s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		};
		host.launch();
		// The host's log records starts, finishes and task moves in order, so the whole sequence
		// is compared at once.
		assertEquals(Arrays.asList("ActivityMain", "ActivityStart", "finish ActivityStart", "task to back"), host.log);
	}
}
