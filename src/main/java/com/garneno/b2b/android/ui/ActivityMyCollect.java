/*
 * Lists the merchandise the user follows, twenty per page, with a footer that loads the next page
 * when it is scrolled into view. Each load runs on a new thread that calls getMyCollect and posts
 * the result map or a failure to MyHandler, with an action code in arg1. The handler merges the
 * page into myCollectList, which it shares with the adapter, and updates curLvDataState and the
 * footer text. That state gates scroll loading: only state 1 starts a new page, and it becomes 2
 * until the reply arrives. Tapping a row opens the product detail screen for that row's product.
 */
package com.garneno.b2b.android.ui;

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
import android.widget.TextView;

import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.R;
import com.garneno.b2b.android.adapter.MyCollectListAdapter;
import com.garneno.b2b.android.bean.Pageation;
import com.garneno.b2b.android.service.CartService;
import com.garneno.b2b.android.service.CartServiceImp;
import com.garneno.b2b.android.service.MyCollectService;
import com.garneno.b2b.android.service.MyCollectServiceImpl;
import com.garneno.domain.PurchaseMerchandiseVO;
import com.garneno.support.common.UIHelper;
import com.garneno.support.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @desc 类描述：我的关注
 *
 */
public class ActivityMyCollect extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
	
	/**
	 * For SUCCESS and EXCEPTION, arg1 carries the action. 3 appends a scrolled page, and 1, 2
	 * and 4 replace the whole list.
	 */
	private static final int MSG_LOADING_PROGRESS = 0xff01;
	private static final int MSG_GET_SEARCH_RESULT_SUCCESS = 0xff02;
	private static final int MSG_DISSMISS_LOADING_PROGRESS = 0xff03;
	private static final int MSG_LOADING_EXCEPTION = 0xff04;
	
	private static final int DIALOG_PROGRESS = 0xff05;
	private Button mBackBtn;

	// 底部加载更多
	private View mCollectfooter;
	private TextView mCollectfooterMore;
	private ProgressBar mCollectfooterProgress;
	private ListView mCollectListView;
	private MyCollectListAdapter mCollectListAdapter;
	/**
	 * The adapter is given this same list object, so the list is changed in place and then
	 * notifyDataSetChanged is called; assigning a new list would leave the adapter on the old one.
	 */
	List<PurchaseMerchandiseVO> myCollectList = new ArrayList<PurchaseMerchandiseVO>();
	// 当前数据加载状态
	private int curLvDataState;
	// 当前页
	private Pageation currentPage;
	// 服务类
	private MyCollectService service;
	private CartService cartService;
	// 消息类
	protected Handler mHandler;

	private AppContext appContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect);
		initView();
		// Must run before the first load, which reads currentPage and posts to mHandler. Until a
		// page arrives, curLvDataState is 0, so scrolling starts no load.
		initData();
		// 初始加载
		showMyCollectData(currentPage, 1);
	}

    @Override
    protected Dialog onCreateDialog2(int id, Bundle args) {
        Dialog dialog = null;
        switch (id) {
        case DIALOG_PROGRESS: {
            dialog = new Dialog(this, R.style.DialogNoFrame);
            dialog.setContentView(R.layout.widgit_progress_dialog);
            dialog.setCanceledOnTouchOutside(false);

            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only back closes the dialog and finishes the activity; every other key is
                    // consumed and ignored, because true is returned for all keys.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        finish();
                    }

                    return true;
                }
            });
            break;
        }

        // 默认对话框
        default:
            dialog = super.onCreateDialog2(id, args);
            break;
        }
        return dialog;
    }
	
	private void initView() {
		mBackBtn = (Button) findViewById(R.id.backButton);
		mBackBtn.setOnClickListener(this);
		mCollectfooter = getLayoutInflater().inflate(
				R.layout.listview_footer, null);
		mCollectfooterMore = (TextView) mCollectfooter
				.findViewById(R.id.listview_foot_more);
		mCollectfooterProgress = (ProgressBar) mCollectfooter
				.findViewById(R.id.listview_foot_progress);
		mCollectListView = (ListView) findViewById(R.id.my_collect_list);
		mCollectListAdapter = new MyCollectListAdapter(this, myCollectList);
		// The footer is added before setAdapter, so the list wraps the adapter together with it.
		mCollectListView.addFooterView(mCollectfooter);
		mCollectListView.setAdapter(mCollectListAdapter);
		mCollectListView.setOnScrollListener(this);
		mCollectListView.setOnItemClickListener(this);

	}

	private void initData() {
		appContext = (AppContext) getApplication();
		service = new MyCollectServiceImpl((AppContext) getApplication());
		cartService = new CartServiceImp(appContext);
		currentPage = new Pageation();
		// Page 1 with 20 items; the handler also compares each page's size to this value to decide
		// whether more pages remain.
		currentPage.setPageIndex(1);
		currentPage.setPageSize(20);
		mHandler = new MyHandler();

	}

	/**
	 * 监听类
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			this.finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// 点击底部加载更多时不处理
		if (view == mCollectfooter)
			return;
		// The row's tag is the adapter's ViewHolder, which carries that row's product id.
		MyCollectListAdapter.ViewHolder holder = (MyCollectListAdapter.ViewHolder) view
				.getTag();
		long productId = holder.productId;
		Intent i = new Intent(this, ActivityProductDetail.class);
		i.putExtra("PRODUCT_ID", productId);
		startActivity(i);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A new page loads only when the footer is the last visible row at a scroll state change
		// and the state is 1.
		if (mCollectListView.getCount() > 0) {
			boolean scrollEnd = false;
			try {
				if (view.getPositionForView(mCollectfooter) == view
						.getLastVisiblePosition())
					scrollEnd = true;
			} catch (Exception e) {
				// If the footer's position cannot be looked up, the scroll is treated as not
				// reaching the end.
				scrollEnd = false;
			}
			// 1：还有更多数据; 2 while that page loads, so scrolls meanwhile start no other load
			if (scrollEnd && curLvDataState == 1) {
				curLvDataState = 2;
				mCollectfooterMore.setText(R.string.load_ing);
				mCollectfooterProgress.setVisibility(View.VISIBLE);
				// The page index moves forward before the load; a failed load steps it back in the
				// handler.
				currentPage.setPageIndex(currentPage.getPageIndex() + 1);
				// 3：滚动加载
				showMyCollectData(currentPage, 3);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	/**
	 * 显示搜索结果数据
	 * 
	 * @param page
	 * @param action
	 */
	private void showMyCollectData(final Pageation page, final int action) {
		new Thread() {
			@Override
			public void run() {
				// Scroll loads show only the footer spinner, not the blocking dialog.
				if (action != 3) {
					Message msg = Message.obtain(mHandler,
							MSG_LOADING_PROGRESS);
					mHandler.sendMessage(msg);
				}


				try {
					HashMap<String, Object> hashMap = service
							.getMyCollect(page);

					// arg1 carries the action, so the handler knows whether to replace the list or
					// append to it.
					Message msg = Message.obtain(mHandler,
							MSG_GET_SEARCH_RESULT_SUCCESS, action, 0, hashMap);
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					Message msg = Message
							.obtain(mHandler, MSG_LOADING_EXCEPTION, action, 0);
					mHandler.sendMessage(msg);
				} finally {
					// Posted in finally, so the dismiss arrives after the SUCCESS or EXCEPTION
					// message for the same load.
					if (action != 3) {
						Message msg = Message.obtain(mHandler,
								MSG_DISSMISS_LOADING_PROGRESS);
						mHandler.sendMessage(msg);
					}
				}

			}
		}.start();
	}

	private class MyHandler extends Handler {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case MSG_LOADING_PROGRESS:
                if (!isFinishing()) {
                    showDialog(DIALOG_PROGRESS);
                }

				break;

			case MSG_GET_SEARCH_RESULT_SUCCESS:
				// The page is held in the map's "attentions" entry. A missing entry becomes an
				// empty list, so the size checks below still run.
				HashMap<String, Object> hashMap = (HashMap<String, Object>) msg.obj;
				List<PurchaseMerchandiseVO> resultList = (List<PurchaseMerchandiseVO>) hashMap
						.get("attentions");
				if (resultList == null) {
					resultList = new ArrayList<PurchaseMerchandiseVO>();
				}

				switch (msg.arg1) {
				case 1:
				case 2:
				case 4:
					myCollectList.clear();// 先清除原有数据
					myCollectList.addAll(resultList);
					break;
				case 3:
					// Appends only rows whose id matches no row already shown. A null id on either
					// side is read as -1 and counts as a match, so that row is not added. Example:
					// shown ids 5 and 6 with page ids 6, 7 and null adds only 7.
					if (myCollectList.size() > 0) {
						for (PurchaseMerchandiseVO item1 : resultList) {
							boolean duplicate = false;
						
							for (PurchaseMerchandiseVO item2 : myCollectList) {
								long merchandiseId1 = -1;
								Long id1 = item1.getMerchandiseId();
								if(id1 != null){
									merchandiseId1 = id1;
								}
								long merchandiseId2 = -1;
								Long id2 = item2.getMerchandiseId();
								if(id2 != null){
									merchandiseId2 = id2;
								}
								
								if (	merchandiseId1 == merchandiseId2
										||merchandiseId1==-1 || merchandiseId2==-1) {
									duplicate = true;
									break;
								}
							}
							if (!duplicate) {
								myCollectList.add(item1);
							}
						}
						break;
					} else {
						// With nothing shown yet, the page is added as it is.
						myCollectList.addAll(resultList);
						break;
					}
				}

				// 3：已全部加载，1：还有更多
				if (resultList.size() < currentPage.getPageSize()) {
					curLvDataState = 3;
					mCollectfooterMore.setText(R.string.load_full);
				} else if (resultList.size() == currentPage.getPageSize()) {
					curLvDataState = 1;
					mCollectfooterMore.setText(R.string.load_more);
				}
				// 判断是否是空数据
				if (myCollectList.size() == 0) {
					curLvDataState = 4;
					mCollectfooterMore.setText(R.string.load_emptyConcern);
				}

				mCollectListAdapter.notifyDataSetChanged();
				// 不要把listview直接滑动到顶部，提升用户体验
				if (msg.arg1 != 3){
					mCollectListView.setSelection(0);
				}
				// The footer spinner shown by a scroll load is hidden here on success and in the
				// exception case below.
				mCollectListView.setVisibility(View.VISIBLE);
				mCollectfooterProgress.setVisibility(View.GONE);
				break;
			case MSG_DISSMISS_LOADING_PROGRESS:
                // Skipped while finishing, as after back was pressed on the dialog.
                if (!isFinishing()) {
                    dismissDialog(DIALOG_PROGRESS);
                }
				break;
			case MSG_LOADING_EXCEPTION:
				// A failed scroll load gives its page back, so the next scroll asks for it again.
				if (msg.arg1 == 3) {
					// Example: a failed load of page 3 sets the index back to 2, and state 1 lets
					// the next scroll to the footer request page 3 again.
					currentPage.setPageIndex(currentPage.getPageIndex() - 1);
					curLvDataState = 1;
					mCollectfooterMore.setText(R.string.load_more);
				}
				// For actions other than 3, the separate dismiss message closes the dialog; only
				// the spinner and toast are handled here.
				mCollectfooterProgress.setVisibility(View.GONE);
				UIHelper.ToastMessage(ActivityMyCollect.this, "加载数据失败， 请检查一下您的网络");
				break;
			default:
				break;
			}
		}

	}

}
