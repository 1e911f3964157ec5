/*
 * Checks the back button on the login and main screens. Each raises a confirm dialog, and cancel
 * keeps the screen. Confirming on the main screen stops the service, leaves no OnLoadListener
 * managers, logs out, sends a home intent, and leaves no activities.
 */
package com.garneno.b2b.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.AppHost;
import com.garneno.b2b.android.R;
import com.garneno.b2b.android.manager.OnLoadListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {

	@Test
	public void backOnTheLoginAndMainScreensAsksFirstThenEndsTheAppAndLogsOut() {
		AppHost.backend();
		AppHost host = new AppHost();
		host.launch();
		ActivityLogin login = host.waitFor(ActivityLogin.class);
		// Both the down and the up event are sent, as a real key press delivers them.
		login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		ShadowDialog.getLatestDialog().findViewById(R.id.cancelButton).performClick();
		host.settle();
		assertSame(login, host.top());
		ActivityMain main = host.logInAgain("demo", "123456", 0);
		main.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.cancelButton).performClick();
		host.settle();
		assertSame(main, host.top());
		assertTrue(AppContext.getInstance().isLogin());

		// The second back press is confirmed with okButton; the settle after it lets the shutdown
		// run before the checks.
		main.onBackPressed();
		Dialog exit = ShadowDialog.getLatestDialog();
		exit.findViewById(R.id.okButton).performClick();
		host.settle();
		assertTrue(host.log.toString(), host.log.contains("stop service .service.Jztb2bService"));
		assertTrue(AppContext.getInstance().getManagers(OnLoadListener.class).isEmpty()); // closed
		assertFalse(AppContext.getInstance().isLogin());
		assertTrue(host.outside().get(0).hasCategory(Intent.CATEGORY_HOME));
		assertEquals(0, host.activities().size());
	}
}
