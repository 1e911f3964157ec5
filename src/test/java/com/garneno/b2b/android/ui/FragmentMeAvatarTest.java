/*
 * Follows a new avatar from the Me tab through the choice dialog, the gallery request, a cancelled
 * pick, a second pick, the crop request and the cropped bitmap. host.outside() holds the intents
 * the app sent out, and host.answerOutside feeds a result back for one of them, so each answer
 * must come after the request it answers.
 */
package com.garneno.b2b.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.garneno.b2b.android.AppHost;
import com.garneno.b2b.android.R;
import com.garneno.b2b.android.URLs;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FragmentMeAvatarTest {

	@Test
	public void aPictureFromTheGalleryIsCroppedSavedAndShown() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device's SD card
		AppHost.backend();
		AppHost host = new AppHost();
		ActivityMain main = host.logIn();
		main.findViewById(R.id.home_footer_linearlayout).findViewWithTag(3).performClick();
		View avatar = main.findViewById(R.id.user_img_view);
		avatar.performClick();
		ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		assertEquals("拍照上传 本地上传", menu.getItemAtPosition(0) + " " + menu.getItemAtPosition(1));
		// Item 1 is the local upload; item 0 would take a photo.
		menu.performItemClick(null, 1, 1);
		host.settle();
		List<Intent> asked = host.outside();
		assertEquals(Intent.ACTION_GET_CONTENT + " image/*", asked.get(0).getAction() + " " + asked.get(0).getType());
		// Backing out of the gallery crops nothing; then the user picks again.
		host.answerOutside(asked.remove(0), Activity.RESULT_CANCELED, new Intent());
		// The removed gallery request was the only one; the cancel raised no crop request.
		assertEquals(0, asked.size());
		avatar.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
		host.settle();
		Uri picked = Uri.parse("content://media/external/images/media/7");
		host.answerOutside(asked.get(0), Activity.RESULT_OK, new Intent().setData(picked));
		// The picked uri leads to a second outside request, the crop, at index 1 of the same list.
		assertEquals("com.android.camera.action.CROP " + picked, asked.get(1).getAction() + " " + asked.get(1).getData());
		Bitmap cut = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		cut.eraseColor(0xffcc3333);
		// The crop result is a bitmap in the "data" extra; it becomes the avatar's background and
		// is written to URLs.FILEPATH.
		host.answerOutside(asked.get(1), Activity.RESULT_OK, new Intent().putExtra("data", cut));
		assertEquals(0xffcc3333, ((BitmapDrawable) avatar.getBackground()).getBitmap().getPixel(0, 0));
		assertTrue(new File(URLs.FILEPATH).length() > 0);
	}
}
