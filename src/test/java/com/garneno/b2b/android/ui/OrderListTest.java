/*
 * Places extra orders through the cart service so the order list needs two pages, then opens the
 * list and pages it. Link.down makes the second page fail before a retry brings it. The test then
 * drives the list's filter popup: a start date after the end date is refused, a date range narrows
 * the list to one order, and a state narrows it to one shipped order. Last, it opens that order's
 * detail, checks the totals, and confirms receipt, which changes the detail's state badge. The
 * helpers simulate a fling through AbsListView's scroll-state reporting and read the rows through
 * CartTest.
 */
package com.garneno.b2b.android.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.AppHost;
import com.garneno.b2b.android.Link;
import com.garneno.b2b.android.R;
import com.garneno.b2b.android.service.CartServiceImp;

import java.text.SimpleDateFormat;
import java.util.Date;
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
	public void listsPagesFiltersAndOpensOrdersAndConfirmsAShippedOne() throws Exception {
		Link.start();
		AppHost host = new AppHost();
		ActivityMain main = host.logIn();
		CartServiceImp carts = new CartServiceImp(AppContext.getInstance());
		for (int i = 0; i < 9; i++) { // with the two seeded orders: eleven, two pages
			// Each round adds product 10001 to the cart, then orders that cart line with the given
			// dispatch, pay and mobile options.
			CartTest.fillCart(10001, 1);
			carts.getOrderProduceMessage(Map.of("dispatch", 1, "pay", 1, "mobile", 1, "cartIds",
					carts.getCart().getList().get(0).getCartId()));
		}
		main.startActivity(new Intent(main, ActivityMyOrderList.class));
		ActivityMyOrderList orders = host.waitFor(ActivityMyOrderList.class);
		ListView list = orders.findViewById(R.id.orderListView);
		host.until("the first page", () -> list.getCount() == 11); // ten rows and the footer
		// The header counts every order, 11, even though the list holds one page.
		assertEquals("11", CartTest.text(orders.getWindow().getDecorView(), R.id.order_number));

		Link.down = true; // the second page fails, and comes at the next try
		flingToTheEnd(list, 1);
		MeData.toast(host, "加载数据失败， 请检查一下您的网络");
		Link.down = false;
		flingToTheEnd(list, 2); // two stops at the end before the page comes
		// 12 rows means all 11 orders plus the footer.
		host.until("the second page", () -> list.getCount() == 12);
		host.settle();
		assertEquals("已全部加载", CartTest.text(CartTest.row(list, 11), R.id.listview_foot_more));

		orders.findViewById(R.id.searchButton).performClick();
		// The filter popup is stored in a private field, so reflection is used to reach its
		// content view.
		View filter = ReflectionHelpers.<PopupWindow>getField(orders, "popupWindow").getContentView();
		EditText start = filter.findViewById(R.id.startTime), end = filter.findViewById(R.id.endTime);
		start.setText(day(0));
		// Start today and end 25 days ago puts the start after the end, so the filter is refused
		// with a toast.
		end.setText(day(-25));
		filter.findViewById(R.id.okButton).performClick();
		assertEquals("开始时间不能大于结束时间！", ShadowToast.getTextOfLatestToast());
		start.setText(day(-25));
		// Only one order falls in the range from 25 to 15 days ago, and it is completed.
		end.setText(day(-15));
		filter.findViewById(R.id.okButton).performClick();
		host.until("the order of 20 days ago", () -> list.getCount() == 1 && state(list).equals("订单已完成"));

		end.setText(day(0));
		filter.findViewById(R.id.orderState).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.bsfwt_infos)).performItemClick(null, 4, 4);
		filter.findViewById(R.id.okButton).performClick();
		host.until("the shipped order", () -> list.getCount() == 1 && state(list).equals("订单已出库"));

		// Its detail, 5 x 39.0 + 100 x 5.5 + 30 x 8.2, can still be confirmed.
		list.performItemClick(CartTest.row(list, 0), 0, 0);
		OrderDetailActivity detail = host.waitFor(OrderDetailActivity.class);
		host.until("the order's lines", () -> ((ListView) detail.findViewById(R.id.orderlist)).getCount() == 3);
		View shown = detail.getWindow().getDecorView(), confirm = detail.findViewById(R.id.ordersure_btn);
		// 195.0 + 550.0 + 246.0 = 991.00, and 5 + 100 + 30 = 135 pieces.
		assertEquals("￥991.00 数量：135.0 配送,协议付款", CartTest.text(shown, R.id.order_zje) + " "
				+ CartTest.text(shown, R.id.order_sl) + " " + CartTest.text(shown, R.id.order_psxx));
		// The orderstate05 badge marks the shipped state, before the confirmation turns it into
		// orderstate06.
		assertEquals(R.drawable.orderstate05, badge(detail));
		confirm.performClick();
		host.until("the new state", () -> badge(detail) == R.drawable.orderstate06);
		assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
	}

	/** A fling to the end, stopping there the given number of times. */
	private static void flingToTheEnd(ListView list, int stops) {
		// In an 11-row list, position 10 is the footer, so the end is reached. The layout gives
		// the list a size so its visible rows can be worked out.
		list.setSelection(10);
		list.layout(0, 0, 480, 800);
		// reportScrollStateChange cannot be reached from the test, so it is called by reflection.
		// Each stop reports FLING, then IDLE, so the listener sees the scroll end at the bottom.
		for (int i = 0; i < stops; i++)
			for (int state : new int[] {AbsListView.OnScrollListener.SCROLL_STATE_FLING, AbsListView.OnScrollListener.SCROLL_STATE_IDLE})
				ReflectionHelpers.callInstanceMethod(AbsListView.class, list, "reportScrollStateChange", ClassParameter.from(int.class, state));
	}

	private static int badge(OrderDetailActivity detail) {
		// This is the resource id the state image's background was created from, which tells the
		// badges apart.
		return shadowOf(detail.findViewById(R.id.orderStateImageView).getBackground()).getCreatedFromResId();
	}

	private static String state(ListView list) {
		return CartTest.text(CartTest.row(list, 0), R.id.orderStateWord);
	}

	private static String day(int days) {
		// The long constant keeps the product from overflowing int: -25 days is -2,160,000,000 ms,
		// below the int minimum of -2,147,483,648.
		return new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis() + days * 86400000L));
	}
}
