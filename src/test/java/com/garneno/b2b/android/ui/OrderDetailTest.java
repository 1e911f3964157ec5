package com.garneno.b2b.android.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.garneno.b2b.android.AppHost;
import com.garneno.b2b.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

	@Test
	public void showsTheOrderAndConfirmsAnOpenOne() {
		AppHost.backend();
		AppHost host = new AppHost();
		ActivityMain main = host.logIn();
		main.startActivity(new Intent(main, ActivityMyOrderList.class));
		ActivityMyOrderList orders = host.waitFor(ActivityMyOrderList.class);
		ListView list = orders.findViewById(R.id.orderListView);
		host.until("the orders", () -> list.getCount() == 2);

		OrderDetailActivity detail = open(host, list, 1); // 订单已完成: nothing to confirm
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.ordersure_btn).getVisibility());
		detail.finish();
		host.waitFor(ActivityMyOrderList.class);

		detail = open(host, list, 0); // 订单已出库, 5 x 39.0 + 100 x 5.5 + 30 x 8.2
		assertEquals("￥991.00", OrderListTest.text(detail, R.id.order_zje));
		assertEquals("数量：135.0", OrderListTest.text(detail, R.id.order_sl));
		assertEquals("配送,协议付款", OrderListTest.text(detail, R.id.order_psxx));
		assertEquals(R.drawable.orderstate05, badge(detail));
		View confirm = detail.findViewById(R.id.ordersure_btn);
		assertEquals(View.VISIBLE, confirm.getVisibility());
		confirm.performClick();
		OrderDetailActivity shown = detail;
		host.until("the new state", () -> badge(shown) == R.drawable.orderstate06);
		assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, confirm.getVisibility());
	}

	private static OrderDetailActivity open(AppHost host, ListView list, int row) {
		list.performItemClick(OrderListTest.row(list, row), row, row);
		OrderDetailActivity detail = host.waitFor(OrderDetailActivity.class);
		host.until("the order's lines", () -> ((ListView) detail.findViewById(R.id.orderlist)).getCount() > 0);
		return detail;
	}

	private static int badge(OrderDetailActivity detail) {
		return shadowOf(detail.findViewById(R.id.orderStateImageView).getBackground()).getCreatedFromResId();
	}
}
