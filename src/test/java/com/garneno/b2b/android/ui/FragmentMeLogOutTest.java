/*
 * Logs out from the Me tab and back in as another account. The same ActivityMain comes back on the
 * home tab, and the Me tab's user stays empty until the tab is opened again.
 */
package com.garneno.b2b.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.AppHost;
import com.garneno.b2b.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentMeLogOutTest {

	@Test
	public void logsOutClearsTheTabsAndLogsInAgain() {
		AppHost.backend();
		AppHost host = new AppHost();
		ActivityMain main = host.logIn();
		View me = main.findViewById(R.id.frame_me);
		View meTab = main.findViewById(R.id.home_footer_linearlayout).findViewWithTag(3);
		meTab.performClick();
		host.until("the user", () -> MeData.text(me, R.id.userRealName).length() > 0);
		main.findViewById(R.id.personel_logout_but).performClick();
		host.waitFor(ActivityLogin.class);
		assertFalse(AppContext.getInstance().isLogin());

		assertSame(main, host.logInAgain("anhui", "123456", 1));
		assertEquals(View.VISIBLE, main.findViewById(R.id.frame_home).getVisibility());
		// Empty right after the login, because the new user is loaded only once the Me tab is
		// tapped.
		assertEquals("", MeData.text(me, R.id.userRealName));
		meTab.performClick();
		host.until("the new user", () -> "芜湖康民诊所（演示）".equals(MeData.text(me, R.id.userRealName)));
		assertEquals("300", MeData.text(me, R.id.userCoin));
	}
}
