/*
 * Exercises the cart screen: ticking lines, the select-all button, the totals bar, the quantity
 * dialog, and deleting, including a delete made while Link.down is set. fillCart puts the lines in
 * through the app's CartServiceImp. The static helpers here (openCart, row, text, line, totals)
 * are also used by the other UI tests to read the cart.
 */
package com.garneno.b2b.android.ui;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.AppHost;
import com.garneno.b2b.android.Link;
import com.garneno.b2b.android.R;
import com.garneno.b2b.android.service.CartServiceImp;
import com.garneno.domain.AddToCart;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CartTest {

	@Test
	public void showsSelectsChangesAndDeletesLines() throws Exception {
		Link.start();
		AppHost host = new AppHost();
		ActivityMain main = host.logIn();
		fillCart(10001, 3, 10002, 10);
		ListView list = openCart(host, main, 2);
		assertEquals("总计：￥246.8 药品总量:13.0 药品种类:2", totals(main)); // 3 x 9.6 + 10 x 21.8

		row(list, 0).findViewById(R.id.cart_single_product_select_layout).performClick();
		// Unticking the first line leaves 10 x 21.8 = 218.00.
		assertEquals("总计：￥218.00 药品总量:10.0 药品种类:1", totals(main));
		View all = main.findViewById(R.id.cart_select_all_button);
		all.performClick();
		// With nothing ticked, the delete and settle buttons only answer with a toast.
		assertEquals("总计：￥0 药品总量:0 药品种类:0", totals(main));
		main.findViewById(R.id.shopping_cart_function_delete).performClick();
		assertEquals("请选择您要删除的药品!", ShadowToast.getTextOfLatestToast());
		main.findViewById(R.id.cart_settle_accounts_but).performClick();
		assertEquals("请选择您要购买的药品!", ShadowToast.getTextOfLatestToast());
		// A second click ticks everything again, so the quantity change below counts in the total.
		all.performClick();

		// 头孢克肟 can't be split (isDecimal 0): the dialog takes whole numbers only.
		row(list, 1).findViewById(R.id.cart_single_product_et_num).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText num = dialog.findViewById(R.id.cart_dialog_edit);
		assertEquals(InputType.TYPE_CLASS_NUMBER, num.getInputType());
		num.setText("20");
		dialog.findViewById(R.id.cart_dialog_positive).performClick();
		host.until("the new quantity", () -> line(list, 1).endsWith(" 20"));
		host.settle();
		// 3 x 9.6 + 20 x 21.8 = 28.8 + 436 = 464.8, and 3 + 20 = 23 items.
		assertEquals("总计：￥464.8 药品总量:23.0 药品种类:2", totals(main));

		row(list, 1).findViewById(R.id.cart_single_product_select_layout).performClick();
		// Only the first line is still ticked after the click above, so it is the one the
		// confirmed delete removes.
		main.findViewById(R.id.shopping_cart_function_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		host.until("the unticked line left", () -> list.getCount() == 1 && line(list, 0).equals("头孢克肟分散片/0.1g*6片 20"));
		host.settle();
		all.performClick();
		all.performClick(); // all again: the total of the cart left, 20 x 21.8
		assertEquals("总计：￥436.0 药品总量:20.0 药品种类:1", totals(main));

		Link.down = true; // a delete that fails on the way leaves the line
		main.findViewById(R.id.shopping_cart_function_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		host.settle();
		assertEquals("头孢克肟分散片/0.1g*6片 20", line(list, 0));
	}

	/** Puts lines in the cart through the app's own service, as an earlier add would. */
	static void fillCart(long... idAndQty) {
		List<AddToCart> lines = new ArrayList<>();
		// Arguments are read two at a time, as an id followed by its quantity.
		for (int i = 0; i < idAndQty.length; i += 2) {
			AddToCart line = new AddToCart();
			line.setMerchandiseId(idAndQty[i]);
			line.setMerchandiseNumber(BigDecimal.valueOf(idAndQty[i + 1]));
			lines.add(line);
		}
		new CartServiceImp(AppContext.getInstance()).AddCart(lines);
	}

	static ListView openCart(AppHost host, ActivityMain main, int lines) {
		((ViewGroup) main.findViewById(R.id.home_footer_linearlayout)).getChildAt(2).performClick();
		ListView list = main.findViewById(R.id.shopping_cart_list);
		host.until(lines + " cart lines", () -> list.getAdapter() != null && list.getCount() == lines);
		return list;
	}

	static View row(ListView list, int i) {
		// Builds a new row view for position i with no view to reuse, so its texts show the
		// adapter's data at call time.
		return list.getAdapter().getView(i, null, list);
	}

	static String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static String line(ListView list, int i) {
		return text(row(list, i), R.id.cart_single_product_name) + " " + text(row(list, i), R.id.cart_single_product_et_num);
	}

	static String totals(ActivityMain main) {
		View v = main.getWindow().getDecorView();
		// The total price, the item count and the kinds count, joined in that order.
		return text(v, R.id.cart_count_price_tv) + " " + text(v, R.id.cart_num_view) + " " + text(v, R.id.cart_original_return_price_tv);
	}
}
