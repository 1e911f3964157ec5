/*
 * Runs favourites and product search through several pages each. MeData.morePages writes an
 * enlarged data file and points the stub.data property at it before Link starts, so both lists
 * need more than two pages. Each list is paged by letting go at its end. Link.down is set around
 * one scroll so that page's load fails, then cleared before the retry. The test checks how each
 * screen reports the failure (a toast for favourites, a retry dialog for search) and that the
 * retried page is added to the rows already shown. It ends by sorting three items with the search
 * screen's price comparator.
 */
package com.garneno.b2b.android.ui;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.b2b.android.AppHost;
import com.garneno.b2b.android.Link;
import com.garneno.b2b.android.R;
import com.garneno.domain.SearchResultItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Favourites and search results of three pages and more: each page is asked for once, again after a failure. */
@RunWith(RobolectricTestRunner.class)
public class ListPagingTest {

	@Test
	public void favouritesAndSearchResultsPageOnceAndAfterAFailure() throws Exception {
		// morePages must run before Link.start, because it sets the stub.data property to the file
		// it writes.
		MeData.morePages(44); // 46 favourites, 20 a page; 44 products named 加品, 10 a page
		Link.start();
		AppHost host = new AppHost();
		ActivityMain main = host.logIn();
		ActivityMyCollect favourites = MeData.open(host, R.id.personel_collect, ActivityMyCollect.class);
		ListView list = (ListView) favourites.findViewById(R.id.my_collect_list);
		// MeData.rows counts rows without the footer, so 20 means exactly one full page has
		// arrived.
		MeData.rows(host, list, 20);
		String more = main.getString(R.string.load_more);
		// Letting go twice must still ask for page 2 only, and the footer offering more shows that
		// page 3 (6 rows) is still to come.
		assertEquals(more, MeData.letGoTwice(host, list));
		// The footer is the one extra row, so 20 + 20 rows give 40.
		assertEquals(40, list.getCount() - 1);
		// Page 3 fails: the user is told, and the next scroll asks for page 3 again.
		Link.down = true;
		MeData.scrollToTheEnd(host, list);
		MeData.toast(host, "加载数据失败， 请检查一下您的网络");
		Link.down = false;
		// After the failure the footer offers more again rather than staying on the loading text,
		// which is what lets the next scroll retry.
		assertEquals(more, MeData.text(favourites.getWindow().getDecorView(), R.id.listview_foot_more));
		MeData.scrollToTheEnd(host, list);
		// 40 rows plus the 6 of page 3 gives 46, so the retried page was added only once.
		MeData.rows(host, list, 46);
		favourites.finish();

		Rows.categoryTab(host.waitFor(ActivityMain.class));
		main.findViewById(R.id.searchEditText).performClick();
		ActivitySearch search = host.waitFor(ActivitySearch.class);
		((TextView) search.findViewById(R.id.auto_complete_tv)).setText("加品");
		search.findViewById(R.id.btn_search).performClick();
		ActivityProductSearchList screen = host.waitFor(ActivityProductSearchList.class);
		ListView results = (ListView) screen.findViewById(R.id.product_list);
		MeData.rows(host, results, 10);
		String first = Rows.name(results, 0);
		assertEquals(more, MeData.letGoTwice(host, results));
		assertEquals(20, results.getCount() - 1);
		// Index 19 is the last row of page 2, so 加品20 shows the two pages joined in order.
		assertEquals("加品20", Rows.name(results, 19));
		// Page 3 fails; retried, it is added to the first two.
		Dialog before = ShadowDialog.getLatestDialog();
		Link.down = true;
		MeData.scrollToTheEnd(host, results);
		host.until("the retry dialog", () -> ShadowDialog.getLatestDialog() != before);
		Link.down = false;
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// 20 rows plus the 10 of the retried page 3 gives 30.
		MeData.rows(host, results, 30);
		assertEquals(first, Rows.name(results, 0));

		// Sorted by price, a product without a member price comes first.
		SearchResultItem unpriced = new SearchResultItem(), cheap = new SearchResultItem(), dear = new SearchResultItem();
		cheap.setMember_price(new BigDecimal("1.50"));
		dear.setMember_price(new BigDecimal("9.60"));
		List<SearchResultItem> items = new ArrayList<>(List.of(unpriced, dear, cheap));
		// ProductPriceCompartor is an inner class of the search screen, so it needs the screen
		// instance to be created.
		Collections.sort(items, screen.new ProductPriceCompartor());
		// The item with no member price sorts before 1.50, and 1.50 sorts before 9.60.
		assertEquals(List.of(unpriced, cheap, dear), items);
	}
}
