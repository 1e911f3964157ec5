/*
 * Shows a paged product search list: it reads a Pageation from the launching intent, runs each
 * search on a new background thread through SearchService, and posts the outcome to a main-thread
 * Handler that fills the list adapter. Sort buttons, the search box (which returns a new keyword
 * through onActivityResult) and scrolling to the list footer all change currentPage in place and
 * call showSearchData again. An action code sent with each request decides how results merge: 1, 2
 * and 4 replace the list, 3 appends the next page. curLvDataState (1 more pages, 2 loading, 3
 * full, 4 empty) decides whether another page may load.
 */
package com.garneno.b2b.android.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.R;
import com.garneno.b2b.android.adapter.SearchProductListAdapter;
import com.garneno.b2b.android.bean.Pageation;
import com.garneno.b2b.android.service.SearchService;
import com.garneno.b2b.android.service.SearchServiceImpl;
import com.garneno.domain.SearchResult;
import com.garneno.domain.SearchResultItem;
import com.garneno.support.common.StringUtils;
import com.garneno.support.ui.BaseActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 搜索商品列表
 */
public class ActivityProductSearchList extends BaseActivity {

	/**
	 * Dialog ids for showDialog and onCreateDialog2; they reuse values of the message and sort
	 * constants, but dialog ids and msg.what are matched in separate switches.
	 */
	private static final int DIALOG_RETRY_CANCEL = 65284;
	private static final int DIALOG_PROGRESS = 65285;

	private AppContext appContext;
	private SearchService searchService;
	private RelativeLayout sortButtonRelation,sortButtonCommonts,sortButtonStorage,sortButtonPrice;
	private ListView productLv;
	/**
	 * The single request object every search sends; scroll, sort and search-box handlers mutate
	 * its page index, keyword, order field and order in place.
	 */
	private Pageation currentPage;
	/**
	 * Backing list shared with the adapter; it is changed only inside ProductHandler on the main
	 * thread, and each change is followed by notifyDataSetChanged.
	 */
	private List<SearchResultItem> productList = new ArrayList<SearchResultItem>();
	private SearchProductListAdapter productListAdapter;
	private Handler mHandler; // 通知用Handler
	private View sortButtonStorageArrow;
	private View sortButtonPriceArrow;
	private View currentSortBtn;
	private Button backButton;
	private Button searchBox;
	private static final int SORT_BY_PRICE = 65281;
	private static final int SORT_BY_SALES = 65282;
	private static final int SORT_BY_COMMENT = 65283;
	private static final int SORT_BY_ADDTIME = 65284;
	/**
	 * Codes the search thread posts; they differ from one another so ProductHandler's switch can
	 * tell them apart.
	 */
	private static final int MSG_LOADING_PROGRESS = 65281;
	private static final int MSG_DISSMISS_LOADING_PROGRESS = 65283;
	private static final int MSG_LOADING_EXCEPTION = 65284;
	private static final int MSG_GET_SEARCH_RESULT_SUCCESS = 65282;   //商品搜索结果
	private Button reloadBtn;
	/**
	 * 1 = a full page came back so more may exist, 2 = a load-more is running, 3 = last page
	 * reached, 4 = no results at all.
	 */
	protected int curLvDataState;
	private View lvSearch_footer;
	private ProgressBar lvSearch_foot_progress;
	private TextView lvSearch_foot_more;
	/**
	 * Forwarded to searchService.search with every request; a tap on any other sort button sets it
	 * back to false.
	 */
	private boolean isHistory = false;  //判断是不是评论排序


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_search_list);
		// initView must come first: it reads currentPage from the intent, and initData immediately
		// starts a search with it.
		initView();
		initData();

	}

	@Override
	protected Dialog onCreateDialog2(int id, Bundle args) {
		Dialog dialog = null;
		switch(id) {
			case DIALOG_RETRY_CANCEL:
				// Shown when a search throws; the two choices are retry or leave the screen.
				AlertDialog.Builder retry = new AlertDialog.Builder(this);
				retry.setTitle(R.string.common_dialog_retry_msg);
				retry.setPositiveButton(R.string.common_dialog_retry, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Retries with whatever currentPage holds now: a failed load-more (state 2)
						// appends that page again, anything else is a full reload with the dialog.
						showSearchData(currentPage, curLvDataState == 2 ? 3 : 1, isHistory);
					}
				});
				retry.setNegativeButton(R.string.common_dialog_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});
				// Returning true for every key keeps all keys from the dialog's default handling;
				// back closes the whole activity, not just the dialog.
				retry.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							dialog.dismiss();
							finish();
						}
						return true;
					}
				});
				dialog = retry.create();
				dialog.setCanceledOnTouchOutside(false);
				break;
			case DIALOG_PROGRESS:
				// Frameless spinner shown while a replacing search (any action but 3) runs; back
				// here likewise ends the activity.
				dialog = new Dialog(this, R.style.DialogNoFrame);
				dialog.setContentView(R.layout.widgit_progress_dialog);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							dialog.dismiss();
							finish();
						}
						return true;
					}
				});
				break;
			default:
				// Other ids are handled by BaseActivity.
				dialog = super.onCreateDialog2(id, args);
				break;
		}
		return dialog;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//搜索页返回新关键字后重新搜索
		if(requestCode == 1 && resultCode == 2){
			//重置列表
			Pageation resultPage = (Pageation)data.getSerializableExtra("PAGER_FOR_SEARCH");
			currentPage.setKeyword(resultPage.getKeyword());
			currentPage.setPageIndex(1);
			searchBox.setTag(currentPage.getKeyword());
			showSearchData(currentPage, 1, isHistory);
		}
	}

	/**
	 * 初始化相关数据
	 */
	private void initData(){
		//初始化全局上下文
		this.appContext = (AppContext)getApplication();
		// Built here on the main thread, so handleMessage runs there; it must exist before
		// showSearchData, whose thread posts to it at once.
		this.mHandler = new ProductHandler();
		this.searchService = new SearchServiceImpl(appContext);

		//排序显示当前商品搜索数据
		showSearchData(currentPage, 1, isHistory);
	}

	/**
	 * 初始化相关控件
	 */
	private void initView(){

		//排序 区域
		sortButtonRelation = (RelativeLayout) findViewById(R.id.sort_button_relation);
		sortButtonCommonts = (RelativeLayout) findViewById(R.id.sort_button_commonts);
		sortButtonStorage = (RelativeLayout) findViewById(R.id.sort_button_storage);
		sortButtonPrice = (RelativeLayout) findViewById(R.id.sort_button_price);
		sortButtonStorageArrow = findViewById(R.id.sort_button_storage_arrow);
		sortButtonPriceArrow = findViewById(R.id.sort_button_price_arrow);
		// Each listener captures its own button through sortBtnClick.
		sortButtonRelation.setOnClickListener(sortBtnClick(sortButtonRelation));
		sortButtonCommonts.setOnClickListener(sortBtnClick(sortButtonCommonts));
		sortButtonStorage.setOnClickListener(sortBtnClick(sortButtonStorage));
		sortButtonPrice.setOnClickListener(sortBtnClick(sortButtonPrice));

		//返回按钮初始化
		backButton = (Button) findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityProductSearchList.this.finish();
			}
		});

		//搜索框初始化
		searchBox = (Button) findViewById(R.id.product_list_search_et);
		searchBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//点击后跳转的页面
				Intent intent = new Intent(ActivityProductSearchList.this,ActivitySearch.class);
				Object tag = ActivityProductSearchList.this.searchBox.getTag();
				String keyword = "";
				if(tag != null){
					keyword = tag.toString();
				}
				intent.putExtra("keyword", keyword);
				startActivityForResult(intent, 1);
			}
		});

		//商品列表相关配置
		lvSearch_footer = getLayoutInflater().inflate(R.layout.listview_footer, null);
		lvSearch_foot_more = (TextView)lvSearch_footer.findViewById(R.id.listview_foot_more);
		lvSearch_foot_progress = (ProgressBar)lvSearch_footer.findViewById(R.id.listview_foot_progress);
		//为列表数据准备适配器
		productListAdapter = new SearchProductListAdapter(this, productList);
		productLv = (ListView)findViewById(R.id.product_list);
		// Hidden until the first result arrives; ProductHandler makes it visible.
		productLv.setVisibility(View.GONE);
		//添加列表底部的加载更多视图
		productLv.addFooterView(lvSearch_footer);
		productLv.setAdapter(productListAdapter);
		productLv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 数据为空--不用继续下面代码了
				if(productList.size() > 0){
					// 判断是否滚动到底部
					boolean scrollEnd = false;
					try {
						// The footer sitting at the last visible position means the list is
						// scrolled to the end; any exception from the lookup counts as not at the
						// end.
						if(!((view.getPositionForView(lvSearch_footer) == view.getLastVisiblePosition()))){
							scrollEnd = false;
						}else{
							scrollEnd = true;
						}
					} catch (Exception e) {
						scrollEnd = false;
					}
					//只有下一页存在的情况下，滚动才有效; 2 while it loads, so no other load starts
					if(scrollEnd && curLvDataState == 1){
						curLvDataState = 2;
						lvSearch_foot_more.setText(R.string.load_ing);
						lvSearch_foot_progress.setVisibility(View.VISIBLE);
						// The index is advanced before the request, so a failed load leaves it
						// pointing at the page that failed.
						currentPage.setPageIndex(currentPage.getPageIndex() + 1);
						showSearchData(currentPage, 3, isHistory);  //加载更多
					}
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
			}
		});

		//点击列表项跳转到商品详情
		productLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {

				//点击的不是底部视图
				if(view != lvSearch_footer){
					//取出列表项对应的商品
					SearchProductListAdapter.ViewHolder holder = (SearchProductListAdapter.ViewHolder)view.getTag();
					long productId = holder.productId;
					Intent detailIntent = new Intent(ActivityProductSearchList.this, ActivityProductDetail.class);
					detailIntent.putExtra("PRODUCT_ID", productId);
					//跳转到下个页面
					startActivity(detailIntent);
				}
			}
		});

		//从intent提取传递过来的数据
		currentPage = (Pageation)getIntent().getSerializableExtra("PAGER_FOR_SEARCH");
		Map<Pageation.CategoryPath, String> categoryPathMap = currentPage.getCategoryPath();
		String level1_name = "";
		String level2_name = "";
		String level3_name = "";
		if(categoryPathMap != null){
			level1_name = currentPage.getCategoryPath().get(Pageation.CategoryPath.level1_name);
			level2_name = currentPage.getCategoryPath().get(Pageation.CategoryPath.level2_name);
			level3_name = currentPage.getCategoryPath().get(Pageation.CategoryPath.level3_name);
		}
		// The tag is what the search box hands to ActivitySearch. A keyword wins; otherwise each
		// later setTag overwrites, so the deepest non-empty category name remains, e.g. level1 and
		// level2 set with level3 empty gives the level2 name.
		if(currentPage.getKeyword() !=null && !"".equals(currentPage.getKeyword())){
			searchBox.setTag(currentPage.getKeyword());
		}else{
			if(!StringUtils.isEmpty(level1_name)){
				searchBox.setTag(level1_name);
			}
			if(!StringUtils.isEmpty(level2_name)){
				searchBox.setTag(level2_name);
			}
			if(!StringUtils.isEmpty(level3_name)){
				searchBox.setTag(level3_name);
			}
		}
		// Preselects the button matching the incoming order field; with no order field the
		// relevance button is selected.
		if(currentPage.getOrderField() != null){
			switch (currentPage.getOrderField()) {
				case popularityToSort:
					sortButtonCommonts.setSelected(true);
					break;
				case storageToSort:
					sortButtonStorage.setSelected(true);
					break;
				case priceToSort:
					sortButtonPrice.setSelected(true);
					break;
				default:
					sortButtonRelation.setSelected(true);
					break;
			}
		}else{
			sortButtonRelation.setSelected(true);
		}
		//设置排序按钮的箭头显示
		setSortButtonArrow();
		//设置搜索框的显示
		searchBox.setCursorVisible(false);
	}

	/**
	 * btn is the same view that arrives as v; both are compared against the four sort buttons.
	 */
	private View.OnClickListener sortBtnClick(final View btn){
		return new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				//设置排序字段
				setOrderField(v);
				//设置排序顺序
				setOrder(v);

				//切换selected可以修改背景图
				if (btn == sortButtonRelation) {
					sortButtonRelation.setSelected(true);
				} else {
					sortButtonRelation.setSelected(false);
				}
				if (btn == sortButtonCommonts) {
					sortButtonCommonts.setSelected(true);
					// isHistory follows only this comments check; the other button checks leave it
					// alone.
					isHistory = true;
				} else {
					sortButtonCommonts.setSelected(false);
					isHistory = false;
				}
				if (btn == sortButtonStorage) {
					sortButtonStorage.setSelected(true);
				} else {
					sortButtonStorage.setSelected(false);
				}
				if (btn == sortButtonPrice) {
					sortButtonPrice.setSelected(true);
				} else {
					sortButtonPrice.setSelected(false);
				}

				//记录下当前排序被选中的按钮
				currentSortBtn = v;
				//设置排序按钮的箭头
				setSortButtonArrow();
				//重新设定排序，将页码调整至第1页
				currentPage.setPageIndex(1);

				//修改排序后，重新加载数据
				showSearchData(currentPage, 1, isHistory);
			}
		};
	}

	/**
	 * Only the storage and price buttons have arrows: down for desc, up for asc, the neutral image
	 * when another field is active. If the field matches but the order is null, the arrow keeps
	 * its previous image.
	 */
	private void setSortButtonArrow(){
		if(currentPage.getOrderField() == Pageation.JztOrderField.storageToSort){
			if(currentPage.getOrder() == Pageation.JztOrder.desc){
				sortButtonStorageArrow.setBackgroundResource(R.drawable.jzt_sort_button_price_down);
			}else if(currentPage.getOrder() == Pageation.JztOrder.asc){
				sortButtonStorageArrow.setBackgroundResource(R.drawable.jzt_sort_button_price_up);
			}
		}else{
			sortButtonStorageArrow.setBackgroundResource(R.drawable.jzt_sort_button_price_none);
		}
		if(currentPage.getOrderField() == Pageation.JztOrderField.priceToSort){
			if(currentPage.getOrder() == Pageation.JztOrder.desc){
				sortButtonPriceArrow.setBackgroundResource(R.drawable.jzt_sort_button_price_down);
			}else if(currentPage.getOrder() == Pageation.JztOrder.asc){
				sortButtonPriceArrow.setBackgroundResource(R.drawable.jzt_sort_button_price_up);
			}
		}else{
			sortButtonPriceArrow.setBackgroundResource(R.drawable.jzt_sort_button_price_none);
		}
	}

	/**
	 * 设置排序字段
	 * @param v
	 */
	private void setOrderField(View v){
		// Relevance and comments both clear the order field; the comments sort differs only
		// through the isHistory flag sent with the request.
		if(v == sortButtonRelation){
			currentPage.setOrderField(null);
		}else if(v == sortButtonCommonts){
			currentPage.setOrderField(null);
		}else if(v == sortButtonStorage){
			currentPage.setOrderField(Pageation.JztOrderField.storageToSort);
		}else if(v == sortButtonPrice){
			currentPage.setOrderField(Pageation.JztOrderField.priceToSort);
		}
	}

	/**
	 * 设置排序顺序
	 */
	private void setOrder(View v) {
		// 相关性、评论数不需要设置排序顺序，恢复默认
		if (v == sortButtonRelation || v == sortButtonCommonts) {
			currentPage.setOrder(null);
		}
		else if (v == currentSortBtn) {
			if (currentPage.getOrder() == Pageation.JztOrder.desc) {
				currentPage.setOrder(Pageation.JztOrder.asc);
			}
			else if (currentPage.getOrder() == Pageation.JztOrder.asc) {
				currentPage.setOrder(Pageation.JztOrder.desc);
			}
		}
		else{
			// Switching to storage or price from another button always starts descending.
			currentPage.setOrder(Pageation.JztOrder.desc);
		}
	}

	/**
	 * 显示加载商品列表相关Json信息
	 * @param page
	 */
	private void showSearchData(final Pageation page, final int action,
								final boolean isHistory) {
		// 执行异步查询
		// 开辟新线程，专门用来请求数据，然后把数据post给msgHandler来处理
		new Thread() {
			@Override
			public void run() {
				// Load-more (action 3) shows progress in the footer instead of the modal dialog.
				if (action != 3) {
					// 显示提示对话框
					Message msgShow = Message.obtain(mHandler, MSG_LOADING_PROGRESS);
					mHandler.sendMessage(msgShow);
				}
				try {
					SearchResult searchResult = searchService.search(page, isHistory);
					// arg1 carries the action so the handler knows whether to replace or append.
					Message msgResult = Message.obtain(mHandler, MSG_GET_SEARCH_RESULT_SUCCESS,searchResult);
					msgResult.arg1 = action;
					mHandler.sendMessage(msgResult);
				} catch (Exception e) {
					// 通知异常时用的消息
					Message msgException = Message.obtain(mHandler, MSG_LOADING_EXCEPTION);
					mHandler.sendMessage(msgException);
				} finally {
					// Sent from finally, after the result or exception message; messages from one
					// thread to one Handler arrive in order, so the dialog closes after the list
					// update.
					if (action != 3) {
						// 隐藏提示对话框
						Message msgDismiss = Message.obtain(mHandler, MSG_DISSMISS_LOADING_PROGRESS);
						mHandler.sendMessage(msgDismiss);
					}
				}
			}
		}.start();
	}

	@Override
	public void showAddCartDialgo() {
		// Only a toast with fixed text.
		Toast.makeText(this, "加入购物车", Toast.LENGTH_LONG).show();
	}

	/**
	 * Runs on the main thread and is the only place the list, footer and dialogs change in
	 * response to a search.
	 */
	private class ProductHandler extends Handler {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MSG_LOADING_EXCEPTION: {
					if (!isFinishing()) {
						showDialog(DIALOG_RETRY_CANCEL);
					}
					break;
				}
				case MSG_LOADING_PROGRESS: {
					if (!isFinishing()) {
						showDialog(DIALOG_PROGRESS);
					}
					break;
				}
				case MSG_GET_SEARCH_RESULT_SUCCESS: {
					// A null result or a null item list is treated as an empty page.
					SearchResult searchResult=(SearchResult)msg.obj;
					List<SearchResultItem> searchData = null;
					// search data
					if(searchResult != null){
						searchData = searchResult.getResult();
					}
					if(searchData == null){
						searchData = new ArrayList<SearchResultItem>();
					}
					switch (msg.arg1) {
						// Actions 1, 2 and 4 fall through to the same replace.
						case 1:
							;
						case 2:
							;
						case 4:{
							productList.clear();
							productList.addAll(searchData);
						}
						break;
						case 3:{
							// Example: existing ids 5 and 7, incoming 7, 9 and one without id; 9
							// and the id-less item are appended, 7 is skipped.
							boolean duplicate=false;
							// An incoming item is appended only if no existing item shares its id;
							// one without an id matches none and is appended. With an empty list
							// every item is appended unchecked.
							if(productList.size()>0){
								for (SearchResultItem newItem : searchData) {
									for(SearchResultItem existingItem:productList){
										duplicate=false;
										long newItemId,existingItemId;
										if(newItem.getMerchandise_id()!=null){
											newItemId=newItem.getMerchandise_id();
										}else{
											newItemId=-1;
										}
										if(existingItem.getMerchandise_id()!=null){
											existingItemId=existingItem.getMerchandise_id();
										}else{
											existingItemId=-1;
										}
										if(newItemId==existingItemId&&newItemId!=-1){
											duplicate=true;
											break;
										}else if(newItemId==-1){
											break;
										}
									}
									if(!duplicate){
										// The add happens outside the inner loop, so the list is
										// not modified while iterated; because appended items are
										// checked against later ones, an id repeated within one
										// page is kept only once.
										productList.add(newItem);
									}
								}
							} else {
								productList.addAll(searchData);
							}
						}
						break;
					}

					//排序商品列表
					priceToSort();
					// 数据判断是否加载完成，改变状态
					if (searchData.size() < currentPage.getPageSize()) {
						curLvDataState = 3;
						lvSearch_foot_more.setText(R.string.load_full);
					}else if (searchData.size() == currentPage.getPageSize()) {
						curLvDataState = 1;
						lvSearch_foot_more.setText(R.string.load_more);
					}
					// 如果没有结果，设置listview状态
					if (productList.size() == 0) {
						curLvDataState = 4;
						lvSearch_foot_more.setText(R.string.load_empty);
					}

					productListAdapter.notifyDataSetChanged();
					// 非加载就回到第1个位置
					if (msg.arg1 != 3)
						productLv.setSelection(0);
					productLv.setVisibility(View.VISIBLE);
					// Hides the footer spinner the scroll listener showed.
					lvSearch_foot_progress.setVisibility(View.GONE);
				}
				break;

				case MSG_DISSMISS_LOADING_PROGRESS:
					if(!isFinishing()){
						// Pairs with the showDialog posted earlier by the same thread.
						dismissDialog(DIALOG_PROGRESS);
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * 根据商品的单价排序
	 */
	private void priceToSort(){
		// adList aliases productList, so sorting it reorders the adapter's data in place.
		List<SearchResultItem> adList = productList;
		Pageation.JztOrderField orderField = currentPage.getOrderField();
		Pageation.JztOrder order = currentPage.getOrder();
		if(orderField == Pageation.JztOrderField.priceToSort){
			// Ascending only for asc; desc or a null order sorts ascending and reverses. Prices 3,
			// null, 1 give null, 1, 3 ascending and 3, 1, null otherwise.
			if(order == Pageation.JztOrder.asc){
				Collections.sort(adList, new ProductPriceCompartor());
			}else{
				Collections.sort(adList, new ProductPriceCompartor());
				// Reversing after the stable sort also reverses the relative order of items with
				// equal prices.
				Collections.reverse(adList);
			}
		}
	}

	/**
	 * 从小到大商品价格排序比较器
	 */
	public class ProductPriceCompartor implements Comparator<SearchResultItem>{
		/**
		 * A null item is smaller than any item. BigDecimal.compareTo ignores scale, so 2.0 and
		 * 2.00 compare as equal and keep their order in the stable sort.
		 */
		@Override
		public int compare(SearchResultItem lhs, SearchResultItem rhs){
			// A missing price is the smallest: -1 when only the left price is null.
			int returnResult = -1;
			//同一对象
			if(lhs==rhs){
				returnResult = 0;
			}else if(lhs != null && rhs == null){
				//如果rhs不存在，则lhs比rhs大
				returnResult = 1;
			}else if(rhs == null || lhs == null){
				//如果lhs不存在，则lhs比rhs小
				returnResult = -1;
			}else{
				BigDecimal lPrice = lhs.getMember_price();
				BigDecimal rPrice = rhs.getMember_price();
				if(lPrice != null){
					returnResult = rPrice == null ? 1 : lPrice.compareTo(rPrice);
				}else if(rPrice == null){
					returnResult = 0;
				}
			}
			return returnResult;
		}
	}

}
