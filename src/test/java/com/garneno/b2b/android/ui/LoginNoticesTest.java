/*
 * Checks the notices shown at launch. A newer release is published before the host launches. The
 * login screen first shows the push notice, and once that is dismissed it offers the update.
 * Choosing the update hands a VIEW intent for an APK to the installer. The host records that
 * intent as leaving the app, and the test reads the downloaded file it points to.
 */
package com.garneno.b2b.android.ui;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.garneno.b2b.android.AppHost;
import com.garneno.b2b.android.R;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginNoticesTest {

	@Test
	public void theLoginScreenShowsThePushNoticeThenOffersTheNewerVersionAndHandsItsDownloadToTheInstaller()
			throws Exception {
		// The release must exist before launch, since the update offer is raised when the login
		// screen starts.
		AppHost.backend().publishRelease(2, "2.0");
		AppHost host = new AppHost();
		host.launch();
		ActivityLogin login = host.waitFor(ActivityLogin.class);
		host.until("the push notice", () -> ShadowDialog.getLatestDialog() instanceof AppDialogModel);
		AppDialogModel push = (AppDialogModel) ShadowDialog.getLatestDialog();
		assertEquals("本系统连接的是演示用后台替身，商品、价格和订单均为示例数据。", message(push));
		push.button1.performClick();
		// The wait ends only on a dialog other than the push notice, since that one stays the
		// latest until the next is shown.
		host.until("the update offer", () -> ShadowDialog.getLatestDialog() != push);
		AppDialogModel update = (AppDialogModel) ShadowDialog.getLatestDialog();
		// The offer joins the formatted update_found text and the release notes with a newline.
		assertEquals(login.getString(R.string.update_found, "2.0") + "\n首个版本", message(update));
		update.button2.performClick();
		// host.outside() holds intents that leave the app, so it stays empty until the download is
		// handed over.
		host.until("the installer", () -> !host.outside().isEmpty());
		Intent install = host.outside().get(0);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The intent's data URI points at the downloaded file, whose bytes must be that release's
		// package content.
		assertEquals("placeholder package 2.0", new String(Files.readAllBytes(Paths.get(install.getData().getPath())), UTF_8));
	}

	private static String message(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.message_text)).getText().toString();
	}
}
