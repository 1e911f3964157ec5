package com.garneno.b2b.android.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.b2b.android.AppHost;
import com.garneno.b2b.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityAddCartDialogTest {

	@Test
	public void showsTheProductAndAddsTheQuantity() {
		AppHost.backend();
		AppHost host = new AppHost();
		ActivityMain main = host.logIn();
		Bundle product = new Bundle();
		product.putLong("ypId", 10006);
		product.putString("cpTitle", "感冒清热颗粒");
		product.putString("kclNum", "900");
		product.putString("zbzNum", "10");
		product.putDouble("hyjNum", 0);
		product.putDouble("lsjNum", 15.0);
		product.putString("imageUrl", "");
		main.startActivity(new Intent(main, ActivityAddCartDialog.class).putExtra("cpzx", product));
		ActivityAddCartDialog dialog = host.waitFor(ActivityAddCartDialog.class);
		assertEquals("感冒清热颗粒", OrderListTest.text(dialog, R.id.cpTitle));
		assertEquals("库存量：900", OrderListTest.text(dialog, R.id.kclNum));
		assertEquals("会员价：---", OrderListTest.text(dialog, R.id.hyjNum));

		dialog.findViewById(R.id.positiveButton).performClick();
		assertEquals("对不起，购买数量不能为0！", ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(R.id.gmlEdit)).setText("2");
		dialog.findViewById(R.id.positiveButton).performClick();
		host.waitFor(ActivityMain.class);

		ListView lines = CartTest.openCart(host, main, 1);
		assertEquals("2", ((TextView) lines.getAdapter().getView(0, null, lines)
				.findViewById(R.id.cart_single_product_et_num)).getText().toString());
	}
}
