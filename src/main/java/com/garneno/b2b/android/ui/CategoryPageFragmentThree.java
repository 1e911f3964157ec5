/*
 * Third page of the category browser: when it becomes visible it reads the top-level index and the
 * second-level index from the fragment tagged "category". The left list shows the second-level
 * children of the chosen top entry, and the right list shows the third-level children of the
 * chosen second-level row. The lists are rebuilt only on the first visible call or when either
 * stored index differs from what flg and flgLeft recorded. Tapping a right row reads the level
 * names from its category link and opens the product search list filtered by them.
 */
package com.garneno.b2b.android.ui;

import android.content.Context;
import android.content.Intent;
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
import com.garneno.b2b.android.bean.Pageation;
import com.garneno.domain.CategoryLevelVoForJsonView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryPageFragmentThree extends FragmentWrap {
	private ListView category_list_left;
	private ListView category_list_right;
	private List<CategoryLevelVoForJsonView> list;
	private ProductCategoryThreeAdapter adapterRight;
	private ProductCategorySecondAdapter apapterLeft;
	private List<CategoryLevelVoForJsonView> categoryList;
	private Context context;
	/**
	 * flg and flgLeft hold the indexes the lists were last built from; isFirst forces the first
	 * build.
	 */
	private int flg=0;
	private int flgLeft=0;
	private boolean isFirst=true;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.ca_page_two, null);
		category_list_left=(ListView) view.findViewById(R.id.category_list_left);
		category_list_right=(ListView) view.findViewById(R.id.category_list_right);
		context=view.getContext();
		return view;
	}
	 @Override 
     public void setUserVisibleHint(boolean isVisibleToUser) { 
         // Only becoming visible does any work; being hidden leaves the lists as they are.
         if (isVisibleToUser) {
        	 FragmentCategory category = (FragmentCategory) getActivity().getSupportFragmentManager().findFragmentByTag("category");
			int postion=category.getPostion();
			int postionLeft=category.getPostionLeft();
			categoryList=category.getCategoryList();
			if(categoryList!=null){
				// categoryList now holds the children of the top entry, not the top list. Example:
				// postion 1 and postionLeft 2 give left rows from top entry 1 with row 2 marked,
				// and right rows from that row's children.
				categoryList=category.getCategoryList().get(postion).getChild();
				if(isFirst||flg!=postion||flgLeft!=postionLeft){
					isFirst=false;
					flg=postion;
					flgLeft=postionLeft;
					category_list_left.setVisibility(View.VISIBLE);
					category_list_right.setVisibility(View.VISIBLE);
					apapterLeft=new ProductCategorySecondAdapter(context, categoryList,postionLeft);
					category_list_left.setAdapter(apapterLeft);
					list=categoryList.get(postionLeft).getChild();
					adapterRight=new ProductCategoryThreeAdapter(context, list);
					category_list_right.setAdapter(adapterRight);
					category_list_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							// myPosition is reached through the class, so it is one value shared
							// by every ProductCategorySecondAdapter; notifyDataSetChanged redraws
							// the mark.
							ProductCategorySecondAdapter.myPosition = position;
							apapterLeft.notifyDataSetChanged();
							ProductCategorySecondAdapter.ViewHolder holder = (com.garneno.b2b.android.adapter.ProductCategorySecondAdapter.ViewHolder) view.getTag();
							// Left taps are not written back to FragmentCategory; flgLeft notes the
							// row shown, so picking the stored entry again on page two rebuilds.
							flgLeft=position;
							// The row's entry comes from the holder in the view's tag, not from
							// categoryList by index.
							list=holder.category.getChild();
							adapterRight=new ProductCategoryThreeAdapter(context, list);
							category_list_right.setAdapter(adapterRight);
						}
					});
					category_list_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
								ProductCategoryThreeAdapter.ViewHolder holder = (com.garneno.b2b.android.adapter.ProductCategoryThreeAdapter.ViewHolder) view.getTag();
								String link = holder.category.getCategoryLink();
								Map<String, String> queryMap = getQueryMap(link);
								// getQueryMap gives null when the link is null or has no '?' after
								// its first character; then nothing is opened.
								if(queryMap != null){
									Pageation pager = new Pageation();
									// Keys are the enum constant names. Example:
									// "…?level1_name=A&level2_name=B" gives a path with
									// level1_name A and level2_name B, and no level3_name.
									String level1 = queryMap.get(Pageation.CategoryPath.level1_name.name());
									String level2 = queryMap.get(Pageation.CategoryPath.level2_name.name());
									String level3 = queryMap.get(Pageation.CategoryPath.level3_name.name());
									Map<Pageation.CategoryPath,String> categoryPath = new HashMap<Pageation.CategoryPath, String>();
									if(level1 != null)categoryPath.put(Pageation.CategoryPath.level1_name, level1);
									if(level2 != null)categoryPath.put(Pageation.CategoryPath.level2_name, level2);
									if(level3 != null)categoryPath.put(Pageation.CategoryPath.level3_name, level3);
									
									Intent intent = new Intent(context,ActivityProductSearchList.class);
									pager.setCategoryPath(categoryPath);
									intent.putExtra("PAGER_FOR_SEARCH", pager);
									startActivity(intent);
								}
						}
					});
				}
			}else{
				// With no list on FragmentCategory both panes are hidden until a later visible
				// call finds one.
				category_list_left.setVisibility(View.GONE);
				category_list_right.setVisibility(View.GONE);
			}
         } 
     } 
	 
	//从分类链接中解析出相关参数来
	private Map<String,String> getQueryMap(String url){
		if(url!=null){
			int idx = url.indexOf("?");
			// A '?' at index 0 is treated as no query. Only pieces splitting into exactly two
			// parts are kept, and a later key overwrites an earlier one. Example:
			// "x?a=1&b&c=2=3&a=4" gives {a=4}, since "b" has one part and "c=2=3" three. Values
			// are stored as written, without URL decoding.
			if(idx>0){
				String s = url.substring(idx+1);
				if(s != null){
					String[] split = s.split("&");
					if(split != null){
						Map<String,String> map = new HashMap<String, String>();
						for(int i=0;i<split.length;i++){
							String[] nvp = split[i].split("=");
							if(nvp != null && nvp.length==2){
								map.put(nvp[0], nvp[1]);
							}
						}
						return map;
					}
				}
			}
		}
		return null;
	}
}
