/*
 * Loads the user's purchase history between a start time and an end time, optionally filtered by a
 * search text, and shows it ten rows at a time in a list with a loading footer. It then sends the
 * checked rows to the cart. Every search or scroll-to-bottom load goes through loadSearhchData,
 * which runs a ShowHistoryPurchaseTask. That task's background step reads the time and search
 * fields and calls the history service; its postExecute stores the page in searchList and posts a
 * message to HistoryPurchaseHandler, which merges the page into listHistoryOrderVos and sets the
 * footer state. Each checked flag lives on its row object, and a running count is kept through
 * HistoryListAdapter's static checked-number methods, which select-all, refresh, load-more and
 * add-to-cart all read or write. Touching either time field opens a date-and-time picker instead
 * of typing.
 */
package com.garneno.b2b.android.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.R;
import com.garneno.b2b.android.adapter.HistoryListAdapter;
import com.garneno.b2b.android.service.CartService;
import com.garneno.b2b.android.service.CartServiceImp;
import com.garneno.b2b.android.service.HistoryPurchaseService;
import com.garneno.b2b.android.service.HistoryPurchaseServiceImpl;
import com.garneno.domain.AddToCart;
import com.garneno.domain.CartAddResult;
import com.garneno.domain.HistoryOrderVo;
import com.garneno.domain.HistoryPurchaseResult;
import com.garneno.support.common.UIHelper;
import com.garneno.support.task.NetRetryTask;
import com.garneno.support.task.TaskResult;
import com.garneno.support.ui.BaseActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements OnTouchListener so both time fields send their touches to onTouch, which opens the
 * picker dialog.
 */
@SuppressLint("NewApi")
public class ActivityHistoryPurchase extends BaseActivity implements OnTouchListener {
	private ListView listView;
	private View lvSearch_footer;
	private TextView lvSearch_foot_more;
	private ProgressBar lvSearch_foot_progress;
	/**
	 * Footer load state: 1 means more may be available, 2 means a page is loading, 3 means all
	 * loaded, 4 means no rows.
	 */
	protected int curLvDataState;
	private EditText etStartTime;
	private EditText etEndTime;
	private EditText searchText;
	private ImageButton btnSsearchButton;
	private ImageButton imgBtnSelectAll;
	private int mCurrentScrollState;
	private LinearLayout pur_title_back_layout;
	private HistoryListAdapter adapter;
	/**
	 * Rows per page; a page with fewer rows marks the list as fully loaded, and the next page
	 * number is the row count divided by this.
	 */
	private final static int PAGE_SIZE = 10;
	private AppContext appContext;
	/**
	 * The adapter was built on this same list instance and it is never reassigned, so loads change
	 * it in place and then call notifyDataSetChanged.
	 */
	private List<HistoryOrderVo> listHistoryOrderVos = new ArrayList<HistoryOrderVo>();
	/**
	 * Holds the last page returned by the service; each successful task replaces it just before
	 * the handler merges it.
	 */
	private List<HistoryOrderVo> searchList = new ArrayList<HistoryOrderVo>();
	private HistoryOrderVo historyOrderVo;
	private HistoryPurchaseService historyPurchaseService;
	private HistoryPurchaseHandler historyPurchaseHandler;
	private final static int MSG_LOADING_PROGRESS = 0xff01;
	private final static int MSG_GET_RESULT_SUCCESS = 0xff02;
	private final static int MSG_DISSMISS_LOADING_PROGRESS = 0xff03;
	private final static int DIALOG_RETRY_CANCEL = 0xff04;
	private final static int MSG_LOADING_EXCEPTION = 0xff04;
	private int showdialog = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) getApplication();
		setContentView(R.layout.f_me_history_purchase_layout);
		// initView must run first, because the first load reads the time and search fields and the
		// handler updates the adapter, button and footer created there.
		initView();
		initData();
	}

	private void initView() {
		pur_title_back_layout = (LinearLayout) findViewById(R.id.pur_title_back);
		pur_title_back_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		etStartTime = (EditText) findViewById(R.id.et_pur_startTime);
		etEndTime = (EditText) findViewById(R.id.et_pur_endTime);
		// 设置默认时间
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		StringBuffer sb = new StringBuffer();
		sb.append(String.format("%d-%02d-%02d", cal.get(Calendar.YEAR),
				cal.get(Calendar.MONTH) + 1, 1));
		sb.append(" 00:00:00");
		etStartTime.setText(sb);
		StringBuffer endSb = new StringBuffer();
		endSb.append(String.format("%d-%02d-%02d", cal.get(Calendar.YEAR),
				cal.get(Calendar.MONTH) + 1, cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
		endSb.append(" 23:59:59");
		etEndTime.setText(endSb);
		// 处理时间
		etStartTime.setOnTouchListener(this);
		etEndTime.setOnTouchListener(this);

		searchText = (EditText) findViewById(R.id.et_pur_searhText);
		btnSsearchButton = (ImageButton) findViewById(R.id.btn_pur_search_button);
		btnSsearchButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 搜索
				loadSearhchData(1, 1);

			}
		});

		imgBtnSelectAll = (ImageButton) findViewById(R.id.btn_purchase_select_all);

		lvSearch_footer = getLayoutInflater().inflate(
				R.layout.listview_footer, null);
		lvSearch_foot_more = (TextView) lvSearch_footer
				.findViewById(R.id.listview_foot_more);
		lvSearch_foot_progress = (ProgressBar) lvSearch_footer
				.findViewById(R.id.listview_foot_progress);
		listView = (ListView) findViewById(R.id.history_purchase_list);
		// The footer is added before setAdapter, which older Android versions require for a footer
		// to show.
		listView.addFooterView(lvSearch_footer);

		adapter = new HistoryListAdapter(appContext, listHistoryOrderVos, this);
		listView.setAdapter(adapter);

		imgBtnSelectAll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 全选/取消全选
				if (imgBtnSelectAll.getBackground().getConstantState()
						.equals(getResources().getDrawable(R.drawable.jzt_cart_product_all_select_on).getConstantState())) {
					imgBtnSelectAll
							.setBackgroundResource(R.drawable.jzt_cart_product_all_select_off);
					for (int index = 0; index < listHistoryOrderVos.size(); index++) {
						listHistoryOrderVos.get(index).setChecked(false);
					}
					HistoryListAdapter.setCheckedNum(0);
				}else{
					imgBtnSelectAll
							.setBackgroundResource(R.drawable.jzt_cart_product_all_select_on);
					for (int index = 0; index < listHistoryOrderVos.size(); index++) {
						listHistoryOrderVos.get(index).setChecked(true);
					}
					HistoryListAdapter.setCheckedNum(listHistoryOrderVos.size());
				}
				adapter.notifyDataSetChanged();
			}
		});

		Button imgBtnAddCart = (Button) findViewById(R.id.btn_purchase_add_cart);
		imgBtnAddCart.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the adapter's static counter rather than scanning the rows; AddToCartTask
				// still collects rows by their own flags.
				if(HistoryListAdapter.getCheckedNum()<=0){
					dialog("请选择一个商品");
				}else{
					//添加到购物车
					AddToCartTask addTask = new AddToCartTask();
					addTask.execute();
				}

			}
		});

		// 给listview设置滚动监听事件
		listView.setOnScrollListener(new OnScrollListener() {

			// Set by onScroll when the last item is visible, and cleared when a load is started.
			boolean isLastRow = false;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				if (listHistoryOrderVos.size() > 0) {

					boolean scrollEnd = false;
					try {
						// Reaching the footer as the last visible position means the user is at
						// the end. Requiring state 1 stops a second request while one is in flight
						// (state 2) or after the last page (state 3).
						if (view.getPositionForView(lvSearch_footer) == view
								.getLastVisiblePosition())
							scrollEnd = true;

						// 1 = 还有更多数据
						if (isLastRow && scrollEnd
								&& curLvDataState == 1
								&& scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
							// listview加载next_page数据；2 = 正在加载，直到结果或失败到达
							curLvDataState = 2;
							lvSearch_foot_more
									.setText(R.string.load_ing);
							lvSearch_foot_progress.setVisibility(View.VISIBLE);
							// With 20 rows loaded, 20 / 10 = 2, so page 3 is asked for next.
							int pageIndex = listHistoryOrderVos.size() / PAGE_SIZE;
							isLastRow = false;
							loadSearhchData(pageIndex + 1, 3);
						}
					} catch (Exception e) {
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// 判断ListView是否滚动到底部
				if (firstVisibleItem + visibleItemCount == totalItemCount
						&& totalItemCount > 0) {
					isLastRow = true;
				}
			}
		});
	}

	private void initData() {
		historyPurchaseHandler = new HistoryPurchaseHandler();
		historyPurchaseService = new HistoryPurchaseServiceImpl(appContext);
		historyOrderVo = new HistoryOrderVo();
		// The first load is a refresh of page 1 with the default month range.
		loadSearhchData(1, 1);
	}

	// 搜索数据，action: 1 = 刷新，3 = 加载更多
	private void loadSearhchData(int pageIndex, int action) {
		// A load-more shows the footer spinner instead, so only the other actions raise the
		// blocking loading dialog.
		if (action!= 3) {
			Message msg = Message
					.obtain(historyPurchaseHandler, MSG_LOADING_PROGRESS);
			historyPurchaseHandler.sendMessage(msg);
		}
		ShowHistoryPurchaseTask task = new ShowHistoryPurchaseTask(pageIndex,
				action);
		// A failed load more (3) is asked again by the next scroll, not by the retry dialog.
		task.setRetryEnable(action != 3);
		task.execute();
	}

	private class HistoryPurchaseHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// postExecute posts the result before the dismiss message, and the handler runs them
			// in that order, so the dialog closes after the list is updated.
			switch (msg.what) {
			case MSG_LOADING_PROGRESS:
				showDialog(DIALOG_LOADING);
				break;
			case MSG_LOADING_EXCEPTION:
				showDialog(DIALOG_RETRY_CANCEL);
				break;
			case MSG_GET_RESULT_SUCCESS:
				if (searchList == null) {
					searchList = new ArrayList<HistoryOrderVo>();
				}
				// Counts rows actually added; it sets the footer state below.
				int newDataSize = 0;
				switch (msg.arg1) {
				case 1: // 刷新
					newDataSize = searchList.size();
					// A refresh replaces the whole list, unchecks every row, with the checked
					// count and the select-all button, and scrolls back to the top.
					listHistoryOrderVos.clear();
					listHistoryOrderVos.addAll(searchList);
					for (int i = 0;i<listHistoryOrderVos.size();i++) {
						listHistoryOrderVos.get(i).setChecked(false);
					}
					HistoryListAdapter.setCheckedNum(0);
					imgBtnSelectAll.setBackgroundResource(R.drawable.jzt_cart_product_all_select_off);
					listView.setSelection(0);
					break;
				case 3: // 滚动底部
					if (listHistoryOrderVos.size() > 0) {
						// count starts at the last index and moves forward with each appended row,
						// so it always indexes the row just added. With 10 rows, count starts at 9
						// and the first new row lands at index 10. Rows that contains already
						// finds are skipped. New rows take the select-all state, and the shared
						// counter grows for each row added as checked.
						int count = listHistoryOrderVos.size()-1;
						for (HistoryOrderVo historyOrderVo : searchList) {

							if (listHistoryOrderVos.contains(historyOrderVo) == false) {
								count++;
								newDataSize++;
								listHistoryOrderVos
										.add(historyOrderVo);
								if (imgBtnSelectAll.getBackground()
										.getConstantState()
										.equals(getResources().getDrawable(R.drawable.jzt_cart_product_all_select_on).getConstantState())) {
									listHistoryOrderVos.get(count).setChecked(true);
									HistoryListAdapter.setCheckedNum(HistoryListAdapter.getCheckedNum() + 1);
								}else{
									listHistoryOrderVos.get(count).setChecked(false);
								}
							}
						}
					}else {//搜索条件按钮点击后，为初始状态
						listHistoryOrderVos.addAll(searchList);
						for (int i = 0;i<listHistoryOrderVos.size();i++) {
							listHistoryOrderVos.get(i).setChecked(false);
						}
					}
					break;
				}

				// A refresh with 7 rows gives state 3 and one with 10 gives state 1. A page larger
				// than PAGE_SIZE matches neither branch and leaves the state as it was.
				if (newDataSize >= 0 && newDataSize < PAGE_SIZE) {
					// 实际数量 <
					// 应该加载的数量，说明已无新的数据可用加载，将listview置为 加载完成
					curLvDataState = 3;
					lvSearch_foot_more.setText(R.string.load_full);
				} else if (newDataSize == PAGE_SIZE) {
					// 实际数量 =
					// 应该加载的数量，说明也许还有新的数据可用加载，将listview置为 加载更多
					curLvDataState = 1;
					lvSearch_foot_more.setText(R.string.load_more);
				}
				// An empty list overrides both states above.
				if (listHistoryOrderVos.size() == 0) {
					// 列表为空
					curLvDataState = 4;
					lvSearch_foot_more.setText(R.string.load_empty);
				}

				adapter.notifyDataSetChanged();
				listView.setVisibility(View.VISIBLE);
				// Hides the spinner that a load-more turned on.
				lvSearch_foot_progress.setVisibility(View.GONE);

				break;
			case MSG_DISSMISS_LOADING_PROGRESS:
				dismissDialog(DIALOG_LOADING);
				break;
			}
		}
	}

	/**
	 * Each run fetches one page; pageIndex and action are fixed when the task is built.
	 */
	class ShowHistoryPurchaseTask extends NetRetryTask {

		private static final long serialVersionUID = -694506374759276328L;
		private HistoryPurchaseResult historyPurchaseResult;

		private int pageIndex;
		private int action;

		/**
		 * Leaves pageIndex and action at 0, which neither inner handler case (1 or 3) matches.
		 */
		public ShowHistoryPurchaseTask() {
			super(ActivityHistoryPurchase.this);
		}

		public ShowHistoryPurchaseTask(int pageIndex, int action) {
			super(ActivityHistoryPurchase.this);
			this.pageIndex = pageIndex;
			this.action = action;

		}

		@Override
		protected TaskResult inBackground(Bundle bundle) {
			// A fresh query object is built on each run, so it holds the field texts as they are
			// when the request runs. It is also stored in the activity's historyOrderVo field.
			historyOrderVo = new HistoryOrderVo();
			historyOrderVo.setPage(pageIndex);
			historyOrderVo.setStartTime(etStartTime.getText().toString()
					.trim());
			historyOrderVo.setEndTime(etEndTime.getText().toString()
					.trim());
			historyOrderVo.setCodeName(searchText.getText().toString()
					.trim());
			historyPurchaseResult = historyPurchaseService
					.getHistoryPurchaseResult(historyOrderVo);
			// Returns OK whenever the service call returns without throwing.
			return TaskResult.OK;
		}

		@SuppressLint("NewApi")
		@Override
		protected void postExecute(TaskResult taskResult) {
			if (taskResult == TaskResult.OK) {
				searchList = historyPurchaseResult.getList();
				try {
					Message msgResult = Message.obtain(historyPurchaseHandler,
							MSG_GET_RESULT_SUCCESS);
					// arg1 tells the handler whether to replace the list (1) or append to it (3).
					msgResult.arg1 = action;
					historyPurchaseHandler.sendMessage(msgResult);
				} catch (Exception e) {
					Message msgException = Message.obtain(historyPurchaseHandler,
							MSG_LOADING_EXCEPTION);
					historyPurchaseHandler.sendMessage(msgException);
				} finally {
					// Dismisses only for actions that raised the loading dialog in
					// loadSearhchData.
					if (action != 3) {
						Message msgDismiss = Message.obtain(historyPurchaseHandler,
								MSG_DISSMISS_LOADING_PROGRESS);
						historyPurchaseHandler.sendMessage(msgDismiss);
					}
				}
				
			} else if (action == 3) {
				// 加载更多失败：下次滑到底部重新加载这一页
				curLvDataState = 1;
				lvSearch_foot_more.setText(R.string.load_more);
				lvSearch_foot_progress.setVisibility(View.GONE);
				UIHelper.ToastMessage(ActivityHistoryPurchase.this, "加载数据失败， 请检查一下您的网络");
			}
		}

	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Opens the dialog only on ACTION_DOWN. It returns true for every event, so the field
		// consumes all of its touches.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			View view = View.inflate(this, R.layout.order_date_time_dialog,null);
			final DatePicker datePicker = (DatePicker) view
					.findViewById(R.id.date_picker);
			final TimePicker timePicker = (TimePicker) view
					.findViewById(R.id.time_picker);
			builder.setView(view);
			final int viewId = v.getId();
			EditText edText = (EditText) v;
			Calendar cal = Calendar.getInstance();
			// An empty or unparsable field opens the picker at the current time. The pattern
			// matches what initView and the confirm button write.
			if (edText.getText().toString().trim().equals("")) {
				cal.setTimeInMillis(System.currentTimeMillis());
			} else {
				DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

				Date date;
				try {
					date = format.parse(edText.getText().toString().trim());
					cal.setTime(date);
				} catch (ParseException e) {
					cal.setTimeInMillis(System.currentTimeMillis());
				}
			}
			// DatePicker months are zero-based like Calendar's, so no offset is needed here.
			datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
					cal.get(Calendar.DAY_OF_MONTH), null);
			// 设置时间
			timePicker.setIs24HourView(true);
			timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
			timePicker.setCurrentMinute(cal.get(Calendar.MINUTE));

			if (viewId == R.id.et_pur_startTime) {
				// The field gets the touch while its input type is TYPE_NULL, so it takes focus
				// without raising the soft keyboard. The type is then restored and the cursor
				// moved to the end.
				int inType = etStartTime.getInputType();
				etStartTime.setInputType(InputType.TYPE_NULL);
				etStartTime.onTouchEvent(event);
				etStartTime.setInputType(inType);
				etStartTime.setSelection(etStartTime.getText().length());
				builder.setTitle("选取起始时间");
			} else if (viewId == R.id.et_pur_endTime) {
				int inType = etEndTime.getInputType();
				etEndTime.setInputType(InputType.TYPE_NULL);
				etEndTime.onTouchEvent(event);
				etEndTime.setInputType(inType);
				etEndTime.setSelection(etEndTime.getText().length());
				builder.setTitle("选取结束时间");
			}
			builder.setPositiveButton("确  定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Builds "yyyy-MM-dd HH:mm" and adds seconds. A start gets :00 and an
							// end gets :59, so an end of 09:05 becomes 09:05:59 and keeps the
							// whole minute.
							StringBuffer sb = new StringBuffer();
							sb.append(String.format("%d-%02d-%02d", datePicker
									.getYear(), datePicker.getMonth() + 1,
									datePicker.getDayOfMonth()));
							sb.append(" ");
							sb.append(String.format("%02d:%02d", timePicker
									.getCurrentHour(), timePicker
									.getCurrentMinute()));
							if (viewId == R.id.et_pur_startTime) {
								sb.append(":00");
								etStartTime.setText(sb);
								// After a start time is picked, focus moves to the end field.
								etEndTime.requestFocus();
							} else if (viewId == R.id.et_pur_endTime) {
								sb.append(":59");
								etEndTime.setText(sb);
							}
							dialog.cancel();
						}
					});

			Dialog dialog = builder.create();
			dialog.show();
		}
		return true;
	}

	// 提示弹出窗
	private void dialog(String msg) {
		// A plain notice with one button that only closes it.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
	
	//点加入购物车的异步请求
	private class AddToCartTask extends NetRetryTask {

		private CartService cartService;
		private CartAddResult cartAddResult;
		
		public AddToCartTask() {
			super(ActivityHistoryPurchase.this);
			cartService = new CartServiceImp(appContext);
			
		}


		@Override
		protected TaskResult inBackground(Bundle bundle) {
			// Builds one AddToCart for each checked row, carrying its merchandise id and number.
			List<AddToCart> list = new ArrayList<AddToCart>();
			for (int i = 0; i < listHistoryOrderVos.size(); i++) {
				if (listHistoryOrderVos.get(i).getChecked()) {
					AddToCart addToCart = new AddToCart();
					addToCart.setMerchandiseId(listHistoryOrderVos.get(i).getMerchandiseId());
					addToCart.setMerchandiseNumber(listHistoryOrderVos.get(i).getMedNumber());
					
					list.add(addToCart);
				}
			}
			// With no checked rows the task returns FAILED without calling the service, and
			// postExecute then shows nothing.
			if (list.size()==0) {
				return TaskResult.FAILED;
			}else{
			cartAddResult = cartService.AddCart(list);
			return TaskResult.OK;
			}
		}

		@Override
		protected void postExecute(TaskResult taskResult) {
			if (taskResult == TaskResult.OK) {
				if (cartAddResult != null) {
					// Shows the message from the cart result; a null result gets a fixed failure
					// toast instead.
					Toast.makeText(ActivityHistoryPurchase.this, cartAddResult.getMessage(), Toast.LENGTH_LONG).show();
					
				}else {
					Toast.makeText(ActivityHistoryPurchase.this, "加入购物车失败！", Toast.LENGTH_LONG).show();
				}
			}
		}
	}
}
