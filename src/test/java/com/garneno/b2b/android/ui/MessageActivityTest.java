package com.garneno.b2b.android.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.garneno.b2b.android.AppHost;
import com.garneno.b2b.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

	@Test
	public void listsArrivalsByPageOpensThemAndMarksThemRead() throws Exception {
		MeData.morePages();
		AppHost.backend();
		AppHost host = new AppHost();
		ActivityMain main = host.logIn();
		ListView list = (ListView) MeData.open(host, R.id.personel_message, MessageActivity.class).findViewById(R.id.message_list);
		MeData.rows(host, list, 10);
		// Let go at the end twice while page 2 loads: it alone is asked for, page 3 is still to come.
		assertEquals(list.getContext().getString(R.string.load_more), MeData.letGoTwice(host, list));
		assertEquals(20, list.getCount() - list.getFooterViewsCount());
		assertEquals(10003, open(host, list));
		host.top().onBackPressed();

		// Started with another state, a tap first marks the notice read; back gives the count.
		main.startActivityForResult(new Intent(main, MessageActivity.class), 1);
		MessageActivity marking = host.waitFor(MessageActivity.class);
		ListView unread = (ListView) marking.findViewById(R.id.message_list);
		MeData.rows(host, unread, 10);
		assertEquals(10003, open(host, unread));
		assertEquals("含氯消毒片", MeData.row(unread, 0, R.id.message_name));
		marking.findViewById(R.id.backButton).performClick();
		host.waitFor(ActivityMain.class);
		assertEquals(Activity.RESULT_OK, shadowOf(marking).getResultCode());
		assertEquals(1, shadowOf(marking).getResultIntent().getIntExtra("num", 0));
		ListView left = (ListView) MeData.open(host, R.id.personel_message, MessageActivity.class).findViewById(R.id.message_list);
		MeData.rows(host, left, 10);
		assertEquals("含氯消毒片", MeData.row(left, 0, R.id.message_name));
	}

	/** Taps the first notice; the product it opens, then back. */
	private static long open(AppHost host, ListView list) {
		list.performItemClick(list.getChildAt(0), 0, 0);
		long id = host.waitFor(ActivityProductDetail.class).getIntent().getLongExtra("PRODUCT_ID", 0);
		host.top().onBackPressed();
		host.waitFor(MessageActivity.class);
		return id;
	}
}
