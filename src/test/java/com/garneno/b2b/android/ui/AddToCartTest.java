package com.garneno.b2b.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.b2b.android.AppHost;
import com.garneno.b2b.android.R;
import com.garneno.b2b.android.bean.Pageation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddToCartTest {

	@Test
	public void addsFromTheProductDetailAndTheCartTabShowsTheLine() {
		AppHost.backend();
		AppHost host = new AppHost();
		ActivityMain main = host.logIn();
		main.startActivity(new Intent(main, ActivityProductDetail.class).putExtra("PRODUCT_ID", 10001L));
		ActivityProductDetail detail = host.waitFor(ActivityProductDetail.class);
		host.settle();

		// Over the limit of 50: the stand-in's reason shows and nothing is added.
		Dialog dialog = quantityDialog(host, detail);
		EditText num = dialog.findViewById(R.id.edt_num);
		num.setText("");
		dialog.findViewById(R.id.btn_confirm).performClick();
		assertTrue(dialog.isShowing());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.EditTiShi).getVisibility());
		num.setText("60");
		dialog.findViewById(R.id.btn_confirm).performClick();
		host.until("the limit reason", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("1.超出限购数量，每次限购50盒", shownMessage());

		dialog = quantityDialog(host, detail);
		((EditText) dialog.findViewById(R.id.edt_num)).setText("3");
		dialog.findViewById(R.id.btn_confirm).performClick();
		host.until("the added toast", () -> ShadowToast.getTextOfLatestToast() != null);
		detail.finish();
		host.waitFor(ActivityMain.class);

		((android.view.ViewGroup) main.findViewById(R.id.home_footer_linearlayout)).getChildAt(2).performClick();
		ListView lines = main.findViewById(R.id.shopping_cart_list);
		host.until("the cart line", () -> lines.getCount() == 1);
		View row = lines.getAdapter().getView(0, null, lines);
		assertEquals("阿莫西林胶囊/0.25g*24粒", ((TextView) row.findViewById(R.id.cart_single_product_name)).getText().toString());
		assertEquals("3", ((TextView) row.findViewById(R.id.cart_single_product_et_num)).getText().toString());

		// The other lists' cart icons reach the same chain: the quantity dialog opens.
		Intent search = new Intent(main, ActivityProductSearchList.class).putExtra("PAGER_FOR_SEARCH", new Pageation());
		reachesTheQuantityDialog(host, main, search, R.id.product_list);
		reachesTheQuantityDialog(host, main, new Intent(main, HotProductActivity.class), R.id.product_list);
		reachesTheQuantityDialog(host, main, new Intent(main, NewCxActivity.class), R.id.product_list);
		reachesTheQuantityDialog(host, main, new Intent(main, ActivityMyCollect.class), R.id.my_collect_list);
		reachesTheQuantityDialog(host, main, new Intent(main, ActivityHistoryPurchaseNew.class), R.id.my_collect_list);
	}

	private static void reachesTheQuantityDialog(AppHost host, ActivityMain main, Intent intent, int listId) {
		main.startActivity(intent);
		host.until(intent.getComponent().getShortClassName(), () -> host.top() != main);
		ListView list = host.top().findViewById(listId);
		host.until("rows in " + intent.getComponent().getShortClassName(), () -> list.getAdapter() != null
				&& list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		ShadowDialog.reset();
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.linearlayoutCart).performClick();
		host.until("a dialog", () -> ShadowDialog.getLatestDialog() != null);
		if (ShadowDialog.getLatestDialog() instanceof AlertDialog) { // not returnable: "continue?" first
			assertEquals("该药品不支持退货，是否继续购买", shownMessage());
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		}
		host.until("the quantity dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.edt_num) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
		host.top().finish();
		host.waitFor(ActivityMain.class);
	}

	private static Dialog quantityDialog(AppHost host, ActivityProductDetail detail) {
		ShadowAlertDialog.reset();
		ShadowDialog.reset();
		detail.findViewById(R.id.add_to_cart).performClick();
		host.until("the quantity dialog", () -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.edt_num) != null);
		return ShadowDialog.getLatestDialog();
	}

	private static String shownMessage() {
		return org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}
}
