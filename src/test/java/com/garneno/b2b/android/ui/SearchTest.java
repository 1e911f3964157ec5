/*
 * Drives the app from login through keyword search, the keyword history, sorting, paging and a
 * product's detail, in one running session. The `list` field is set by results() and then read by
 * sort() and by the later waits, so results() has to run before any sort. Every "getCount" here
 * includes one footer row below the products. For example, 2 for one matching product, or 11 for a
 * first page of 10.
 */
package com.garneno.b2b.android.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.AppHost;
import com.garneno.b2b.android.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	private final AppHost host = new AppHost();
	private ListView list;

	/**
	 * Clicking the main screen's search box is what opens ActivitySearch. The method returns that
	 * screen once the host has it.
	 */
	private ActivitySearch openSearch() {
		host.waitFor(ActivityMain.class).findViewById(R.id.searchEditText).performClick();
		return host.waitFor(ActivitySearch.class);
	}

	private void submit(ActivitySearch search, String keyword) {
		((TextView) search.findViewById(R.id.auto_complete_tv)).setText(keyword);
		search.findViewById(R.id.btn_search).performClick();
	}

	private ListView results() {
		// The list is kept in the field so that the lambdas in sort() and in the test all watch
		// this same ListView, not one found again later.
		list = (ListView) host.waitFor(ActivityProductSearchList.class).findViewById(R.id.product_list);
		host.until("the result list", () -> list.getVisibility() == View.VISIBLE);
		return list;
	}

	private void sort(int button, String first, String last) {
		host.top().findViewById(button).performClick();
		// Only rows 0 and 9, the ends of the 10-row first page, are checked. Pressing the same
		// button again is expected to show a different first and last row.
		host.until(first + " to " + last, () -> first.equals(Rows.name(list, 0)) && last.equals(Rows.name(list, 9)));
	}

	@Test
	public void searchesKeepsAndClearsKeywordsThenPagesAndSortsTheList() {
		AppHost.backend();
		ActivityMain main = host.logIn();
		Rows.categoryTab(main);
		submit(openSearch(), "板蓝根");
		assertEquals("板蓝根颗粒", Rows.name(results(), 0));
		// One product plus the footer row.
		assertEquals(2, list.getCount());
		// The search is also saved to the keyword history, under the key "keyword_historydemo".
		assertEquals(List.of("板蓝根"), AppContext.getInstance().readObject("keyword_historydemo"));
		host.top().finish();

		ListView history = (ListView) openSearch().findViewById(R.id.search_result_list);
		assertEquals(1, history.getCount());
		// Tapping history row 0 runs that keyword's search again, and it gives the same first row.
		history.performItemClick(null, 0, 0);
		assertEquals("板蓝根颗粒", Rows.name(results(), 0));
		host.top().finish();

		ActivitySearch search = openSearch();
		search.findViewById(R.id.del_history_button).performClick();
		// Lets the delete finish before the empty view and the stored history are checked.
		host.settle();
		assertEquals(View.VISIBLE, search.findViewById(R.id.search_empty_layout).getVisibility());
		assertEquals(List.of(), AppContext.getInstance().readObject("keyword_historydemo"));
		// An empty keyword is still submitted: the list shows the whole catalogue, 10 of 16 a page.
		search.findViewById(R.id.btn_search).performClick();
		assertEquals(11, results().getCount());
		sort(R.id.sort_button_price, "上臂式电子血压计", "含氯消毒片");
		sort(R.id.sort_button_price, "医用外科口罩", "蜜炼川贝枇杷膏");
		sort(R.id.sort_button_storage, "医用外科口罩", "金银花饮片");
		sort(R.id.sort_button_storage, "奥美拉唑肠溶胶囊", "头孢克肟分散片");
		// Scrolling to position 10, the footer, loads page 2. All 16 products plus the footer give
		// 17 rows, and the footer then shows the load_full text.
		list.smoothScrollToPosition(10);
		host.until("page 2", () -> list.getCount() == 17);
		assertEquals(main.getString(R.string.load_full), ((TextView) host.top().findViewById(R.id.listview_foot_more)).getText().toString());

		// A new keyword from the list's own search box lists its first page.
		host.top().findViewById(R.id.product_list_search_et).performClick();
		// The wait reads the list kept from results(). So it expects the existing product list
		// screen to reload with two products plus the footer (3), not a new screen.
		submit(host.waitFor(ActivitySearch.class), "颗粒");
		host.until("the new keyword's list", () -> list.getCount() == 3);
		// Row 1 of the "颗粒" results is expected to be 板蓝根颗粒, the name that the detail screen must
		// show.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		TextView name = (TextView) host.waitFor(ActivityProductDetail.class).findViewById(R.id.merchandise_name_content);
		host.until("the detail", () -> "板蓝根颗粒".equals(name.getText().toString()));
	}
}
