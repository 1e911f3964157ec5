package com.garneno.b2b.android;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.garneno.b2b.android.ui.ActivityLoadBranch;
import com.garneno.b2b.android.ui.ActivityLogin;
import com.garneno.b2b.android.ui.ActivityMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): the backend stand-in, then the app as Android would start it,
 * printing each screen reached and saving a picture of it under target/screens/. Without an
 * account it stops at the login screen; with -Daccount and -Dpassword it logs in on the first
 * branch through the login screen's own fields and goes on to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	private int shown;

	@Test
	public void start() throws Exception {
		System.out.println("backend stand-in on port " + AppHost.backend().getPort());
		AppHost.warmNativeGraphics();
		AppHost host = new AppHost();
		host.onScreen = this::show;
		host.launch();
		ActivityLogin login = host.waitFor(ActivityLogin.class);
		String account = System.getProperty("account");
		if (account == null)
			return;
		login.findViewById(R.id.login_brunch).performClick();
		final ActivityLoadBranch branches = host.waitFor(ActivityLoadBranch.class);
		final ListView list = (ListView) branches.findViewById(R.id.branch_list);
		host.until("the branch list", () -> list.getCount() > 0);
		list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
		host.waitFor(ActivityLogin.class);
		((EditText) login.findViewById(R.id.login_name)).setText(account);
		((EditText) login.findViewById(R.id.login_password)).setText(System.getProperty("password", ""));
		login.findViewById(R.id.login_btn_login).performClick();
		host.waitFor(ActivityMain.class);
		host.settle();
		show(host.top());
	}

	private void show(Activity screen) {
		String name = String.format("%02d-%s", ++shown, screen.getClass().getSimpleName());
		System.out.println("screen: " + name);
		try {
			AppHost.screenshot(screen, name);
		} catch (Exception e) {
			System.out.println("  (no picture: " + e + ")");
		}
	}
}
