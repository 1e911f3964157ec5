package com.garneno.b2b.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.AppHost;
import com.garneno.b2b.android.R;
import com.garneno.b2b.android.URLs;
import com.garneno.support.httpclient.JztHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SessionExpiryTest {

	@Test
	public void aMemberRequestAnswered302LeadsToTheLoginScreenAndLoggingInAgainGoesOn() {
		AppHost.backend();
		AppHost host = new AppHost();
		ActivityMain main = host.logInRemembered();
		// The session ends on the server; the app still holds its cookie.
		JztHttpClient.http_get(null, URLs.USER_LOGIN_OUT);
		main.findViewById(R.id.home_footer_linearlayout).findViewWithTag(3).performClick();
		ActivityLogin login = host.waitFor(ActivityLogin.class);
		assertEquals(main.getString(R.string.session_expires), ShadowToast.getTextOfLatestToast());
		assertFalse(AppContext.getInstance().isLogin());
		// Logging in again (the remembered account fills the fields) goes on where it was.
		login.findViewById(R.id.login_btn_login).performClick();
		host.waitFor(ActivityMain.class);
		assertTrue(AppContext.getInstance().isLogin());
	}
}
