package com.garneno.b2b.android.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.b2b.android.AppHost;
import com.garneno.b2b.android.Link;
import com.garneno.b2b.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HotAndNewTest {
	private final AppHost host = new AppHost();

	/** Taps the row and returns the name the product detail shows, back on the list. */
	private String open(ListView list, int i) {
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		ActivityProductDetail detail = host.waitFor(ActivityProductDetail.class);
		TextView name = (TextView) detail.findViewById(R.id.merchandise_name_content);
		host.until("the detail", () -> name.length() > 0);
		detail.findViewById(R.id.backButton).performClick();
		host.settle();
		return name.getText().toString();
	}

	@Test
	public void listsHotAndNewProductsAndOpensOne() throws Exception {
		Link.start();
		ActivityMain main = host.logIn();
		main.startActivity(new Intent(main, HotProductActivity.class));
		ListView hot = (ListView) host.waitFor(HotProductActivity.class).findViewById(R.id.product_list);
		host.until("hot products", () -> hot.getCount() == 10);
		assertEquals("医用外科口罩", Rows.name(hot, 0));
		assertEquals("医用外科口罩", open(hot, 0));
		host.top().findViewById(R.id.backButton).performClick();

		host.waitFor(ActivityMain.class).startActivity(new Intent(main, NewCxActivity.class));
		Activity screen = host.waitFor(NewCxActivity.class);
		ListView news = (ListView) screen.findViewById(R.id.product_list);
		host.until("page 1", () -> news.getCount() == 6);
		// Page 2 fails: the user is told, and the next scroll asks for it again.
		Link.down = true;
		MeData.scrollToTheEnd(host, news);
		MeData.toast(host, "加载数据失败， 请检查一下您的网络");
		Link.down = false;
		// Let go at the end twice while page 2 loads: it alone is asked for, and it is the last.
		assertEquals(screen.getString(R.string.load_full), MeData.letGoTwice(host, news));
		assertEquals(7, news.getCount());
		assertEquals(Rows.name(news, 5), open(news, 5));
	}
}
