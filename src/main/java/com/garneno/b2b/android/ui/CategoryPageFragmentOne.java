/*
 * Loads the product category tree on a worker thread and shows its top-level entries as the first
 * page of the category browser. The worker reports through CategoryHandler in a fixed order:
 * LOADING_CATEGORY, then QUERY_SUCC or QUERY_FAL, then QUERY_OVER. On success the list is kept in
 * AppContext's loaded flag state and handed to the fragment tagged "category", which pages two and
 * three read back. A tap stores the row index on that fragment and moves its pager to item 1. A
 * search result coming back opens the product search list with the returned pager.
 */
package com.garneno.b2b.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.FragmentWrap;
import com.garneno.b2b.android.R;
import com.garneno.b2b.android.adapter.ProductCategoryAdapter;
import com.garneno.b2b.android.bean.Pageation;
import com.garneno.b2b.android.service.ProductCategoryService;
import com.garneno.b2b.android.service.ProductCategoryTreeImpl;
import com.garneno.domain.CategoryLevelVoForJsonView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类首页Fragment 第一页
 */
public class CategoryPageFragmentOne extends FragmentWrap implements AdapterView.OnItemClickListener{
	//产品分类列表（树）
	private List<CategoryLevelVoForJsonView> categoryList = new ArrayList<CategoryLevelVoForJsonView>();
	private ListView categoryListView;
	/**
	 * Its loadProductCategoryTree is called off the main thread, from loadCategoryTree.
	 */
	private ProductCategoryService service = new ProductCategoryTreeImpl();
	private ProductCategoryAdapter categoryAdapter;
	private Handler mHandler;
	private AppContext appContext;
	/**
	 * Distinct what codes for CategoryHandler; the worker sends them and handleMessage switches on
	 * them.
	 */
	private static final int QUERY_SUCC=0xFF01;//查询成功
	private static final int LOADING_CATEGORY=0xFF02;//在查询中
	private static final int QUERY_FAL=0XFF03;//查询失败
	private static final int QUERY_OVER=0XFF04;//查询结束
	private View loadingErrorTips;
	private Button reloadBtn;
	/**
	 * Shown on LOADING_CATEGORY and hidden on QUERY_OVER, which arrives whether the load succeeds
	 * or fails.
	 */
	private LinearLayout linearpro;
	/**
	 * Content area: shown after QUERY_SUCC and hidden after QUERY_FAL, opposite to
	 * loadingErrorTips.
	 */
	private LinearLayout line001;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built here in onCreate, on the main thread, so its messages are handled there even
		// though loadCategoryTree sends them from a worker.
		mHandler=new CategoryHandler();
	};
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// 获取全局数据
		appContext = (AppContext) getActivity().getApplication();
		View view = inflater.inflate(R.layout.ca_page_one, container, false);
		categoryListView = (ListView) view.findViewById(R.id.category_list);
		//加载进度条
		linearpro=(LinearLayout) view.findViewById(R.id.linearpro);//进度条布局
		line001=(LinearLayout) view.findViewById(R.id.line001);
		categoryAdapter = new ProductCategoryAdapter(getActivity(), categoryList);
		categoryListView.setAdapter(categoryAdapter);
		categoryListView.setOnItemClickListener(this);
		categoryAdapter.notifyDataSetChanged();
		//网络异常后，重新加载提示框及重新加载按钮
		loadingErrorTips = view.findViewById(R.id.loading_error_tips_layout);
		reloadBtn = (Button)view.findViewById(R.id.loading_error_but);
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		//如果应用上下文中已经加载过categoryTree了，就不用重复加载了; a page made again (its list
		// empty) loads them again.
		if(!AppContext.getInstance().isCagegoryLoaded() || categoryList.isEmpty()){
			loadCategoryTree();	
		}
		// Each press starts another worker through loadCategoryTree.
		reloadBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadCategoryTree();
			}
		});
	}
	
	//加载分类
	public void loadCategoryTree() {
		new Thread() {
			@Override
			public void run() {
				// Sent before the query so the progress bar is shown while the service call
				// blocks; a Handler delivers messages in the order they are sent.
				Message msg = Message.obtain(mHandler, LOADING_CATEGORY);
				mHandler.sendMessage(msg);
				try {
					List<CategoryLevelVoForJsonView> result =service
							.loadProductCategoryTree(appContext);
					mHandler.sendMessage(Message.obtain(mHandler, QUERY_SUCC,
							result));
				} catch (Exception e) {
					// Any exception becomes QUERY_FAL; the finally block still sends QUERY_OVER,
					// so the progress bar is hidden on both paths.
					mHandler.sendMessage(Message.obtain(mHandler,QUERY_FAL));
				}finally{
					//通知界面查询结束
					mHandler.sendMessage(Message.obtain(mHandler,QUERY_OVER));
				}
			}
		}.start();
	}
	
	/**
	 * 处理查询相应的数据回来
	 */
	private class CategoryHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread, and every message ends with notifyDataSetChanged. A result
			// that comes back after the page has left its activity is dropped.
			if (getActivity() == null)
				return;
			switch (msg.what) {

			case QUERY_SUCC:
				List<CategoryLevelVoForJsonView> msgCategoryList=(List<CategoryLevelVoForJsonView>) msg.obj;
				// A null result leaves the old list and the loaded flag untouched, but still hides
				// the error tips and shows the content below.
				if(msgCategoryList!=null){
					AppContext.getInstance().setCategoryLoaded(true);
					categoryList.clear();
					// Reorders the result into the fixed order of ca_sm01 to ca_sm05, where pass i
					// keeps only entries named by the i-th string. Other names are dropped.
					// Duplicate names are all kept.
					for(int i=0;i<5;i++){
						for(CategoryLevelVoForJsonView cf:msgCategoryList){
							// Example: names [ca_sm03, X, ca_sm01] give ca_sm01 on pass 0 and
							// ca_sm03 on pass 2, so the list becomes [ca_sm01, ca_sm03] and X is
							// not shown.
							if(getActivity().getResources().getString(R.string.ca_sm01).equals(cf.getCategoryName())&&i==0){
								categoryList.add(cf);
							}else
							if(getActivity().getResources().getString(R.string.ca_sm02).equals(cf.getCategoryName())&&i==1){
								categoryList.add(cf);
							}else 
							if(getActivity().getResources().getString(R.string.ca_sm03).equals(cf.getCategoryName())&&i==2){
								categoryList.add(cf);
							}else 
							if(getActivity().getResources().getString(R.string.ca_sm04).equals(cf.getCategoryName())&&i==3){
								categoryList.add(cf);
							}else 
							if(getActivity().getResources().getString(R.string.ca_sm05).equals(cf.getCategoryName())&&i==4){
								categoryList.add(cf);
							}
						}
					}
					// Pages two and three get this list through getCategoryList, so their indexes
					// refer to the order built above.
					FragmentCategory category = (FragmentCategory) getActivity().getSupportFragmentManager().findFragmentByTag("category");
					category.setCategoryList(categoryList);
				}
				loadingErrorTips.setVisibility(View.GONE);
				line001.setVisibility(View.VISIBLE);
				break;
			case LOADING_CATEGORY:
				linearpro.setVisibility(View.VISIBLE);
				break;
			case QUERY_FAL:
				// Clearing the flag makes the next onActivityCreated load again.
				AppContext.getInstance().setCategoryLoaded(false);
				loadingErrorTips.setVisibility(View.VISIBLE);
				line001.setVisibility(View.GONE);
				break;
			case QUERY_OVER:
				linearpro.setVisibility(View.GONE);
				break;
			}
			categoryAdapter.notifyDataSetChanged();
		}
	}
	
	//分类项点击给fm放置currentItem
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Page two reads this index through getPostion when it becomes visible; item 1 of the
		// pager is that page.
		FragmentCategory category = (FragmentCategory) getActivity().getSupportFragmentManager().findFragmentByTag("category");
		category.setPostion(position);
		category.setCurrentItem(1);
	}
	
	/**
	 * 分类搜索回来的
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 1 with result 2 is handled; the "PAGER_FOR_SEARCH" extra is passed on
		// unchanged to ActivityProductSearchList.
		if(requestCode==1 && resultCode==2){
			//处理返回值
			Intent intent = new Intent(getActivity(),ActivityProductSearchList.class);
			Pageation pager = (Pageation) data.getSerializableExtra("PAGER_FOR_SEARCH");
			intent.putExtra("PAGER_FOR_SEARCH", pager);
			startActivity(intent);
		}
	}
	
	
	//清空数据
	public void clearDatas(){
		// A new list and adapter replace the old ones instead of clearing in place, so the list
		// object already given to FragmentCategory keeps its entries.
		AppContext.getInstance().setCategoryLoaded(false);
		categoryList = new ArrayList<CategoryLevelVoForJsonView>();
		categoryAdapter = new ProductCategoryAdapter(getActivity(), categoryList);
		categoryListView.setAdapter(categoryAdapter);
		categoryAdapter.notifyDataSetChanged();
	}
}
