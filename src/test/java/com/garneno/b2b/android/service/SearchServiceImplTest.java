/*
 * Checks the query string that SearchServiceImpl sends for a Pageation: paging fallbacks, the
 * history flag, a keyword, a sort field with its order, and a category level. A local HTTP server
 * records each request's raw query. b2b.server points the service at that server, and sent
 * compares the pairs as a sorted set, so parameter order does not matter.
 */
package com.garneno.b2b.android.service;

import static org.junit.Assert.assertEquals;

import com.garneno.b2b.android.bean.Pageation;
import com.garneno.b2b.android.bean.Pageation.JztOrder;
import com.garneno.b2b.android.bean.Pageation.JztOrderField;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchServiceImplTest {
	/**
	 * Written by the server's handler and read by sent right after search returns, so the test
	 * relies on search having made its request by then.
	 */
	private String query;

	/** The query of the URL the service built, its pairs sorted. */
	private String sent(Pageation pager, boolean isHistory) {
		new SearchServiceImpl(null).search(pager, isHistory);
		// The query is URL-decoded and split on "&", and the TreeSet sorts the pairs, so
		// "page=2&keyword=..." is compared as "[keyword=..., page=2]".
		return new TreeSet<>(Arrays.asList(URLDecoder.decode(query, StandardCharsets.UTF_8).split("&"))).toString();
	}

	@Test
	public void sendsPagingOrderKeywordAndCategory() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			query = exchange.getRequestURI().getRawQuery();
			// The declared length 2 matches the two bytes of "{}".
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("{}".getBytes());
			exchange.close();
		});
		server.start();
		// Set before the first search so the URL the service builds reaches this server.
		System.setProperty("b2b.server", "127.0.0.1:" + server.getAddress().getPort());
		Pageation pager = new Pageation();
		assertEquals("[isHistory=false, page=1, page_size=10]", sent(pager, false));
		// Non-positive paging falls back; an empty keyword, or a field without an order, is left out.
		pager.setPageIndex(0);
		pager.setPageSize(-1);
		pager.setKeyword("");
		pager.setOrderField(JztOrderField.priceToSort);
		// Page 0 and size -1 give page 1 and size 10, and priceToSort is absent because no order
		// has been set yet.
		assertEquals("[isHistory=true, page=1, page_size=10]", sent(pager, true));
		pager.setPageIndex(2);
		pager.setKeyword("感冒");
		pager.setOrder(JztOrder.asc);
		pager.setCategoryPath(Map.of(Pageation.CategoryPath.level3_name, "感冒退热"));
		// Once asc is set, the field appears as priceToSort=asc, and the category map's key
		// level3_name becomes its own parameter.
		assertEquals("[isHistory=false, keyword=感冒, level3_name=感冒退热, page=2, page_size=10, priceToSort=asc]", sent(pager, false));
		server.stop(0);
	}
}
