/*
 * Declares loading the product category tree, with the app context supplied per call.
 */
package com.garneno.b2b.android.service;

import com.garneno.b2b.android.AppContext;
import com.garneno.domain.CategoryLevelVoForJsonView;

import java.util.List;

public interface ProductCategoryService {

	List<CategoryLevelVoForJsonView> loadProductCategoryTree(AppContext appContext);

}
