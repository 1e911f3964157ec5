package com.garneno.domain;

import java.io.Serializable;
import java.util.List;

/**
 * A node of the three-level category tree. Levels 1 and 2 hold their children; a level-3 node
 * holds the search link, whose query names level1_name, level2_name and level3_name.
 */
public class CategoryLevelVoForJsonView implements Serializable {

	private static final long serialVersionUID = 1L;
	private String categoryName;
	private String categoryLink;
	private List<CategoryLevelVoForJsonView> child;

	public String getCategoryName() {
		return categoryName;
	}
	public String getCategoryLink() {
		return categoryLink;
	}
	public List<CategoryLevelVoForJsonView> getChild() {
		return child;
	}
}
