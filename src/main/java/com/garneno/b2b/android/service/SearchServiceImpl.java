/*
 * Builds search query URLs from keyword, category path, sort order and paging, sends them with GET
 * and parses the reply into SearchResult with Gson. The pager overloads unpack the Pageation and
 * delegate to the seven-argument search, which applies the defaults. The keyword-and-page overload
 * builds its own two-parameter query instead.
 */
package com.garneno.b2b.android.service;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.URLs;
import com.garneno.b2b.android.bean.Pageation;
import com.garneno.domain.SearchResult;
import com.garneno.support.httpclient.JztHttpClient;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SearchServiceImpl implements SearchService {

	private AppContext context;
	
	public SearchServiceImpl(AppContext context) {
		this.context = context;
	}

	@Override
	public SearchResult search(String keyword, int pageIndex) {
		// No defaults here: keyword and page go in as given, and no page_size is sent.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("keyword", keyword);
		params.put("page", pageIndex);
		String url = JztHttpClient._MakeURL(URLs.SEARCH, params);
		String response = JztHttpClient.http_get(context, url);
		Gson gson = new Gson();
		SearchResult result = gson.fromJson(response, SearchResult.class);
		return result;
	}

	@Override
	public SearchResult search(Map<Pageation.CategoryPath, String> categoryPath, int pageIndex, int pageSize,
			String keyword, Pageation.JztOrderField orderField, Pageation.JztOrder order, boolean isHistory) {
		Map<String, Object> params = new HashMap<String, Object>();
		if (categoryPath != null) {
			Map<String, String> m = new HashMap<String, String>();
			Set<Map.Entry<Pageation.CategoryPath,String>> entrySet = categoryPath.entrySet();
			// Each category level is sent under its enum constant name as the query key.
			for (Map.Entry<Pageation.CategoryPath,String> path : entrySet) {
				m.put(path.getKey().name(), path.getValue());
			}
			params.putAll(m);
		}
		// Sort is sent only when both field and direction are set, as one parameter named after
		// the field whose value is the direction name.
		if (orderField != null && order !=null) {
			params.put(orderField.name(), order.name());
		}
		// Non-positive paging falls back to defaults: page 0 becomes 1 and a page size of -5
		// becomes 10.
		params.put("page", pageIndex <= 0 ? 1 : pageIndex);
		params.put("page_size", pageSize <= 0 ? 10 : pageSize);
		if (keyword != null && !TextUtils.isEmpty(keyword)) {
			params.put("keyword", keyword);
		}
		// isHistory is always sent, false when the call comes through search(pager).
		params.put("isHistory", isHistory);
		String url = JztHttpClient._MakeURL(URLs.SEARCH, params);
		System.out.println("~~~~~~~~~~~~~~~~~~~~" + url);
		String response = JztHttpClient.http_get(context, url);
		Gson gson = new Gson();
		SearchResult result = gson.fromJson(response, SearchResult.class);
		return result;
	}

	@Override
	public SearchResult search(Pageation pager, boolean isHistory) {
		Map<Pageation.CategoryPath, String> categoryPath = pager.getCategoryPath();
		String keyword = pager.getKeyword();
		int pageIndex = pager.getPageIndex();
		int pageSize = pager.getPageSize();
		Pageation.JztOrderField orderField = pager.getOrderField();
		Pageation.JztOrder order = pager.getOrder();
		return search(categoryPath, pageIndex, pageSize, keyword, orderField, order, isHistory);
	}

	@Override
	public SearchResult search(Pageation pager) {
		return search(pager, false);
	}

}
