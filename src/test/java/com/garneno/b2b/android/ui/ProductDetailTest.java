/*
 * Opens product 10002's detail and compares its shown fields with the expected values. It then
 * collects the product and finds it first among the favourites, opened from the category tab's
 * menu. Last, it opens the detail with no id and with id 0; each time an alert says the product
 * does not exist, and its positive button leads back to the main screen.
 */
package com.garneno.b2b.android.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.b2b.android.AppHost;
import com.garneno.b2b.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

	@Test
	public void showsAProductCollectsItAndRefusesABadId() {
		AppHost.backend();
		AppHost host = new AppHost();
		ActivityMain main = host.logIn();
		// The id is passed as a long extra; the loop at the end omits it or sets it to 0.
		main.startActivity(new Intent(main, ActivityProductDetail.class).putExtra("PRODUCT_ID", 10002L));
		ActivityProductDetail detail = host.waitFor(ActivityProductDetail.class);
		host.until("the detail", () -> ((TextView) detail.findViewById(R.id.merchandise_name_content)).length() > 0);
		StringBuilder shown = new StringBuilder();
		// Each field's text is followed by a bar, so the expected string ends in one and an empty
		// field would still keep its place.
		for (int id : new int[] {R.id.merchandise_name_content, R.id.merchandise_code_content, R.id.product_marketprice_content,
				R.id.vip_price, R.id.middle_packaging_content, R.id.packaging_content, R.id.manufacturer_content,
				R.id.fvalidity_content, R.id.chuffl_content, R.id.retail_content, R.id.passfile_content})
			shown.append(((TextView) detail.findViewById(id)).getText()).append('|');
		assertEquals("头孢克肟分散片|XY0002|￥26.50|￥21.80|10盒|200|楚康药业有限公司|2027-03-31|是|否|国药准字H00000002|", shown.toString());

		detail.findViewById(R.id.collect).performClick();
		host.until("the toast", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		detail.findViewById(R.id.backButton).performClick();
		Rows.categoryTab(host.waitFor(ActivityMain.class));
		main.findViewById(R.id.menuButton).performClick();
		// The menu shows a popup window, and its linearlayout03 row opens the favourites.
		shadowOf(host.application()).getLatestPopupWindow().getContentView().findViewById(R.id.linearlayout03).performClick();
		ListView favourites = (ListView) host.waitFor(ActivityMyCollect.class).findViewById(R.id.my_collect_list);
		host.until("the favourites", () -> favourites.getCount() == 4); // two kept before, footer
		// The product just collected is listed first, ahead of the two kept before.
		assertEquals("头孢克肟分散片", Rows.name(favourites, 0));
		host.top().finish();

		for (Intent open : new Intent[] {new Intent(main, ActivityProductDetail.class),
				new Intent(main, ActivityProductDetail.class).putExtra("PRODUCT_ID", 0L)}) {
			host.waitFor(ActivityMain.class).startActivity(open);
			host.waitFor(ActivityProductDetail.class);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("不存在该药品", shadowOf(dialog).getMessage().toString());
			// After both bad ids, the positive button must leave the detail, so the main screen is
			// on top again.
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}
		host.waitFor(ActivityMain.class);
	}
}
