/*
 * Checks that a buyer whose account level is "0" sees no member price in the cart, while ticking
 * lines and the totals still work. The test copies the stub data with the first account's level
 * changed, points the "stub.data" property at the copy, and only then starts the backend and logs
 * in.
 */
package com.garneno.b2b.android.ui;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.garneno.b2b.android.AppHost;
import com.garneno.b2b.android.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CartLevelZeroTest {

	@Test
	public void aBuyerOfLevel0SeesNoMemberPricesAndStillTicksLines() throws Exception {
		JsonObject data = JsonParser.parseString(Files.readString(Path.of("stubs/backend/data.json"))).getAsJsonObject();
		data.getAsJsonArray("accounts").get(0).getAsJsonObject().addProperty("level", "0");
		Files.writeString(Path.of("target/level0-data.json"), data.toString());
		System.setProperty("stub.data", "target/level0-data.json");
		AppHost.backend();
		AppHost host = new AppHost();
		ActivityMain main = host.logIn();
		CartTest.fillCart(10001, 3, 10002, 10);
		ListView list = CartTest.openCart(host, main, 2);
		// The price field keeps its label, followed by blanks and no number.
		assertEquals("会员价:       ", CartTest.text(CartTest.row(list, 0), R.id.cart_single_product_price));
		CartTest.row(list, 0).findViewById(R.id.cart_single_product_select_layout).performClick();
		assertEquals("总计：￥218.00 药品总量:10.0 药品种类:1", CartTest.totals(main)); // 246.8 - 3 x 9.6
	}
}
