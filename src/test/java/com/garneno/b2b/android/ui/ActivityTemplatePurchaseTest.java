/*
 * Opens a purchase template from the main screen and sets quantities for its products in three
 * ways: the quantity dialog, the tick box and the add button. It then adds the ticked ones to the
 * cart. The toast must count two products added and one left out for a zero quantity, and the cart
 * must hold only the two.
 */
package com.garneno.b2b.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.garneno.b2b.android.AppHost;
import com.garneno.b2b.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivityTemplatePurchaseTest {

	@Test
	public void addsATemplatesTickedProductsWithTheirQuantities() {
		AppHost.backend();
		AppHost host = new AppHost();
		ActivityMain main = host.logIn();
		main.startActivity(new Intent(main, ActivityTemplatePurchase.class));
		ListView templates = (ListView) host.waitFor(ActivityTemplatePurchase.class).findViewById(R.id.template_purchase_list);
		// Counts laid-out child views, not adapter rows, so the wait also covers the two rows
		// being drawn.
		host.until("the templates", () -> templates.getChildCount() == 2);
		assertEquals("每月补货", MeData.text(templates.getChildAt(1), R.id.template_name));
		templates.performItemClick(templates.getChildAt(0), 0, 0); // 感冒季常用药
		ActivityTemplateDetail detail = host.waitFor(ActivityTemplateDetail.class);
		ListView products = (ListView) detail.findViewById(R.id.shopping_cart_list);
		// Waits for four products and at least two laid-out rows, so getChildAt(1) exists below.
		host.until("the products", () -> products.getCount() == 4 && products.getChildCount() > 1);
		products.getChildAt(0).findViewById(R.id.template_single_product_et_num).performClick();
		Dialog quantity = ShadowDialog.getLatestDialog();
		((EditText) quantity.findViewById(R.id.cart_dialog_edit)).setText("");
		quantity.findViewById(R.id.cart_dialog_positive).performClick(); // no quantity: the dialog stays
		assertTrue(quantity.isShowing());
		((EditText) quantity.findViewById(R.id.cart_dialog_edit)).setText("20");
		quantity.findViewById(R.id.cart_dialog_positive).performClick();
		products.getChildAt(1).findViewById(R.id.template_single_product_cb).performClick();
		// The third row's view is built straight from the adapter, since it may not be laid out;
		// two taps on add raise its quantity.
		View third = products.getAdapter().getView(2, null, products);
		third.findViewById(R.id.template_single_product_num_add).performClick();
		third.findViewById(R.id.template_single_product_num_add).performClick();
		detail.findViewById(R.id.template_add_cart).performClick();
		MeData.toast(host, "已加入购物车2种商品；1种商品数量为0，未加入");
		// Product keys in the cart and their total after the add.
		assertEquals("10006 10008 = 236.4", MeData.cart());
	}
}
