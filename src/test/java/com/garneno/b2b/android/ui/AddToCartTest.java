/*
 * Drives the add-to-cart paths end to end: the quantity dialog on the product detail screen, the
 * ActivityAddCartDialog popup fed by a "cpzx" bundle, and the cart icon on five other product
 * lists. The test checks the dialog's buttons and limits, then reads the added lines back through
 * CartTest's helpers. Each helper calls ShadowDialog.reset() before its click, so the
 * getLatestDialog() that follows can only be a dialog raised by that click, and then waits on it
 * with host.until.
 */
package com.garneno.b2b.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.garneno.b2b.android.AppHost;
import com.garneno.b2b.android.R;
import com.garneno.b2b.android.bean.Pageation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddToCartTest {

	@Test
	public void addsFromTheProductDetailAndThePopupAndTheOtherListsReachTheSameChain() {
		AppHost.backend();
		AppHost host = new AppHost();
		ActivityMain main = host.logIn();
		main.startActivity(new Intent(main, ActivityProductDetail.class).putExtra("PRODUCT_ID", 10001L));
		ActivityProductDetail detail = host.waitFor(ActivityProductDetail.class);
		host.settle();

		Dialog dialog = quantityDialog(host, detail.findViewById(R.id.add_to_cart));
		EditText num = dialog.findViewById(R.id.edt_num);
		View minus = dialog.findViewById(R.id.imgbtn_num_minus), plus = dialog.findViewById(R.id.imgbtn_num_add);
		// Text and enabled state are joined so one assert checks both; at quantity 1 the minus
		// button is off.
		assertEquals("1 false", num.getText() + " " + minus.isEnabled());
		plus.performClick();
		assertEquals("2 true", num.getText() + " " + minus.isEnabled());
		minus.performClick();
		// Minus takes 2 back to 1. Typing 0 by hand then turns minus off, while plus stays on.
		num.setText("0");
		assertEquals("0 false true", num.getText() + " " + minus.isEnabled() + " " + plus.isEnabled());
		num.setText(""); // both off, the hint shows, confirm does nothing
		assertEquals("false false", minus.isEnabled() + " " + plus.isEnabled());
		dialog.findViewById(R.id.btn_confirm).performClick();
		assertTrue(dialog.isShowing());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.EditTiShi).getVisibility());
		num.setText("12345678901"); // more digits than an int holds
		// Plus still steps by one here, from 12345678901 to 12345678902, so the quantity is
		// handled past the int range.
		plus.performClick();
		assertEquals("12345678902", num.getText().toString());
		num.setText("60"); // over the limit of 50: the stand-in's reason, nothing added
		dialog.findViewById(R.id.btn_confirm).performClick();
		// The refusal comes as an AlertDialog, and message() reads its text; the wait covers the
		// time until it appears.
		host.until("the limit reason", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		assertEquals("1.超出限购数量，每次限购50盒", message());

		// A fresh dialog with quantity 3 is the add that goes through; it is the " 3" on the first
		// cart line asserted below.
		Dialog again = quantityDialog(host, detail.findViewById(R.id.add_to_cart));
		((EditText) again.findViewById(R.id.edt_num)).setText("3");
		again.findViewById(R.id.btn_confirm).performClick();
		host.settle();
		detail.finish();
		host.waitFor(ActivityMain.class);

		// ActivityAddCartDialog, started with its "cpzx" bundle, shows the product and adds too.
		Bundle product = new Bundle();
		product.putLong("ypId", 10006);
		product.putString("cpTitle", "感冒清热颗粒");
		product.putString("kclNum", "900");
		main.startActivity(new Intent(main, ActivityAddCartDialog.class).putExtra("cpzx", product));
		ActivityAddCartDialog popup = host.waitFor(ActivityAddCartDialog.class);
		View shown = popup.getWindow().getDecorView();
		// Title and stock come from the bundle's cpTitle and kclNum; no price was put in the
		// bundle, and the member price field reads ---.
		assertEquals("感冒清热颗粒 库存量：900 会员价：---", CartTest.text(shown, R.id.cpTitle) + " "
				+ CartTest.text(shown, R.id.kclNum) + " " + CartTest.text(shown, R.id.hyjNum));
		// Confirming with the quantity field left empty is refused with a toast, and the popup
		// stays open for the retry with 2.
		popup.findViewById(R.id.positiveButton).performClick();
		assertEquals("对不起，购买数量不能为0！", ShadowToast.getTextOfLatestToast());
		((EditText) popup.findViewById(R.id.gmlEdit)).setText("2");
		popup.findViewById(R.id.positiveButton).performClick();
		host.waitFor(ActivityMain.class);

		// openCart waits for exactly two lines, 10001 with 3 and 10006 with 2; the refused 60
		// added nothing.
		ListView cart = CartTest.openCart(host, main, 2);
		assertEquals("阿莫西林胶囊/0.25g*24粒 3, 感冒清热颗粒/12g*10袋 2", CartTest.line(cart, 0) + ", " + CartTest.line(cart, 1));

		// The other lists' cart icons start the same chain; a non-returnable product asks first.
		reach(host, main, new Intent(main, ActivityProductSearchList.class).putExtra("PAGER_FOR_SEARCH", new Pageation()), R.id.product_list);
		reach(host, main, new Intent(main, HotProductActivity.class), R.id.product_list);
		reach(host, main, new Intent(main, NewCxActivity.class), R.id.product_list);
		reach(host, main, new Intent(main, ActivityMyCollect.class), R.id.my_collect_list);
		reach(host, main, new Intent(main, ActivityHistoryPurchaseNew.class), R.id.my_collect_list);
	}

	/**
	 * Opens a list screen, taps the cart icon on its first data row and waits for the quantity
	 * dialog, answering the no-return question first when it comes. It ends back on ActivityMain
	 * so the next call starts from there.
	 */
	private static void reach(AppHost host, ActivityMain main, Intent intent, int listId) {
		main.startActivity(intent);
		host.until(intent.getComponent().getShortClassName(), () -> host.top() != main);
		ListView list = host.top().findViewById(listId);
		// Header rows come first in the adapter, so the first product is at index
		// getHeaderViewsCount(); the wait asks for more rows than headers plus footers, which
		// means at least one product.
		int first = list.getHeaderViewsCount();
		host.until("rows", () -> list.getAdapter() != null && list.getAdapter().getCount() > first + list.getFooterViewsCount());
		ShadowDialog.reset();
		list.getAdapter().getView(first, null, list).findViewById(R.id.linearlayoutCart).performClick();
		// Either dialog may come first: an AlertDialog for a product that cannot be returned, or
		// the quantity dialog, which is known by its edt_num field.
		host.until("a dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				|| ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.edt_num) != null);
		if (ShadowDialog.getLatestDialog() instanceof AlertDialog) {
			assertEquals("该药品不支持退货，是否继续购买", message());
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		}
		host.until("the quantity dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.edt_num) != null);
		ShadowDialog.getLatestDialog().dismiss();
		host.top().finish();
		host.waitFor(ActivityMain.class);
	}

	private static Dialog quantityDialog(AppHost host, View addToCart) {
		ShadowDialog.reset();
		addToCart.performClick();
		host.until("the quantity dialog", () -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.edt_num) != null);
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Reads the message of the latest dialog; the cast fails unless that dialog is an AlertDialog.
	 */
	private static String message() {
		return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
	}
}
