/*
 * Checks the home tab against the backend's reply, the caching of a product picture, the screens
 * opened by the grid and the buttons, the footer tabs, and a reload of home after logging out and
 * in. NATIVE graphics mode, warmed by AppHost.warmNativeGraphics, lets the decoded picture's
 * pixels be compared with the served image.
 */
package com.garneno.b2b.android.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.b2b.android.AppHost;
import com.garneno.b2b.android.R;
import com.garneno.b2b.android.bean.HomeBean;
import com.garneno.b2b.android.util.AbMd5;

import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTabTest {

	@Test
	public void homeShowsTheReplyOpensItsScreensTabsSwitchAndTheNextLoginReloads() throws Exception {
		AppHost.backend();
		AppHost.warmNativeGraphics();
		AppHost host = new AppHost();
		ActivityMain main = host.logInRemembered();
		ViewPager pager = main.findViewById(R.id.home_pager);
		GridView proxy = main.findViewById(R.id.home_proxy_grid), column = main.findViewById(R.id.home_column_grid);
		host.until("the home reply", () -> column.getAdapter() != null);
		// The reply gives the pager two pages, the proxy grid three items and the column grid
		// four.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(3, proxy.getCount());
		assertEquals(4, column.getCount());
		// A product's picture is downloaded into the cache, then read back from there.
		String url = ((HomeBean) proxy.getItemAtPosition(0)).getImageUrl();
		// The cache file is named by AbMd5 of the trimmed url, inside the external cache
		// directory. The wait needs the file to exist and the grid to show the served pixel.
		File cached = new File(main.getExternalCacheDir(), AbMd5.MD5(url.trim()));
		int served = ImageIO.read(new URL(url)).getRGB(0, 0);
		host.until("the product's picture", () -> cached.exists() && ((BitmapDrawable) ((ImageView) proxy.getChildAt(0)
				.findViewById(R.id.gridItemImage)).getDrawable()).getBitmap().getPixel(0, 0) == served);

		column.performItemClick(null, 1, 1);
		long id = ((HomeBean) column.getItemAtPosition(1)).getMerchandiseId();
		// The detail screen receives the tapped item's merchandise id as its PRODUCT_ID extra.
		assertEquals(id, host.waitFor(ActivityProductDetail.class).getIntent().getLongExtra("PRODUCT_ID", -1));
		host.top().finish();
		Object[][] opens = { { R.id.home_hot, HotProductActivity.class }, { R.id.home_new_cx, NewCxActivity.class },
				{ R.id.home_template, ActivityTemplatePurchase.class } };
		for (Object[] o : opens) {
			host.waitFor(ActivityMain.class).findViewById((Integer) o[0]).performClick();
			host.waitFor(((Class<?>) o[1]).asSubclass(Activity.class));
			host.settle();
			host.top().finish();
		}

		host.waitFor(ActivityMain.class);
		int[] frames = { R.id.frame_home, R.id.frame_category, R.id.frame_cart, R.id.frame_me };
		// For tabs 1 to 3 in turn, only that tab's frame is visible and the other three are gone.
		for (int tab = 1; tab < 4; tab++) {
			main.findViewById(R.id.home_footer_linearlayout).findViewWithTag(tab).performClick();
			host.settle();
			for (int f = 0; f < 4; f++)
				assertEquals(f == tab ? View.VISIBLE : View.GONE, main.findViewById(frames[f]).getVisibility());
		}
		TextView name = main.findViewById(R.id.userRealName);
		host.until("the Me tab's user", () -> name.getText().length() > 0);

		main.findViewById(R.id.personel_logout_but).performClick();
		ActivityLogin login = host.waitFor(ActivityLogin.class);
		// The login screen comes back filled with the name and branch of the last login.
		assertEquals("demo", ((TextView) login.findViewById(R.id.login_name)).getText().toString());
		assertEquals("湖北", ((TextView) login.findViewById(R.id.login_brunch)).getText().toString());
		login.findViewById(R.id.login_btn_login).performClick();
		// Right after the click the same pager holds one page, until the new home reply brings it
		// back to two.
		assertEquals(1, pager.getAdapter().getCount());
		host.waitFor(ActivityMain.class);
		host.until("the home reply again", () -> pager.getAdapter().getCount() == 2);
	}
}
