/*
 * Declares four search overloads: by keyword and page, by full criteria, or from a Pageation pager
 * with or without a history flag; all return a SearchResult.
 */
package com.garneno.b2b.android.service;

import com.garneno.b2b.android.bean.Pageation;
import com.garneno.domain.SearchResult;

import java.util.Map;

/*
 * 通用搜索功能
 */
public interface SearchService {

	public SearchResult search(String keyword, int pageIndex);
	
	public SearchResult search(Map<Pageation.CategoryPath, String> categoryPath, int pageIndex, int pageSize, String keyword, Pageation.JztOrderField orderField, Pageation.JztOrder order, boolean isHistory);
	
	public SearchResult search(Pageation pager, boolean isHistory);
	
	public SearchResult search(Pageation pager);
}
