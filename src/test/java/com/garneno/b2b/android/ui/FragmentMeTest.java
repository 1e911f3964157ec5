/*
 * Opens each row of the Me tab in turn through MeData.open and checks the user's name, coin and
 * score, then the nine fields of the account screen.
 */
package com.garneno.b2b.android.ui;

import static com.garneno.b2b.android.ui.MeData.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.garneno.b2b.android.AppHost;
import com.garneno.b2b.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentMeTest {

	@Test
	public void showsTheUserAndOpensEachRowTheAccountLast() {
		AppHost.backend();
		AppHost host = new AppHost();
		View me = host.logIn().findViewById(R.id.frame_me);
		MeData.open(host, R.id.personel_all_order, ActivityMyOrderList.class).onBackPressed();
		// The user is awaited only after the first row has been opened and closed again.
		host.until("the user", () -> text(me, R.id.userRealName).length() > 0);
		assertEquals("江城大药房（演示） 1280 356", text(me, R.id.userRealName) + " " + text(me, R.id.userCoin) + " " + text(me, R.id.userScore));
		MeData.open(host, R.id.personel_history_purchase, ActivityHistoryPurchaseNew.class).onBackPressed();
		MeData.open(host, R.id.personel_message, MessageActivity.class).onBackPressed();
		MeData.open(host, R.id.personel_collect, ActivityMyCollect.class).onBackPressed();
		View account = MeData.open(host, R.id.personel_account, ActivityMyAccount.class).getWindow().getDecorView();
		StringBuilder shown = new StringBuilder();
		for (int id : new int[] { R.id.username_content, R.id.organization_content, R.id.phone_content, R.id.paddress_content,
				R.id.zipcode_content, R.id.fullname_content, R.id.mobile_phone_content, R.id.phone2_content, R.id.email_content })
			shown.append(text(account, id)).append(' ');
		assertEquals("demo 江城大药房（演示） 027-80000000 湖北省武汉市示例路1号 430000 张明 13800000001 027-80000001 demo@example.com ",
				shown.toString());
	}
}
