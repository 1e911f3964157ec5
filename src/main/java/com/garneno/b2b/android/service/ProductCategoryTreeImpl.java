/*
 * Downloads the category tree with one GET, parses it into a root object with a plain Gson and
 * returns only that root's list of category views; the class keeps no state.
 */
package com.garneno.b2b.android.service;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.URLs;
import com.garneno.domain.CategoryLevelVoForJsonRoot;
import com.garneno.domain.CategoryLevelVoForJsonView;
import com.garneno.support.httpclient.JztHttpClient;

import java.lang.reflect.Type;
import java.util.List;

public class ProductCategoryTreeImpl implements ProductCategoryService {

	@Override
	public List<CategoryLevelVoForJsonView> loadProductCategoryTree(AppContext appContext) {
		String url = URLs.CATEGORY_TREE;
		String resoult = null;
		resoult = JztHttpClient.http_get(appContext, url);
		Gson gson = new Gson();
		Type type = new TypeToken<CategoryLevelVoForJsonRoot>() {}.getType();
		CategoryLevelVoForJsonRoot root=	gson.fromJson(resoult, type);
		// An empty reply makes fromJson return null, and the method then returns null.
		return root!=null? root.getCategoryViewRoot():null;
	}

}
