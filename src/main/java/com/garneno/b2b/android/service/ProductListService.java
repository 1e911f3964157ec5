/*
 * Declares the hot-sale product query and a paged new-promotion query.
 */
package com.garneno.b2b.android.service;

import com.garneno.domain.SearchResult;

public interface ProductListService {

	SearchResult queryProductList();

	SearchResult queryNewCxProductList(int pageIndex);

}
