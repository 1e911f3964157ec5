/*
 * Shows a paged list of past purchase orders and opens product detail when a row is tapped. Each
 * page is fetched on a new background thread through the purchase service, and the result is
 * posted to MyHandler, which updates the shared list and the footer on the UI thread. Scrolling to
 * the footer asks for the next page of the current filter. The popup search form builds a fresh
 * filter and reloads from page 1. The scroll listener, the loading thread and the handler all
 * share historyPageFilter and curLvDataState.
 */
package com.garneno.b2b.android.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.R;
import com.garneno.b2b.android.adapter.HistoryListAdapterNew;
import com.garneno.b2b.android.service.HistoryPurchaseServiceImpl;
import com.garneno.domain.HistoryOrderVo;
import com.garneno.domain.HistoryPurchaseResult;
import com.garneno.support.common.StringUtils;
import com.garneno.support.common.UIHelper;
import com.garneno.support.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 *历史购买
 *
 */
public class ActivityHistoryPurchaseNew extends BaseActivity implements View.OnClickListener,AbsListView.OnScrollListener,AdapterView.OnItemClickListener{ 
	
	/**
	 * The first four codes go to MyHandler as msg.what. DIALOG_PROGRESS is the dialog id that
	 * onCreateDialog2 builds and that the handler shows and dismisses.
	 */
	private static final int MSG_GET_SEARCH_RESULT_SUCCESS = 0xff02;
	private static final int MSG_LOADING_EXCEPTION = 0xff04;
	private static final int MSG_LOADING_PROGRESS = 0xff01; //显示等待进度条
	private static final int MSG_DISSMISS_LOADING_PROGRESS = 0xff03; //隐藏等待进度条
	private static final int DIALOG_PROGRESS = 0xff05; //显示等待进度条
	
	/**
	 * It is created in initData on the UI thread, so every view change the loading thread asks for
	 * runs on that thread.
	 */
	private Handler mHandler;
    
	private Button mBackBtn,searchButton;
	private ListView mCollectListView;
	
	private HistoryListAdapterNew mCollectListAdapter;
	
	private View mCollectfooter;
	private TextView mCollectfooterMore;
	private ProgressBar mCollectfooterProgress;
	
	
	/**
	 * It starts at 0, and scroll loading only fires at 1, so no next page is requested before the
	 * first result arrives.
	 */
	private int curLvDataState;
	
	private AppContext appContext;
	/** Replaced by each new search; the loading thread compares its own filter with it. */
	private volatile HistoryOrderVo historyPageFilter;	
	private HistoryPurchaseServiceImpl historyPurchaseService;
	/**
	 * The adapter is given this same list, so clearing or appending here and then calling
	 * notifyDataSetChanged is what refreshes the rows.
	 */
	private List<HistoryOrderVo> myHistoryList=new ArrayList<HistoryOrderVo>();
	
	/**
	 * These labels fill the order-status dialog; a tapped position indexes this array and is
	 * turned into a code by StringUtils.getOrderStateCode.
	 */
	private String[] orderZl = new String[] { "待总店审核", "订单已提交", 
			"订单已确认", "正在炼货", "订单已出库", "订单已完成","订单已删除","订单已取消"};
	
	private PopupWindow popupWindow;//搜索筛选窗
	private TextView orderState;
	private EditText startTime;
	private EditText endTime;
	private EditText searchEditText;
	private Button okButton;
	private Button cancelButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: initData creates mHandler and the service that the first load needs.
		// initPopupWindow creates the date fields and popup that the search button fills and
		// shows.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f_me_history_purchase);
		initView();
		initData();
		// 1：初始化加载
		showMyCollectData(historyPageFilter, 1);
		//搜索订单切换页
		initPopupWindow();
		
	}
	
    @Override
	protected Dialog onCreateDialog2(int id, Bundle args) {
		// The progress dialog consumes every key. Back both dismisses it and finishes the
		// activity, so a load cannot be cancelled while staying on the page.
		Dialog dialog;
		
		switch (id) {
		case DIALOG_PROGRESS:
			dialog= new Dialog(ActivityHistoryPurchaseNew.this,R.style.DialogNoFrame);
			dialog.setContentView(R.layout.widgit_progress_dialog);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// 返回键关闭页面，其余按键一律屏蔽
					if(keyCode == KeyEvent.KEYCODE_BACK) {
						dialog.dismiss();
						ActivityHistoryPurchaseNew.this.finish();
					} 
					return true;
				}
			});
			
			break;

		default:
			dialog = super.onCreateDialog2(id,args);
			break;
		}
		return dialog;
	}
	
	private void initView() {
		
		mBackBtn = (Button) this.findViewById(R.id.backButton);
		searchButton = (Button) this.findViewById(R.id.searchButton);
		mBackBtn.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		//收藏
		mCollectfooter = getLayoutInflater().inflate(R.layout.listview_footer, null);
		mCollectfooterMore = (TextView)mCollectfooter.findViewById(R.id.listview_foot_more);
		mCollectfooterProgress = (ProgressBar)mCollectfooter.findViewById(R.id.listview_foot_progress);
		mCollectListView = (ListView)findViewById(R.id.my_collect_list);
		mCollectListAdapter = new HistoryListAdapterNew(this,myHistoryList);
		mCollectListView.addFooterView(mCollectfooter);
		mCollectListView.setAdapter(mCollectListAdapter);
		mCollectListView.setOnScrollListener(this);
		mCollectListView.setOnItemClickListener(this);
		
	}
	
	
	private void initData()
	{
		appContext = (AppContext)getApplication();
		historyPurchaseService = new HistoryPurchaseServiceImpl(appContext);
		historyPageFilter = new HistoryOrderVo();
		historyPageFilter.setPage(1);
		mHandler = new MyHandler();
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
        case R.id.searchButton:
			
        	// Each time the popup opens, the dates are reset to today and one month back,
        	// overwriting any earlier pick. Calendar clamps the day, so from March 31 the start
        	// becomes the last day of February.
        	Calendar c = Calendar.getInstance(); 
        	endTime.setText(StringUtils.formatDateToString(c.getTime()));
        	c.add(Calendar.MONTH, -1);
        	startTime.setText(StringUtils.formatDateToString(c.getTime()));
            popupWindow.showAtLocation(searchButton, Gravity.CENTER, 0, 0);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		
		// The footer row carries no adapter ViewHolder, so it must be rejected before the cast
		// below.
		if (view == mCollectfooter) return;
		HistoryListAdapterNew.ViewHolder holder = (HistoryListAdapterNew.ViewHolder) view.getTag();
		long productId = holder.productId;
		Intent i=new Intent(this,ActivityProductDetail.class);
		i.putExtra("PRODUCT_ID", productId);
		startActivity(i);
	}

	/**
	 * 监听ListView滑动
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		// The footer counts as a list item, so the count is above zero even when no data row
		// exists.
		if(mCollectListView.getCount( ) > 0)
		{
			//数据已经全部加载完，或数据为空时，或正在加载，不用自动加载更多
			boolean scrollEnd = false;
			// Any exception from the position lookup is swallowed and leaves scrollEnd false, so
			// nothing loads on that event.
			try {
				if(view.getPositionForView(mCollectfooter) == view.getLastVisiblePosition())
					scrollEnd = true;
			} catch (Exception e) {
			}
			
			// 1：还有更多数据
			if(scrollEnd && curLvDataState == 1 )
			{
				// 2：正在加载，直到这一页的结果或失败到达
				curLvDataState = 2;
				mCollectfooterMore.setText(R.string.load_ing);
				mCollectfooterProgress.setVisibility(View.VISIBLE);
				// The page is advanced on the shared filter before the load. The handler steps it
				// back if that load fails, and state 2 stops further scroll events from requesting
				// the same page again.
				historyPageFilter.setPage(historyPageFilter.getPage()+1);
				// 3：滑动加载下一页
				showMyCollectData(historyPageFilter, 3);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
	
	/**
	 * 获取历史购买
	 * @param historyFilter 过滤筛选商品信息
	 * @param action 滑动/下拉刷新
	 */
	private void showMyCollectData(final HistoryOrderVo historyFilter,final int action)
	{
		//显示等待加载框
		new Thread(){
			// A scroll load (action 3) shows only the footer spinner; other loads use the blocking
			// progress dialog.
			public void run() {
				
				if(action != 3){
					//发送进度条信息
					Message showProgress = Message.obtain(mHandler,MSG_LOADING_PROGRESS);
					mHandler.sendMessage(showProgress);
				}
				try{
					
					// This call blocks on this thread. A null result makes getList throw, which
					// takes the failure path like any service exception.
					HistoryPurchaseResult historyPurchaseResult = historyPurchaseService.getHistoryPurchaseResult(historyFilter);
					
					List<HistoryOrderVo> searchList = historyPurchaseResult.getList();
					// The action goes in arg1 so the handler can tell a replace from an append. A
					// result for a filter that a new search has replaced since is dropped.
					Message msgResult = Message.obtain(mHandler,MSG_GET_SEARCH_RESULT_SUCCESS,action,0, searchList);
					if (historyFilter == historyPageFilter)
						mHandler.sendMessage(msgResult);
				}catch(Exception e){
					Message ex = Message.obtain(mHandler,MSG_LOADING_EXCEPTION,action,0);
					if (historyFilter == historyPageFilter)
						mHandler.sendMessage(ex);
				}
				finally{
					// The dismiss is sent even when the result was dropped as stale, so every
					// dialog this thread showed is closed.
					if(action != 3){
						//发送进度条信息
						Message dissmissProgress = Message.obtain(mHandler,MSG_DISSMISS_LOADING_PROGRESS);
						mHandler.sendMessage(dissmissProgress);
					}
				}
			};
		}.start();
	}
	
	//筛选设置
	private void initPopupWindow()
	{
		// Built once in onCreate; the same view and fields are reused each time the search button
		// shows the popup.
		View view = LayoutInflater.from(ActivityHistoryPurchaseNew.this).inflate(R.layout.all_order_search, null);
		popupWindow = new PopupWindow(view,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);   
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		
		popupWindow.setBackgroundDrawable(new BitmapDrawable());//设置背景后点击窗体外可关闭窗体
		 popupWindow.setAnimationStyle(R.style.AnimBottom); // 设置窗口的动画
		okButton = (Button)view.findViewById(R.id.okButton);
		cancelButton = (Button)view.findViewById(R.id.cancelButton);
		orderState = (TextView)view.findViewById(R.id.orderState);
		startTime = (EditText)view.findViewById(R.id.startTime);
		endTime = (EditText)view.findViewById(R.id.endTime);
		searchEditText = (EditText)view.findViewById(R.id.searchEditText);
		linearlayout01 = (LinearLayout)view.findViewById(R.id.linearlayout01);
		linearlayout02 = (LinearLayout)view.findViewById(R.id.linearlayout02);
		//表示订单号查询
		linearlayout01.setVisibility(View.GONE);
		linearlayout02.setVisibility(View.VISIBLE);
		//控制编辑框，不可输入
		startTime.setInputType(InputType.TYPE_NULL);
		//获得一个月前的日期作为开始日期
		Calendar cs = Calendar.getInstance(); 
		// cs is read once here. The start picker therefore always opens one month before the popup
		// was built, not on the date the field currently shows.
		cs.add(Calendar.MONTH, -1);
		startTime.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DatePickerDialog dialog = new DatePickerDialog(ActivityHistoryPurchaseNew.this, new DatePickerDialog.OnDateSetListener(){

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
					
						//monthOfYear从0计数
						startTime.setText(year+"年"+(monthOfYear+1)+"月"+dayOfMonth+"日");
						
						
					}}, cs.get(Calendar.YEAR),     // 传入年份     
					cs.get(Calendar.MONTH),    // 传入月份     
					cs.get(Calendar.DAY_OF_MONTH)  // 传入天数     
					);
				
				dialog.show();
			}
			
		});
		
		//控制编辑框，不可输入
		endTime.setInputType(InputType.TYPE_NULL);
		//获得当前日期作为结束日期
		Calendar ce = Calendar.getInstance(); 
		
		endTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DatePickerDialog dialog = new DatePickerDialog(ActivityHistoryPurchaseNew.this, new DatePickerDialog.OnDateSetListener(){

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						//monthOfYear从0计数
						endTime.setText(year+"年"+(monthOfYear+1)+"月"+dayOfMonth+"日");
							
					}}, ce.get(Calendar.YEAR),     // 传入年份     
					ce.get(Calendar.MONTH),    // 传入月份     
					ce.get(Calendar.DAY_OF_MONTH)  // 传入天数     
					);
					dialog.show();
			}
		});
		
		
		// The chosen status is shown as text and its code is kept in the view's tag.
		orderState.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
					//弹出订单状态选择框
					initPopupWindowOrderState();
				}
			
			});
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		
		// Assigning a new filter object makes any still-running load for the old filter fail the
		// identity check in the loading thread, so its rows never reach the list.
		okButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//查询前关闭窗口
				popupWindow.dismiss();
				if(myHistoryList != null)
				{
					if(myHistoryList.size() !=0)
					{
						// Old rows are cleared at once, so they do not stay visible while the new
						// search loads.
						myHistoryList.clear(); 
						mCollectListAdapter.notifyDataSetChanged();
					}
				}
				historyPageFilter = new HistoryOrderVo();
				//必须设置分页查询的页码
				historyPageFilter.setPage(1);
				//转换格式
				historyPageFilter.setStartTime(StringUtils.convertFormat(startTime.getText().toString()));
				historyPageFilter.setEndTime(StringUtils.convertFormat(endTime.getText().toString()));
				// The search box text is passed as-is; an empty box gives an empty string, not
				// null.
				historyPageFilter.setCodeName(searchEditText.getText().toString());
				
				// 1：重新加载
				showMyCollectData(historyPageFilter, 1);
			}
		});
		
		
	}
	//下拉框
	private void initPopupWindowOrderState()
	{
		// The dialog is shown before its window content is replaced with the custom list layout.
		AlertDialog dlg = new AlertDialog.Builder(ActivityHistoryPurchaseNew.this).create();
		dlg.show();
		
		Window window = dlg.getWindow(); 
		
		window.setContentView(R.layout.popup_userset);
		ListView fg_infos = (ListView) window.findViewById(R.id.bsfwt_infos);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				ActivityHistoryPurchaseNew.this,
				R.layout.pop_item_fg, R.id.zlmcText, orderZl);
		fg_infos.setAdapter(adapter);
		
		fg_infos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				 // The adapter was built from orderZl, so a row position indexes the same label.
				 orderState.setTag(StringUtils.getOrderStateCode(orderZl[position]));
				 orderState.setText(orderZl[position]);
				 dlg.cancel();
			}
		});
	}
	
	
	private LinearLayout linearlayout01;
	private LinearLayout linearlayout02;
	
	/**
	 * Created on the UI thread in initData, so it runs on the main looper; every change to
	 * myHistoryList from a load happens here.
	 */
	private class MyHandler extends Handler {
		
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
			
			case MSG_LOADING_PROGRESS:
				// The isFinishing check skips dialog calls once the activity is closing, for
				// example after back was pressed in the progress dialog.
				if (!isFinishing())
					showDialog(DIALOG_PROGRESS);
				break;
			case MSG_DISSMISS_LOADING_PROGRESS:
				if (!isFinishing())
					dismissDialog(DIALOG_PROGRESS);
				break;
			case MSG_LOADING_EXCEPTION:
				// 3：滑动加载失败，退回页码，下次滑到底部重新加载这一页
				if (msg.arg1 == 3) {
					historyPageFilter.setPage(historyPageFilter.getPage()-1);
					curLvDataState = 1;
					mCollectfooterMore.setText(R.string.load_more);
				}
				// Only a scroll failure rolls back the page and state; a failed initial or search
				// load leaves the list and footer text as they were.
				mCollectfooterProgress.setVisibility(View.GONE);
				UIHelper.ToastMessage(ActivityHistoryPurchaseNew.this, "加载数据失败， 请检查一下您的网络");
				break;
			case MSG_GET_SEARCH_RESULT_SUCCESS:
				
				// A null list is treated as an empty page, so it ends in state 3, or 4 if nothing
				// is shown.
				List<HistoryOrderVo> historyList = (List<HistoryOrderVo>)msg.obj;
				if (historyList == null) {
					historyList = new ArrayList<HistoryOrderVo>();
				}

				// Actions 1, 2 and 4 replace the whole list; action 3 appends after filtering out
				// duplicates.
				switch (msg.arg1) {
				case 1:
				case 2:
				case 4:
					myHistoryList.clear();// 先清除原有数据
					myHistoryList.addAll(historyList);//
					break;
				case 3:
					// Each appended item joins myHistoryList before the next one is checked, so
					// duplicates inside one page are dropped too. With existing ids 5 and 8 and a
					// page of 8, 9, 9, null, only 9 and the null-id item are added. The inner loop
					// finishes before each add, so the list is never changed while it is being
					// iterated.
					if (myHistoryList.size() > 0) {
						for (HistoryOrderVo item1 : historyList) {
							boolean duplicate = false;
							for (HistoryOrderVo item2 : myHistoryList) {
								long i1 = item1.getMerchandiseId() != null ? item1
										.getMerchandiseId() : -1;
								long i2 = item2.getMerchandiseId() != null ? item2
										.getMerchandiseId() : -1;
								// A new item is skipped when its merchandise id equals an existing
								// one. A null id (mapped to -1) matches nothing, so a null-id entry
								// never makes the other items of the page count as duplicates.
								if (i1 == i2 && i1 != -1) {
									duplicate = true;
									break;
								}
							}
							if (!duplicate)// 当ID不重复时加入
							{
								myHistoryList.add(item1);
							}
						}
					} else {
						myHistoryList.addAll(historyList);
					}
					break;
				}
				
				// curLvDataState: 1 = more pages may exist, 2 = a page is loading, 3 = last page
				// reached, 4 = nothing found. With a page size of 20, 20 rows give 1 and 7 rows
				// give 3. More rows than the page size leaves the state unchanged.
				if (historyList.size() < historyPageFilter.getPageSize())// 数据少于每页条数时，表示已经是最后页了，不用再加载更多
				{
					curLvDataState = 3;
					mCollectfooterMore.setText(R.string.load_full);
				} else if (historyList.size() == historyPageFilter.getPageSize())// 等于每页条数时，可能还有下一页数据，也可能刚好是最后一页，所以还是需要加载更多
				{
					curLvDataState = 1;
					mCollectfooterMore.setText(R.string.load_more);
				}

				// An empty list overrides the state set above, so a search with no rows shows the
				// empty text instead of "load more" or "full".
				if (myHistoryList.size() == 0)// 如果没有查找到数据
				{
					curLvDataState = 4;
					mCollectfooterMore.setText(R.string.load_empty);
				}
				
				mCollectListAdapter.notifyDataSetChanged();
				//切换页时，listview滚动到顶部，但排除滚动时
				if(msg.arg1 != 3)
					mCollectListView.setSelection(0);
				
				// The footer spinner is hidden for every action; for non-scroll loads the dialog
				// is closed by the separate dismiss message.
				mCollectListView.setVisibility(ListView.VISIBLE);
				mCollectfooterProgress.setVisibility(View.GONE);
				
				break;
			}
		}
	}
}
