/*
 * Fetches two product listings, hot sales and new promotions, with GET requests through the held
 * AppContext and maps each reply onto SearchResult with a plain Gson; an empty reply gives null.
 */
package com.garneno.b2b.android.service;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.URLs;
import com.garneno.domain.SearchResult;
import com.garneno.support.httpclient.JztHttpClient;

import java.lang.reflect.Type;

public class ProductListServiceImpl implements ProductListService {
	
	private final AppContext appContext;
	
	public ProductListServiceImpl(AppContext appContext){
		this.appContext = appContext;
	}

	//查询热销商品
	@Override
	public SearchResult queryProductList() {
		String hotUrl = URLs.HOT_SALE;
		String response     = JztHttpClient.http_get(appContext, hotUrl);
		 Type type = new TypeToken<SearchResult>() {}.getType();  
		 SearchResult vo=new Gson().fromJson(response,type);
		return vo;
	}

	//新品促销
	@Override
	public SearchResult queryNewCxProductList(int pageIndex) {
		// The page number is appended by hand rather than through _MakeURL, e.g. page 3 gives
		// NEW_CX followed by ?page=3.
		String newUrl = URLs.NEW_CX + "?page=" + pageIndex;
		String response     = JztHttpClient.http_get(appContext, newUrl);
		 Type type = new TypeToken<SearchResult>() {}.getType();  
		 SearchResult vo=new Gson().fromJson(response,type);
		return vo;
	}

}
