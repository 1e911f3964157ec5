/*
 * Drives both purchase-history screens through AppHost, with the app's requests going through Link
 * so that setting Link.down makes a page request fail and clearing it lets the retry succeed. On
 * the newer screen the test pages the list, survives a failed page, filters by start date and
 * keyword, and adds a row to the cart. On the older screen it pages the same way, checks the
 * guards for nothing ticked and for an empty quantity, then adds two ticked lines.
 */
package com.garneno.b2b.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.garneno.b2b.android.AppHost;
import com.garneno.b2b.android.Link;
import com.garneno.b2b.android.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivityHistoryPurchaseNewTest {

	@Test
	public void pagesFiltersAndReorders() throws Exception {
		MeData.morePages();
		// Started before logIn so b2b.server names the link before the app reads its URLs.
		Link.start();
		AppHost host = new AppHost();
		ActivityMain main = host.logIn();
		ActivityHistoryPurchaseNew screen = MeData.open(host, R.id.personel_history_purchase, ActivityHistoryPurchaseNew.class);
		ListView list = (ListView) screen.findViewById(R.id.my_collect_list);
		MeData.rows(host, list, 10);
		MeData.letGoTwice(host, list); // the list stops at its end twice before the page comes
		// Two pages of ten; footer views are left out of the count.
		assertEquals(20, list.getCount() - list.getFooterViewsCount());
		Link.down = true; // the next page fails, and comes at the next try
		MeData.scrollToTheEnd(host, list);
		MeData.toast(host, "加载数据失败， 请检查一下您的网络");
		// Position 20 is the footer just after the 20 rows: after the failure it offers loading
		// more again rather than showing the list as full.
		assertEquals("加载更多", MeData.text(list.getAdapter().getView(20, null, list), R.id.listview_foot_more));
		Link.down = false;
		MeData.scrollToTheEnd(host, list);
		// The retried third page brings nine rows, so row 28 is the last.
		MeData.rows(host, list, 29);
		assertEquals("感冒清热颗粒/12g*10袋", MeData.row(list, 28, R.id.name_spec));

		// From ten days ago, with 颗粒 in the name: not the granules bought 20 days ago.
		screen.findViewById(R.id.searchButton).performClick();
		// The filter is a popup window, so its views are reached through the latest popup rather
		// than the screen.
		View filter = shadowOf(host.application()).getLatestPopupWindow().getContentView();
		filter.findViewById(R.id.startTime).performClick();
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, -10);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Calendar.MONTH is zero-based, as updateDate expects, so the picked date is exactly ten
		// days ago.
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.settle();
		((EditText) filter.findViewById(R.id.searchEditText)).setText("颗粒");
		filter.findViewById(R.id.okButton).performClick();
		MeData.rows(host, list, 1);
		assertEquals("板蓝根颗粒/10g*20袋", MeData.row(list, 0, R.id.name_spec));
		list.getChildAt(0).findViewById(R.id.linearlayoutCart).performClick();
		MeData.quantity(host).findViewById(R.id.btn_confirm).performClick();
		MeData.toast(host, "已加入购物车1种商品");
		assertEquals("10008 = 8.2", MeData.cart());

		// The older screen: nothing ticked, then two lines ticked, the second raised to 2.
		screen.onBackPressed();
		// The older screen is started from the main screen the back press returned to.
		host.waitFor(ActivityMain.class).startActivity(new Intent(main, ActivityHistoryPurchase.class));
		ActivityHistoryPurchase older = host.waitFor(ActivityHistoryPurchase.class);
		ListView lines = (ListView) older.findViewById(R.id.history_purchase_list);
		MeData.rows(host, lines, 10);
		host.settle();
		Link.down = true; // more rows: they fail, then come; stopping at the end again meanwhile asks no more
		MeData.scrollToTheEnd(host, lines);
		MeData.toast(host, "加载数据失败， 请检查一下您的网络");
		Link.down = false;
		lines.setSelection(lines.getCount() - 1);
		host.settle();
		// The listener is driven by hand: idle, a scroll in which every row is visible (first 0,
		// visible and total both the count), then idle again. Together these stand for the user
		// stopping at the end, which makes the retry.
		AbsListView.OnScrollListener scroll = shadowOf(lines).getOnScrollListener();
		scroll.onScrollStateChanged(lines, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		scroll.onScroll(lines, 0, lines.getCount(), lines.getCount());
		scroll.onScrollStateChanged(lines, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		MeData.rows(host, lines, 20);
		host.settle();
		// The second page came back full at ten rows, so the footer still offers more.
		assertEquals("加载更多", MeData.text(lines.getAdapter().getView(20, null, lines), R.id.listview_foot_more));
		lines.setSelection(0);
		host.settle();
		older.findViewById(R.id.btn_purchase_add_cart).performClick();
		// Adding with nothing ticked only shows an alert.
		assertEquals("请选择一个商品", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		lines.getChildAt(0).findViewById(R.id.purchase_item_product_et_num).performClick();
		Dialog quantity = ShadowDialog.getLatestDialog();
		((EditText) quantity.findViewById(R.id.edt_num)).setText("");
		quantity.findViewById(R.id.btn_confirm).performClick(); // no quantity: the dialog stays
		assertTrue(quantity.isShowing());
		quantity.dismiss();
		lines.getChildAt(1).findViewById(R.id.purchase_item_product_num_add).performClick(); // kept through the ticks
		lines.getChildAt(0).findViewById(R.id.cb_purchase_item).performClick();
		lines.getChildAt(1).findViewById(R.id.cb_purchase_item).performClick();
		host.settle();
		older.findViewById(R.id.btn_purchase_add_cart).performClick();
		MeData.toast(host, "已加入购物车2种商品");
		// The cart holds 10008 from the first part plus the two ticked lines, 37.0 in all.
		assertEquals("10008 20001 20002 = 37.0", MeData.cart());
	}
}
