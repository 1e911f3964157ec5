package com.garneno.b2b.android.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garneno.b2b.android.R;
import com.garneno.b2b.android.adapter.ProductCategoryThreeAdapter;
import com.garneno.b2b.android.bean.Pageation;

import java.util.HashMap;
import java.util.Map;

/**
 * Takes the same "data" bundle as CategorySecondeActivity ("categoryList" and "position") and shows
 * the same two lists, but a right-hand tap searches the category named by the child's link.
 */
public class CategoryThreeActivity extends CategorySecondeActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView category_list_right = (ListView) findViewById(R.id.category_list_right);
		category_list_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ProductCategoryThreeAdapter.ViewHolder holder = (ProductCategoryThreeAdapter.ViewHolder) view.getTag();
				String link = holder.category.getCategoryLink();
				// As on the category tab's third page: a link without a query does nothing, and
				// only the levels present in it enter the path.
				if (link != null && link.indexOf("?") > 0) {
					Uri uri = Uri.parse(link);
					Map<Pageation.CategoryPath,String> categoryPath = new HashMap<Pageation.CategoryPath, String>();
					for (Pageation.CategoryPath level : Pageation.CategoryPath.values()) {
						String value = uri.getQueryParameter(level.name());
						if (value != null) categoryPath.put(level, value);
					}
					Pageation pager = new Pageation();
					pager.setCategoryPath(categoryPath);
					Intent intent = new Intent(CategoryThreeActivity.this, ActivityProductSearchList.class);
					intent.putExtra("PAGER_FOR_SEARCH", pager);
					startActivity(intent);
				}
			}
		});
	}
}
