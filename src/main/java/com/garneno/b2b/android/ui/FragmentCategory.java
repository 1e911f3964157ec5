/*
 * Shows the category screen: a pager of three category page fragments, a search field, and a menu
 * button that drops down a popup linking to three other activities. onCreateView finds the views
 * and keeps their context, onActivityCreated builds the popup from that context, and
 * onClickExecute builds the pager and binds the click listeners. Until onClickExecute runs, search
 * and menu have no listeners. Each click goes to one shared listener class that switches on the
 * view id, and a search result returning with request 1 and result 2 is forwarded to the product
 * search list.
 */
package com.garneno.b2b.android.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.FragmentWrap;
import com.garneno.b2b.android.R;
import com.garneno.b2b.android.adapter.CategoryFragmentPagerAdapter;
import com.garneno.b2b.android.bean.Pageation;
import com.garneno.domain.CategoryLevelVoForJsonView;

import java.util.ArrayList;
import java.util.List;

public class FragmentCategory extends FragmentWrap {
	private AppContext appContext;
	private static final int REQUEST_CODE = 0;
	private EditText searchEditText;
	private Button menuButton;
	private Button messageButton;
	private FrameLayout messageFrameLayout;
	private ViewPager mPager;
	private CategoryFragmentPagerAdapter pagerAdapter;
	private ArrayList<Fragment> pagerItemList = new ArrayList<Fragment>();
	private List<CategoryLevelVoForJsonView> categoryList;
	private int postion;
	private int postionLeft;
	private CategoryPageFragmentOne page1;
	private CategoryPageFragmentTwo page2;
	private CategoryPageFragmentThree page3;
	private PopupWindow popuWondow;
	
	private LinearLayout linearlayout01;
	private LinearLayout linearlayout02;
	private LinearLayout linearlayout03;
	
	private Context mContext;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so the layout's root params are not resolved against the
		// container.
		View view = inflater.inflate(R.layout.f_main_category, null);
		mPager = (ViewPager) view.findViewById(R.id.mainpager);
		searchEditText = (EditText) view.findViewById(R.id.searchEditText);
		menuButton = (Button) view.findViewById(R.id.menuButton);
		messageButton = (Button) view.findViewById(R.id.messageButton);
		messageFrameLayout = (FrameLayout) view.findViewById(R.id.messageFrameLayout);
		// Kept for initPopupWindowMenu, which runs later in onActivityCreated.
		mContext = view.getContext();
		return view;
	}

	/**
	 * 获取应用上下文并初始化弹出菜单
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
	    appContext = (AppContext) getActivity().getApplication();
		initPopupWindowMenu();
	}   
	
	public static FragmentCategory newInstance() {
		return new FragmentCategory();
	}

	public List<CategoryLevelVoForJsonView> getCategoryList() {
		return categoryList;
	}

	public void setCategoryList(List<CategoryLevelVoForJsonView> categoryList) {
		this.categoryList = categoryList;
	}

	public int getPostion() {
		return postion;
	}

	public void setPostion(int postion) {
		this.postion = postion;
	}

	public int getPostionLeft() {
		return postionLeft;
	}

	public void setPostionLeft(int postionLeft) {
		this.postionLeft = postionLeft;
	}

	private void initPopupWindowMenu() {

		View view = LayoutInflater.from(mContext).inflate(R.layout.popup_menu, null);
		// Focusable and touchable outside, so a tap elsewhere or back dismisses it. The empty
		// BitmapDrawable background is what lets outside touches dismiss it on older platform
		// versions.
		popuWondow = new PopupWindow(view,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popuWondow.setFocusable(true);
		popuWondow.setOutsideTouchable(true);
		popuWondow.setBackgroundDrawable(new BitmapDrawable());
		
		linearlayout01 = (LinearLayout) view.findViewById(R.id.linearlayout01);
		linearlayout02 = (LinearLayout) view.findViewById(R.id.linearlayout02);
		linearlayout03 = (LinearLayout) view.findViewById(R.id.linearlayout03);
		// Each row gets its own instance of the shared listener. The listener holds no state, so
		// all instances act alike.
		linearlayout01.setOnClickListener(new OnClickListenerImpl());
		linearlayout02.setOnClickListener(new OnClickListenerImpl());
		linearlayout03.setOnClickListener(new OnClickListenerImpl());
	}
	
	private class OnClickListenerImpl implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			// messageButton has no case, so its clicks fall through with no action.
			switch (v.getId())
			{
				case R.id.linearlayout01:
					// Menu entries close the popup before starting their activity.
					popuWondow.dismiss();
					Intent orderIntent1 = new Intent(getActivity(), ActivityHistoryPurchaseNew.class);
					startActivity(orderIntent1);
					break;
				case R.id.linearlayout02:
					popuWondow.dismiss();
					Intent orderIntent2 = new Intent(getActivity(), ActivityMyOrderList.class);
					startActivity(orderIntent2);
					break;
				case R.id.searchEditText:
					Intent searchIntent = new Intent(getActivity(), ActivitySearch.class);
					// Request code 1 is matched in onActivityResult.
					startActivityForResult(searchIntent, 1);
					break;
				case R.id.linearlayout03:
					popuWondow.dismiss();
					Intent collectIntent2 = new Intent(getActivity(), ActivityMyCollect.class);
					startActivity(collectIntent2);
					break;
				case R.id.menuButton:
					// Shown under the menu button, 18 pixels lower.
					popuWondow.showAsDropDown(menuButton,0,18);
					break;
			}
		}
		
	}

	/**
	 * 滑动到指定位置
	 * @param intoPosition
	 */
	public void setCurrentItem(int intoPosition)
	{
		// Scrolls smoothly to the page. Valid indices are 0 to 2 once onClickExecute has set the
		// three-page adapter.
		mPager.setCurrentItem(intoPosition, true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The search activity must reply with result code 2 and a Pageation under
		// PAGER_FOR_SEARCH, which is passed on unchanged.
		if (requestCode == 1 && resultCode == 2){
			Intent intent = new Intent(getActivity(), ActivityProductSearchList.class);
			Pageation pager = (Pageation)data.getSerializableExtra("PAGER_FOR_SEARCH");
			intent.putExtra("PAGER_FOR_SEARCH", pager);
			startActivity(intent);
		}
	}

	@Override
	public void onClickExecute() {
		// Each call discards the old pages and builds three new fragments and a new adapter.
		mPager.removeAllViews();
		// Marks categories as not loaded before the new pages are created.
		appContext.setCategoryLoaded(false);
		pagerItemList = new ArrayList<Fragment>();
		// A limit of 3 exceeds the two neighbours any page can have, so all three pages stay alive
		// while swiping.
		mPager.setOffscreenPageLimit(3);  
		page1 = new CategoryPageFragmentOne();
		page2 = new CategoryPageFragmentTwo();
		page3 = new CategoryPageFragmentThree();
		pagerItemList.add(page1);
		pagerItemList.add(page2);
		pagerItemList.add(page3);
		pagerAdapter = new CategoryFragmentPagerAdapter(getFragmentManager(), pagerItemList);
		mPager.setAdapter(pagerAdapter);
		
		// Bound on every call, each time replacing the listener set by the previous call.
		searchEditText.setOnClickListener(new OnClickListenerImpl());
		menuButton.setOnClickListener(new OnClickListenerImpl());
		messageButton.setOnClickListener(new OnClickListenerImpl());
		// The message area is hidden on every call.
		messageFrameLayout.setVisibility(View.GONE);
	}
}
