package com.garneno.b2b.android.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.b2b.android.R;
import com.garneno.b2b.android.adapter.ProductCategorySecondAdapter;
import com.garneno.b2b.android.adapter.ProductCategoryThreeAdapter;
import com.garneno.b2b.android.bean.Pageation;
import com.garneno.domain.CategoryLevelVoForJsonView;
import com.garneno.support.ui.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Takes the same "data" bundle as CategorySecondeActivity ("categoryList" and "position"). The left
 * list is that list with the entry at position selected, the right list holds the children of the
 * selected entry, and a right-hand tap searches the category named by the child's link.
 */
public class CategoryThreeActivity extends BaseActivity {
	private Button backButton;
	private TextView title;
	private ListView category_list_left;
	private ListView category_list_right;
	private List<CategoryLevelVoForJsonView> list;
	private ProductCategoryThreeAdapter adapterRight;
	private ProductCategorySecondAdapter apapterLeft;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category_three);
		Bundle bundle=getIntent().getBundleExtra("data");
		final List<CategoryLevelVoForJsonView> categoryList=(List<CategoryLevelVoForJsonView>) bundle.getSerializable("categoryList");
		int position=bundle.getInt("position");
		backButton=(Button) findViewById(R.id.backButton);
		title=(TextView) findViewById(R.id.title);
		category_list_left=(ListView) findViewById(R.id.category_list_left);
		category_list_right=(ListView) findViewById(R.id.category_list_right);
		title.setText(categoryList.get(position).getCategoryName());
		apapterLeft=new ProductCategorySecondAdapter(this, categoryList,position);
		category_list_left.setAdapter(apapterLeft);
		list=categoryList.get(position).getChild();
		adapterRight=new ProductCategoryThreeAdapter(this, list);
		category_list_right.setAdapter(adapterRight);
		category_list_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				apapterLeft=new ProductCategorySecondAdapter(CategoryThreeActivity.this, categoryList, position);
				category_list_left.setAdapter(apapterLeft);
				ProductCategorySecondAdapter.ViewHolder holder = (ProductCategorySecondAdapter.ViewHolder) view.getTag();
				title.setText(holder.category_name.getText().toString());
				list=holder.category.getChild();
				adapterRight=new ProductCategoryThreeAdapter(CategoryThreeActivity.this, list);
				category_list_right.setAdapter(adapterRight);
			}
		});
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
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
