package com.garneno.b2b.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.view.KeyEvent;
import android.widget.ListView;

import com.garneno.b2b.android.AppHost;
import com.garneno.b2b.android.R;
import com.garneno.support.task.RetryOption;
import com.garneno.support.ui.BaseActivity;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RetryDialogTest {

	@Test
	public void branchListWithNoConnection() throws Exception {
		int port = AppHost.backend().getPort();
		AppHost host = new AppHost();
		host.launch();
		ActivityLogin login = host.waitFor(ActivityLogin.class);
		host.settle();
		AppHost.backend().stop();

		// Back on the loading dialog closes the list; its load (to a port that answers nothing until
		// closed) fails after that and shows no dialog.
		try (ServerSocket silent = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"))) {
			host.onScreen = s -> ShadowDialog.getLatestDialog().dispatchKeyEvent(
					new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			login.findViewById(R.id.login_brunch).performClick();
			host.settle();
			assertSame(login, host.top());
			host.onScreen = s -> { };
		}

		// Tried again, the list fails and offers to retry (its task waited for the first one's).
		login.findViewById(R.id.login_brunch).performClick();
		ActivityLoadBranch branch = host.waitFor(ActivityLoadBranch.class);
		host.until("the retry dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		int retries = 0;
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog && login.getString(R.string.common_dialog_retry_msg)
					.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle())))
				retries++;
		assertEquals(1, retries);

		// The screen goes to the background with the dialog up; Android parcels its saved state.
		Bundle state = new Bundle();
		new Instrumentation().callActivityOnSaveInstanceState(branch, state);
		Parcel parcel = Parcel.obtain();
		state.writeToParcel(parcel, 0);
		parcel.recycle();

		BackendServer.start(port);
		AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
		retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ListView list = branch.findViewById(R.id.branch_list);
		host.until("the branch list", () -> list.getCount() > 0);

		// Shown again for a task whose option is Exit, the dialog's second button says so.
		Bundle args = new Bundle();
		args.putSerializable("RetryOption", RetryOption.Exit);
		branch.showDialog(BaseActivity.DIALOG_RETRY, args);
		assertEquals(branch.getString(R.string.common_dialog_exit),
				retry.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
	}
}
