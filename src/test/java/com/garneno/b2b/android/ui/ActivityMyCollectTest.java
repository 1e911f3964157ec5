package com.garneno.b2b.android.ui;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.garneno.b2b.android.AppHost;
import com.garneno.b2b.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityMyCollectTest {

	@Test
	public void pagesOpensAndAddsToTheCart() throws Exception {
		MeData.morePages();
		AppHost.backend();
		AppHost host = new AppHost();
		host.logIn();
		ActivityMyCollect screen = MeData.open(host, R.id.personel_collect, ActivityMyCollect.class);
		ListView list = (ListView) screen.findViewById(R.id.my_collect_list);
		MeData.rows(host, list, 20);
		assertEquals("加品24/0.25g*24粒", MeData.row(list, 0, R.id.name_spec));
		MeData.scrollToTheEnd(host, list);
		MeData.rows(host, list, 26);
		assertEquals("阿莫西林胶囊/0.25g*24粒", MeData.row(list, 25, R.id.name_spec));
		assertEquals(screen.getString(R.string.load_full), MeData.text(screen.getWindow().getDecorView(), R.id.listview_foot_more));

		// Scrolling back and settling lays out the first row again, so getChildAt(0) is that row's
		// view.
		list.setSelection(0);
		host.settle();
		list.performItemClick(list.getChildAt(0), 0, 0);
		// The first row's product, 20024, reaches the detail screen as the PRODUCT_ID extra.
		assertEquals(20024, host.waitFor(ActivityProductDetail.class).getIntent().getLongExtra("PRODUCT_ID", 0));
		host.top().onBackPressed();
		host.waitFor(ActivityMyCollect.class);
		list.getChildAt(0).findViewById(R.id.linearlayoutCart).performClick();
		MeData.quantity(host).findViewById(R.id.btn_confirm).performClick();
		MeData.toast(host, "已加入购物车1种商品");
		assertEquals("20024 = 9.6", MeData.cart());
	}
}
