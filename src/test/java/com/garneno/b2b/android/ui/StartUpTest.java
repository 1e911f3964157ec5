/*
 * Checks a first launch, then two back presses on the login screen. Before launch, the app context
 * already has the keyword history registered as a load listener, and the account table is empty.
 * Launch shows the version on the splash, starts the service, finishes the splash and opens login.
 * On login, back asks first: cancel keeps the screen, and OK ends every activity and stops the
 * service.
 */
package com.garneno.b2b.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.KeyEvent;
import android.widget.TextView;

import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.AppHost;
import com.garneno.b2b.android.R;
import com.garneno.b2b.android.data.AccountTable;
import com.garneno.b2b.android.manager.HistoryKeywordManager;
import com.garneno.b2b.android.manager.OnLoadListener;
import com.garneno.support.common.ConfigUtils;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

	@Test
	public void theSplashLoadsTheAppThenTheLoginScreenWhereBackAsksBeforeEndingIt() {
		AppContext app = AppContext.getInstance();
		assertTrue(app.getManagers(OnLoadListener.class).contains(HistoryKeywordManager.getInstance()));
		// With no saved account there is nothing to log in with, so launch is expected to end on
		// the login screen.
		try (Cursor accounts = AccountTable.getInstance().list()) {
			assertEquals(0, accounts.getCount());
		}

		AppHost.backend();
		AppHost host = new AppHost();
		// A one-element array lets the onScreen lambda record the version text the splash shows
		// before it finishes.
		String[] version = new String[1];
		host.onScreen = s -> {
			if (s instanceof ActivityStart)
				version[0] = ((TextView) s.findViewById(R.id.showAppVersionTxt)).getText().toString();
		};
		host.launch();
		ActivityLogin login = host.waitFor(ActivityLogin.class);
		host.settle();
		assertEquals("安卓app" + ConfigUtils.VERSIONNAME + "版本", version[0]);
		assertEquals(Arrays.asList("ActivityMain", "ActivityStart", "start service .service.Jztb2bService",
				"finish ActivityStart", "ActivityLogin"), host.log);
		assertTrue(app.isInitialized());
		assertFalse(app.isLogin());

		login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Cancel in the confirm dialog must leave login as the top screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.cancelButton).performClick();
		host.settle();
		assertSame(login, host.top());
		login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// OK ends the app: no activity is left, and the log must contain the service stop. The
		// message gives the whole log if it doesn't.
		ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
		host.settle();
		assertEquals(0, host.activities().size());
		assertTrue(host.log.toString(), host.log.contains("stop service .service.Jztb2bService"));
	}
}
