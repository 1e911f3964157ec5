package com.garneno.b2b.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.TextView;

import com.garneno.b2b.android.AppHost;
import com.garneno.b2b.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginNoticesTest {

	@Test
	public void theLoginScreenShowsThePushNoticeThenOffersTheNewerVersion() {
		AppHost.backend().publishRelease(2, "2.0");
		AppHost host = new AppHost();
		host.launch();
		ActivityLogin login = host.waitFor(ActivityLogin.class);
		host.until("the push notice", () -> ShadowDialog.getLatestDialog() instanceof AppDialogModel);
		AppDialogModel push = (AppDialogModel) ShadowDialog.getLatestDialog();
		assertEquals("本系统连接的是演示用后台替身，商品、价格和订单均为示例数据。", message(push));
		push.button1.performClick();
		host.until("the update offer", () -> ShadowDialog.getLatestDialog() != push);
		AppDialogModel update = (AppDialogModel) ShadowDialog.getLatestDialog();
		assertEquals(login.getString(R.string.update_found, "2.0") + "\n首个版本", message(update));
		update.button3.performClick();
		assertFalse(update.isShowing());
	}

	private static String message(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.message_text)).getText().toString();
	}
}
