/*
 * Second page of the category browser: when it becomes visible it reads the top-level index from
 * the fragment tagged "category". It shows the top-level entries on the left with that one marked,
 * and that entry's children on the right. Left taps switch the selection and write the new index
 * back with postionLeft reset to 0. Right taps store their index as postionLeft and move the pager
 * to page three, which reads both indexes. The lists are rebuilt only on the first visible call or
 * when the stored index differs from flg.
 */
package com.garneno.b2b.android.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garneno.b2b.android.FragmentWrap;
import com.garneno.b2b.android.R;
import com.garneno.b2b.android.adapter.ProductCategorySecondAdapter;
import com.garneno.b2b.android.adapter.ProductCategoryThreeAdapter;
import com.garneno.domain.CategoryLevelVoForJsonView;

import java.util.List;

public class CategoryPageFragmentTwo extends FragmentWrap {
	private ListView category_list_left;
	private ListView category_list_right;
	private List<CategoryLevelVoForJsonView> list;
	private ProductCategoryThreeAdapter adapterRight;
	private ProductCategorySecondAdapter apapterLeft;
	private List<CategoryLevelVoForJsonView> categoryList;
	private Context context;
	private View loading_error_tips_layout;
	private FragmentCategory category;
	private boolean isFirst=true;
	private int flg=0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.ca_page_two, null);
		category_list_left=(ListView) view.findViewById(R.id.category_list_left);
		category_list_right=(ListView) view.findViewById(R.id.category_list_right);
		loading_error_tips_layout=view.findViewById(R.id.loading_err_tips_layout);
		context=view.getContext();
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	
	 @Override 
     public void setUserVisibleHint(boolean isVisibleToUser) { 
         if (isVisibleToUser) {
        	 category = (FragmentCategory) getActivity().getSupportFragmentManager().findFragmentByTag("category");
			int postion=category.getPostion();
			categoryList=category.getCategoryList();
			if(categoryList!=null){
				// Example: flg is 0 and page one stores index 2, so this page rebuilds on its next
				// visible call; coming back with index 2 again reuses the lists.
				if(isFirst||flg!=postion){
					isFirst=false;
					flg=postion;
					category_list_left.setVisibility(View.VISIBLE);
					category_list_right.setVisibility(View.VISIBLE);
					apapterLeft=new ProductCategorySecondAdapter(context, categoryList,postion);
					category_list_left.setAdapter(apapterLeft);
					list=categoryList.get(postion).getChild();
					adapterRight=new ProductCategoryThreeAdapter(context, list);
					category_list_right.setAdapter(adapterRight);
					category_list_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							// A new adapter built with the tapped index moves the mark to that
							// row.
							apapterLeft = new ProductCategorySecondAdapter(context, categoryList, position);
							category_list_left.setAdapter(apapterLeft);
							ProductCategorySecondAdapter.ViewHolder holder = (com.garneno.b2b.android.adapter.ProductCategorySecondAdapter.ViewHolder) view.getTag();
							list=holder.category.getChild();
							adapterRight=new ProductCategoryThreeAdapter(context, list);
							category_list_right.setAdapter(adapterRight);
							// flg is not updated here, so the next visible call rebuilds from the
							// index stored here.
							category.setPostion(position);
							// Page three starts on the first second-level row of the newly chosen
							// entry.
							category.setPostionLeft(0);
						}
					});
					category_list_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							FragmentCategory category = (FragmentCategory) getActivity().getSupportFragmentManager().findFragmentByTag("category");
							// The index is into the right list, which page three uses to choose
							// its second-level row.
							category.setPostionLeft(position);
							category.setCurrentItem(2);
						}
					});
				}
			}else{
				category_list_left.setVisibility(View.GONE);
				category_list_right.setVisibility(View.GONE);
			}
         } 
     } 
}
