package com.garneno.b2b.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.b2b.android.AppHost;
import com.garneno.b2b.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

	@Test
	public void submitsTheChosenLinesAndOpensTheNewOrder() {
		AppHost.backend();
		AppHost host = new AppHost();
		ActivityMain main = host.logIn();
		CartTest.fillCart(10001, 3, 10002, 10);
		ListView list = CartTest.openCart(host, main, 2);
		list.getAdapter().getView(1, null, list).findViewById(R.id.cart_single_product_select_layout).performClick();

		main.findViewById(R.id.cart_settle_accounts_but).performClick();
		host.until("the order prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		OrderSureActivity sure = host.waitFor(OrderSureActivity.class);
		host.settle();
		assertEquals("总计：￥28.80", text(sure, R.id.order_zje));
		assertEquals("江城大药房（演示）", text(sure, R.id.order_jg));
		assertEquals("湖北省武汉市示例路1号", text(sure, R.id.order_dz));

		sure.findViewById(R.id.ordersure_btn).performClick();
		OrderProduceActivity produce = host.waitFor(OrderProduceActivity.class);
		String code = text(produce, R.id.order_hm).replace("订单号为：", "");
		assertTrue(code, code.startsWith("DD"));
		produce.findViewById(R.id.order_btn_ok).performClick();
		OrderDetailActivity detail = host.waitFor(OrderDetailActivity.class);
		host.until("the order's lines", () -> ((ListView) detail.findViewById(R.id.orderlist)).getCount() == 1);
		assertEquals(code, text(detail, R.id.order_code));
		assertEquals("￥28.80", text(detail, R.id.order_zje));

		detail.finish();
		host.waitFor(ActivityMain.class);
		((android.view.ViewGroup) main.findViewById(R.id.home_footer_linearlayout)).getChildAt(0).performClick();
		CartTest.openCart(host, main, 1);
		assertEquals("总计：￥218.0 药品总量:10.0 药品种类:1", CartTest.totals(main));
	}

	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
