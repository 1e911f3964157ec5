/*
 * Holds one public list of CategoryLevelVoForJsonView whose accessors use the property name
 * categoryViewRoot, not the field name, so bean-style and field-based readers see different names.
 */
package com.garneno.domain;

import java.io.Serializable;
import java.util.List;

public class CategoryLevelVoForJsonRoot implements Serializable {
	//服务器返回的json 数据中的根节点
	public List<CategoryLevelVoForJsonView> categoryVoForJsonView;

	public List<CategoryLevelVoForJsonView> getCategoryViewRoot() {
		return categoryVoForJsonView;
	}

	public void setCategoryViewRoot(List<CategoryLevelVoForJsonView> categoryViewRoot) {
		this.categoryVoForJsonView = categoryViewRoot;
	}
	
}
