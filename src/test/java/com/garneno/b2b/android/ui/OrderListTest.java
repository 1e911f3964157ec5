package com.garneno.b2b.android.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.AppHost;
import com.garneno.b2b.android.R;
import com.garneno.b2b.android.service.CartServiceImp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

	@Test
	public void listsPagesFiltersAndOpensOrders() {
		AppHost.backend();
		AppHost host = new AppHost();
		ActivityMain main = host.logIn();
		CartServiceImp carts = new CartServiceImp(AppContext.getInstance());
		for (int i = 0; i < 9; i++) { // with the two seeded orders: eleven, two pages
			CartTest.fillCart(10001, 1);
			Map<String, Object> order = new HashMap<>();
			order.put("dispatch", 1);
			order.put("pay", 1);
			order.put("cartIds", carts.getCart().getList().get(0).getCartId());
			order.put("mobile", 1);
			carts.getOrderProduceMessage(order);
		}
		main.startActivity(new Intent(main, ActivityMyOrderList.class));
		ActivityMyOrderList orders = host.waitFor(ActivityMyOrderList.class);
		ListView list = orders.findViewById(R.id.orderListView);
		host.until("the first page", () -> list.getCount() == 11); // ten rows and the footer
		assertEquals("11", text(orders, R.id.order_number));
		assertEquals("订单已提交", ((TextView) row(list, 0).findViewById(R.id.orderStateWord)).getText().toString());

		list.setSelection(10);
		list.layout(0, 0, 480, 800);
		ReflectionHelpers.callInstanceMethod(AbsListView.class, list, "reportScrollStateChange",
				ClassParameter.from(int.class, AbsListView.OnScrollListener.SCROLL_STATE_FLING));
		ReflectionHelpers.callInstanceMethod(AbsListView.class, list, "reportScrollStateChange",
				ClassParameter.from(int.class, AbsListView.OnScrollListener.SCROLL_STATE_IDLE));
		host.until("the second page", () -> list.getCount() == 12);

		orders.findViewById(R.id.searchButton).performClick();
		EditText start = (EditText) popup(orders).findViewById(R.id.startTime);
		EditText end = (EditText) popup(orders).findViewById(R.id.endTime);
		start.setText(day(0));
		end.setText(day(-25));
		popup(orders).findViewById(R.id.okButton).performClick();
		assertEquals("开始时间不能大于结束时间！", ShadowToast.getTextOfLatestToast());

		start.setText(day(-25));
		end.setText(day(-15));
		popup(orders).findViewById(R.id.okButton).performClick();
		host.until("the order of 20 days ago", () -> list.getCount() == 1);
		assertEquals("订单已完成", ((TextView) row(list, 0).findViewById(R.id.orderStateWord)).getText().toString());

		orders.findViewById(R.id.searchButton).performClick();
		end.setText(day(0));
		popup(orders).findViewById(R.id.orderState).performClick();
		ListView states = ShadowDialog.getLatestDialog().findViewById(R.id.bsfwt_infos);
		states.performItemClick(null, 4, 4); // 订单已出库
		popup(orders).findViewById(R.id.okButton).performClick();
		host.until("the shipped order", () -> list.getCount() == 1
				&& "订单已出库".equals(((TextView) row(list, 0).findViewById(R.id.orderStateWord)).getText().toString()));

		list.performItemClick(row(list, 0), 0, 0);
		OrderDetailActivity detail = host.waitFor(OrderDetailActivity.class);
		host.until("the order's lines", () -> ((ListView) detail.findViewById(R.id.orderlist)).getCount() == 3);
	}

	static android.view.View row(ListView list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	private static android.view.View popup(ActivityMyOrderList orders) {
		android.widget.PopupWindow window = ReflectionHelpers.getField(orders, "popupWindow");
		return window.getContentView();
	}

	private static String day(int days) {
		return new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis() + days * 86400000L));
	}

	static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
