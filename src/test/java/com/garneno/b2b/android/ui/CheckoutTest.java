package com.garneno.b2b.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.b2b.android.AppHost;
import com.garneno.b2b.android.R;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

	@Test
	public void submitsTheChosenLinesAndOpensTheNewOrder() throws Exception {
		AppHost.backend();
		AppHost host = new AppHost();
		ActivityMain main = host.logIn();
		CartTest.fillCart(10001, 3, 10002, 10, 10014, 20);
		anotherBuyerOrders(10014, 15); // 15 left of 30
		ListView list = CartTest.openCart(host, main, 3);

		// The limit check refuses the line the stock no longer covers, and flags it.
		main.findViewById(R.id.cart_settle_accounts_but).performClick();
		host.until("the refused lines", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ListView refused = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.err_message_view);
		assertEquals("{merchandise_name=含氯消毒片, err_message=1.库存不足，当前库存15瓶}", refused.getAdapter().getItem(0).toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowAlertDialog.reset();
		host.settle();
		assertEquals(R.drawable.jzt_cart_edittext_numbord, shadowOf(list.getAdapter().getView(2, null, list)
				.findViewById(R.id.cart_single_product_et_num).getBackground()).getCreatedFromResId());

		list.getAdapter().getView(1, null, list).findViewById(R.id.cart_single_product_select_layout).performClick();
		list.getAdapter().getView(2, null, list).findViewById(R.id.cart_single_product_select_layout).performClick();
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
		CartTest.openCart(host, main, 2);
		assertEquals("总计：￥498.0 药品总量:30.0 药品种类:2", CartTest.totals(main));
	}

	/** Another buyer, in a session of its own, orders the product and so takes it off the stock. */
	private static void anotherBuyerOrders(long id, int qty) throws Exception {
		String base = "http://" + System.getProperty("b2b.server") + "/mobile/";
		String session = new URL(base + "user/mobileLogin.json?branchId=B02&name=anhui&password=123456")
				.openConnection().getHeaderField("Set-Cookie").split(";")[0];
		get(base + "cartCommon/checkNewCartMobile.json?array="
				+ URLEncoder.encode("[{\"merchandiseId\":" + id + ",\"merchandiseNumber\":" + qty + "}]", "UTF-8"), session);
		String cartId = get(base + "member/cart/mobile_cart.json", session).replaceAll("(?s).*\"cartId\":(\\d+).*", "$1");
		get(base + "member/cart/mobileLastCart.json?dispatch=1&pay=1&cartIds=" + cartId, session);
	}

	private static String get(String url, String session) throws Exception {
		URLConnection c = new URL(url).openConnection();
		c.setRequestProperty("Cookie", session);
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
