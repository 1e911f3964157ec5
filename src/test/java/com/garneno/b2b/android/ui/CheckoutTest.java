/*
 * Covers settling the cart against stock the server no longer has, then ordering the chosen lines.
 * anotherBuyerOrders places an order over plain HTTP in its own session, which lowers the stock of
 * 10014 below the cart's 20. settle() then shows the refusal and the refused line is flagged. The
 * remaining line goes through OrderSureActivity, OrderProduceActivity and OrderDetailActivity, and
 * the order number on the produce screen must equal the detail screen's order code.
 */
package com.garneno.b2b.android.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.garneno.b2b.android.AppHost;
import com.garneno.b2b.android.R;

import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

	@Test
	public void refusesWhatTheStockNoLongerCoversThenSubmitsTheChosenLines() throws Exception {
		AppHost.backend();
		AppHost host = new AppHost();
		ActivityMain main = host.logIn();
		CartTest.fillCart(10001, 3, 10002, 10, 10014, 20);
		anotherBuyerOrders(10014, 15); // 15 left of 30
		ListView list = CartTest.openCart(host, main, 3);

		AlertDialog refused = settle(host, main);
		ListView causes = refused.findViewById(R.id.err_message_view);
		// The refusal lists one map per refused line, holding its name and its reason.
		assertEquals("{merchandise_name=含氯消毒片, err_message=1.库存不足，当前库存15瓶}", causes.getAdapter().getItem(0).toString());
		refused.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		host.settle(); // the cart reloads with the refused line flagged
		// The flag is the numbord background on the quantity field, checked by the drawable's
		// resource id.
		assertEquals(R.drawable.jzt_cart_edittext_numbord, shadowOf(CartTest.row(list, 2)
				.findViewById(R.id.cart_single_product_et_num).getBackground()).getCreatedFromResId());

		CartTest.row(list, 1).findViewById(R.id.cart_single_product_select_layout).performClick();
		CartTest.row(list, 2).findViewById(R.id.cart_single_product_select_layout).performClick();
		settle(host, main).getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // 是否生成订单?
		OrderSureActivity sure = host.waitFor(OrderSureActivity.class);
		host.settle();
		View shown = sure.getWindow().getDecorView();
		assertEquals("总计：￥28.80 江城大药房（演示） 湖北省武汉市示例路1号", CartTest.text(shown, R.id.order_zje) + " "
				+ CartTest.text(shown, R.id.order_jg) + " " + CartTest.text(shown, R.id.order_dz));

		sure.findViewById(R.id.ordersure_btn).performClick();
		OrderProduceActivity produce = host.waitFor(OrderProduceActivity.class);
		// The "订单号为：" prefix is stripped so the number can be compared with the detail screen's
		// order code.
		String code = CartTest.text(produce.getWindow().getDecorView(), R.id.order_hm).replace("订单号为：", "");
		produce.findViewById(R.id.order_btn_ok).performClick();
		OrderDetailActivity detail = host.waitFor(OrderDetailActivity.class);
		host.until("the order's line", () -> ((ListView) detail.findViewById(R.id.orderlist)).getCount() == 1);
		assertEquals(code + " ￥28.80", CartTest.text(detail.getWindow().getDecorView(), R.id.order_code) + " "
				+ CartTest.text(detail.getWindow().getDecorView(), R.id.order_zje));

		detail.finish();
		host.waitFor(ActivityMain.class);
		// Going to the home tab and then through openCart reloads the cart, now without the
		// ordered line.
		main.findViewById(R.id.home_footer_linearlayout).findViewWithTag(0).performClick();
		list = CartTest.openCart(host, main, 2);
		// 10 x 21.8 = 218 and 498.0 - 218 = 280 for 20 of 10014; 10 + 20 = 30 items.
		assertEquals("总计：￥498.0 药品总量:30.0 药品种类:2", CartTest.totals(main));

		// Deleting the flagged line drops its flag: added again, it shows plain.
		CartTest.row(list, 0).findViewById(R.id.cart_single_product_select_layout).performClick();
		main.findViewById(R.id.shopping_cart_function_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		host.settle();
		CartTest.fillCart(10014, 10);
		main.findViewById(R.id.home_footer_linearlayout).findViewWithTag(0).performClick();
		list = CartTest.openCart(host, main, 2);
		assertEquals(R.drawable.jzt_cart_product_edittext_bg, shadowOf(CartTest.row(list, 1)
				.findViewById(R.id.cart_single_product_et_num).getBackground()).getCreatedFromResId());
	}

	private static AlertDialog settle(AppHost host, ActivityMain main) {
		// Reset first so the wait can only see the dialog raised by this settle click.
		ShadowAlertDialog.reset();
		main.findViewById(R.id.cart_settle_accounts_but).performClick();
		host.until("the limit check's answer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Another buyer, in a session of its own, orders the product and so takes it off the stock. */
	private static void anotherBuyerOrders(long id, int qty) throws Exception {
		String base = "http://" + System.getProperty("b2b.server") + "/mobile/";
		// The session is the first name=value pair of the login reply's Set-Cookie header; get()
		// sends it back as the Cookie.
		String session = new URL(base + "user/mobileLogin.json?branchId=B02&name=anhui&password=123456")
				.openConnection().getHeaderField("Set-Cookie").split(";")[0];
		get(base + "cartCommon/checkNewCartMobile.json?array="
				+ URLEncoder.encode("[{\"merchandiseId\":" + id + ",\"merchandiseNumber\":" + qty + "}]", "UTF-8"), session);
		// The greedy match keeps the last "cartId" in the reply; if there is none, replaceAll
		// returns the whole reply unchanged.
		String cartId = get(base + "member/cart/mobile_cart.json", session).replaceAll("(?s).*\"cartId\":(\\d+).*", "$1");
		get(base + "member/cart/mobileLastCart.json?dispatch=1&pay=1&cartIds=" + cartId, session);
	}

	/**
	 * Sends a GET carrying the session cookie and returns the whole body decoded as UTF-8.
	 */
	private static String get(String url, String session) throws Exception {
		URLConnection c = new URL(url).openConnection();
		c.setRequestProperty("Cookie", session);
		return new String(c.getInputStream().readAllBytes(), "UTF-8");
	}
}
