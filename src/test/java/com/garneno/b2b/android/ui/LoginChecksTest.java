/*
 * Checks what the login screen does with bad input, a staff account and a backend that does not
 * answer. Through press, the helper sets both fields, taps login, settles, and asserts how many
 * new toasts appeared. Before a branch is picked, every field check points at the company. After
 * the first branch is chosen, the checks name the user and the password. Then the test tries a
 * wrong password and a staff account that is refused in a dialog. Last, it stops the backend and
 * retries, and the same retry dialog comes back while the login screen stays on top.
 */
package com.garneno.b2b.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.AppHost;
import com.garneno.b2b.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginChecksTest {
	/**
	 * The host and the login screen are fields so that press can reach them without parameters.
	 */
	private AppHost host;
	private ActivityLogin login;

	@Test
	public void missingFieldsWrongPasswordStaffAccountAndNoAnswer() {
		AppHost.backend();
		host = new AppHost();
		host.launch();
		login = host.waitFor(ActivityLogin.class);
		host.settle();
		// Each check gives exactly one toast and sends nothing (a reply would add another toast).
		assertEquals(login.getString(R.string.login_notice), press("", ""));
		// With no branch picked, even a password alone brings the company notice.
		assertEquals(login.getString(R.string.login_company_notice), press("", "1"));
		assertEquals(login.getString(R.string.login_password_compay_notice), press("demo", ""));
		// Both fields are filled, but the company notice still comes because no branch has been
		// chosen yet.
		assertEquals(login.getString(R.string.login_company_notice), press("demo", "1"));
		login.findViewById(R.id.login_brunch).performClick();
		ListView branches = host.waitFor(ActivityLoadBranch.class).findViewById(R.id.branch_list);
		host.until("the branch list", () -> branches.getCount() > 0);
		// A null view is enough here; the click picks the first branch, and the wait brings the
		// login screen back on top.
		branches.performItemClick(null, 0, 0);
		host.waitFor(ActivityLogin.class);
		assertEquals(login.getString(R.string.login_user_pasword_notice), press("", ""));
		assertEquals(login.getString(R.string.login_user_notice), press("", "1"));
		assertEquals(login.getString(R.string.login_pasword_notice), press("demo", ""));

		// A wrong password reaches the server, and its answer is the one toast.
		assertEquals("用户名或密码错误", press("demo", "wrong"));
		// Zero toasts are expected: the refusal comes as a dialog, and the session must stay
		// logged out.
		press("staff", "123456", 0);
		AppDialogModel refusal = (AppDialogModel) ShadowDialog.getLatestDialog();
		TextView message = refusal.findViewById(R.id.message_text);
		assertEquals(login.getString(R.string.dialog_log_usertype_check), message.getText().toString());
		assertFalse(AppContext.getInstance().isLogin());
		refusal.button1.performClick();

		// Once the backend is stopped, the next login gets no answer.
		AppHost.backend().stop();
		press("demo", "123456", 0);
		AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(login.getString(R.string.common_dialog_retry_msg), shadowOf(retry).getTitle().toString());
		int shown = ShadowDialog.getShownDialogs().size();
		retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.settle();
		// another attempt: the progress dialog, then the retry dialog again
		assertEquals(shown + 2, ShadowDialog.getShownDialogs().size());
		// It is the same dialog object, shown again, not a new one.
		assertTrue(retry.isShowing());
		assertSame(login, host.top());
	}

	private String press(String name, String password) {
		return press(name, password, 1);
	}

	/**
	 * The text returned is the latest toast. With zero toasts expected it may come from an earlier
	 * press, so callers ignore it.
	 */
	private String press(String name, String password, int toasts) {
		int shown = ShadowToast.shownToastCount();
		((EditText) login.findViewById(R.id.login_name)).setText(name);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		login.findViewById(R.id.login_btn_login).performClick();
		host.settle();
		assertEquals(shown + toasts, ShadowToast.shownToastCount());
		return ShadowToast.getTextOfLatestToast();
	}
}
