/*
 * Activity form of two-pane category browsing, fed by an Intent. It expects a "data" bundle
 * holding a serializable "categoryList" and an int "position". The left list shows the entries
 * with the chosen one marked, the right list shows that entry's children, and the title shows the
 * chosen name. Left taps change the mark, title and right list. Right taps open
 * CategoryThreeActivity with the current right list and the tapped index in the same bundle shape,
 * then play the slide-from-right transition. The back button finishes the activity.
 */
package com.garneno.b2b.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.b2b.android.R;
import com.garneno.b2b.android.adapter.ProductCategorySecondAdapter;
import com.garneno.b2b.android.adapter.ProductCategoryThreeAdapter;
import com.garneno.domain.CategoryLevelVoForJsonView;
import com.garneno.support.ui.BaseActivity;

import java.io.Serializable;
import java.util.List;

public class CategorySecondeActivity extends BaseActivity {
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
		setContentView(R.layout.category_second_activity);
		Intent intent=getIntent();
		Bundle bundle=intent.getBundleExtra("data");
		// The bundle and its "categoryList" entry must be present; nothing here checks for null.
		final List<CategoryLevelVoForJsonView> categoryList=(List<CategoryLevelVoForJsonView>) bundle.getSerializable("categoryList");
		int position=bundle.getInt("position");
		// Must run before the title and list views are used below, since it assigns those fields.
		initView();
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
				// This position is the tapped row and shadows the one read from the bundle; a new
				// adapter is built so the tapped row is marked.
				apapterLeft=new ProductCategorySecondAdapter(CategorySecondeActivity.this, categoryList, position);
				category_list_left.setAdapter(apapterLeft);
				ProductCategorySecondAdapter.ViewHolder holder = (com.garneno.b2b.android.adapter.ProductCategorySecondAdapter.ViewHolder) view.getTag();
				// The title is copied from the row's name view, not read from the entry.
				title.setText(holder.category_name.getText().toString());
				list=holder.category.getChild();
				adapterRight=new ProductCategoryThreeAdapter(CategorySecondeActivity.this, list);
				category_list_right.setAdapter(adapterRight);
			}
		});
		category_list_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
					Intent intent = new Intent(CategorySecondeActivity.this, CategoryThreeActivity.class);
					Bundle bundleData = new Bundle();
					// list is whichever child list the right pane shows now, after any left taps.
					bundleData.putSerializable("categoryList", (Serializable) list);
					bundleData.putInt("position", position);
					intent.putExtra("data", bundleData);
					startActivity(intent);
					// Called right after startActivity so the slide animation applies to this
					// transition.
					overridePendingTransition(R.anim.new_dync_in_from_right, R.anim.new_dync_out_to_left);
			}
		});
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	private void initView() {
		backButton=(Button) findViewById(R.id.backButton);
		title=(TextView) findViewById(R.id.title);
		category_list_left=(ListView) findViewById(R.id.category_list_left);
		category_list_right=(ListView) findViewById(R.id.category_list_right);
	}
}
