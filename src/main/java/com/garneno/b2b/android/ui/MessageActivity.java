/*
 * Shows a paged list of message items from MessageService. Page 1 loads on creation, and each
 * later page loads when scrolling stops on the last row. ShowMessageTask stores the service's map,
 * whose "data" list and "totalPage" count drive postExecute: it builds the adapter for the first
 * page and appends to the list once flg is set. Tapping an item in state 1 opens product detail at
 * once. In any other state SetReadMessageTask marks the item read, drops it from the list, counts
 * it, then opens product detail. The back button and the back key both return that count as "num"
 * with RESULT_OK.
 */
package com.garneno.b2b.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.R;
import com.garneno.b2b.android.adapter.MessageListAdapter;
import com.garneno.b2b.android.service.MessageService;
import com.garneno.b2b.android.service.MessageServiceImpl;
import com.garneno.domain.PurchaseMerchandiseVO;
import com.garneno.support.task.NetRetryTask;
import com.garneno.support.task.TaskResult;
import com.garneno.support.ui.BaseActivity;

import java.util.List;
import java.util.Map;

public class MessageActivity extends BaseActivity {
	private ListView message_list;
	/**
	 * Page last requested, starting at 1. It goes up before a page fetch and back down when that
	 * fetch returns no map.
	 */
	private int pageIndex = 1;
	/**
	 * Null until the first page arrives. Later pages are appended to it and read rows are removed
	 * from it, each followed by notifyDataSetChanged.
	 */
	private List<PurchaseMerchandiseVO> dataList;
	private MessageService messageService;
	private TextView empty;
	private Button backButton;
	private MessageListAdapter messageListAdapter;
	private AppContext appContext;
	private View lvSearch_footer;
	private TextView lvSearch_foot_more;
	private ProgressBar lvSearch_foot_progress;
	/**
	 * False only for the first load. The scroll listener sets it before any later page request,
	 * and nothing resets it.
	 */
	private boolean flg = false;
	/**
	 * Number of messages marked read on this screen. It is handed back to the caller as "num".
	 */
	private int count;
	/**
	 * Read from the "state" extra, which defaults to 0. Only 1 opens items directly without
	 * marking them read.
	 */
	private int state;
	private boolean isScoller = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.message_activity);
		state = getIntent().getIntExtra("state", 0);
		appContext = (AppContext) getApplication();
		messageService = new MessageServiceImpl(appContext);
		message_list = (ListView) this.findViewById(R.id.message_list);
		empty = (TextView) this.findViewById(R.id.empty);

		backButton = (Button) this.findViewById(R.id.backButton);
		// The footer is inflated once with no parent. It is added to the list only when the first
		// load reports more pages.
		lvSearch_footer = getLayoutInflater().inflate(
				R.layout.listview_footer, null);
		lvSearch_foot_more = (TextView) lvSearch_footer
				.findViewById(R.id.listview_foot_more);
		lvSearch_foot_progress = (ProgressBar) lvSearch_footer
				.findViewById(R.id.listview_foot_progress);

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("num", count);
				setResult(RESULT_OK, intent);
				finish();
				
			}
		});
		message_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The footer row comes after every data row, so any other tap position indexes
				// dataList directly.
				if (view == lvSearch_footer)
					return;
				if (state == 1) {
					Intent i = new Intent(MessageActivity.this,
							ActivityProductDetail.class);
					i.putExtra("PRODUCT_ID",
							dataList.get(position).getMerchandiseId());
					startActivity(i);
					
				} else {
					Bundle bundle = new Bundle();
					// The basket id identifies the message to mark read. The position travels with
					// it so the same row can be removed afterwards.
					bundle.putLong("id", dataList.get(position).getBasketId());
					bundle.putInt("position", position);
					SetReadMessageTask task = new SetReadMessageTask();
					task.execute(bundle);
				}

			}
		});

		message_list.setOnScrollListener(new AbsListView.OnScrollListener() {

			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == (view.getCount() - 1)) {
					// Cleared while a page loads and once the last page has arrived, so scrolls
					// meanwhile send no requests.
					if(isScoller){
					isScoller = false;
					lvSearch_foot_progress.setVisibility(View.VISIBLE);

					lvSearch_foot_more.setText(R.string.load_ing);

					// For example, after page 1 this requests page 2. With flg true, postExecute
					// appends the results instead of rebuilding the list.
					pageIndex = pageIndex + 1;
					flg = true;
						ShowMessageTask task = new ShowMessageTask();
						// Page loads turn off the task's loading option, because the footer's
						// progress bar and text show the load instead.
						task.setLoadingEnable(false);
						task.execute();
					}

				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

		// The first load runs with flg false and pageIndex 1, so its result replaces the list.
		ShowMessageTask task = new ShowMessageTask();
		task.execute();

	}

	/**
	 * Returns the read count the same way as the back button does.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("num", count);
		setResult(RESULT_OK, intent);
		finish();
	}

	private class ShowMessageTask extends NetRetryTask {
		private Map<Object, Object> map;

		public ShowMessageTask() {
			super(MessageActivity.this);

		}

		@Override
		protected TaskResult inBackground(Bundle bundle) {
			// The method always returns OK, so postExecute decides success only from whether map
			// is null.
			map = messageService.getMessageInfo(pageIndex);
			return TaskResult.OK;
		}

		@Override
		protected void postExecute(TaskResult taskResult) {
			if (taskResult == TaskResult.OK) {
				if (map != null) {
					if (flg) {
						dataList.addAll((List<PurchaseMerchandiseVO>) map
								.get("data"));
						// With totalPage 3, page 2 restores isScoller so the next scroll can load
						// again. Page 3 shows the full text and leaves isScoller false, so no more
						// requests are sent.
						if (pageIndex == (Integer) map.get("totalPage")) {
							lvSearch_foot_progress.setVisibility(View.GONE);
							lvSearch_foot_more.setText(R.string.load_full);
							lvSearch_footer.setClickable(false);
							isScoller = false;
						} else if (pageIndex < (Integer) map.get("totalPage")) {
							lvSearch_foot_progress.setVisibility(View.GONE);
							lvSearch_foot_more.setText(R.string.load_more);
							isScoller = true;
						}
						messageListAdapter.notifyDataSetChanged();
					} else {

						// The first page's list becomes dataList itself, and that list is then
						// handed to the new adapter.
						dataList = (List<PurchaseMerchandiseVO>) map
								.get("data");
						if (dataList.size() == 0) {
							message_list.setVisibility(View.GONE);
							empty.setVisibility(View.VISIBLE);
						} else {
							message_list.setVisibility(View.VISIBLE);
							empty.setVisibility(View.GONE);
							// The footer is added only when at least one more page exists.
							if ((Integer) map.get("totalPage") > pageIndex) {
								lvSearch_foot_progress
										.setVisibility(View.GONE);
								lvSearch_foot_more
										.setText(R.string.load_more);
								message_list.addFooterView(lvSearch_footer);
							} else {
								// With a single page there is no footer, and scrolling never loads
								// anything.
								isScoller = false;
							}

							messageListAdapter = new MessageListAdapter(
									MessageActivity.this, dataList);
							message_list.setAdapter(messageListAdapter);
						}
					}
				} else if (flg) {
					// A later page that fails keeps the list; the next scroll asks for it again.
					pageIndex = pageIndex - 1;
					lvSearch_foot_progress.setVisibility(View.GONE);
					lvSearch_foot_more.setText(R.string.load_more);
					isScoller = true;
				} else {
					// A null first response is shown the same way as an empty first page.
					message_list.setVisibility(View.GONE);
					empty.setVisibility(View.VISIBLE);
				}

			}
		}

	}

	private class SetReadMessageTask extends NetRetryTask {
		private int position;
		private boolean success;

		public SetReadMessageTask() {
			super(MessageActivity.this);

		}

		@Override
		protected TaskResult inBackground(Bundle bundle) {
			// The position is kept in the task so postExecute removes the row that was tapped.
			position = bundle.getInt("position");
			success = messageService.setReadMessage(bundle.getLong("id"));
			return TaskResult.OK;
		}

		@Override
		protected void postExecute(TaskResult taskResult) {
			if (taskResult == TaskResult.OK) {
				if (success) {
					// Each successful mark adds one. For example, two successful taps return num
					// 2.
					count = count + 1;
					// The product id is read before the row is removed, because remove shifts the
					// later rows up.
					long productId = dataList.get(position)
							.getMerchandiseId();
					dataList.remove(position);
					Intent i = new Intent(MessageActivity.this,
							ActivityProductDetail.class);
					i.putExtra("PRODUCT_ID", productId);
					startActivity(i);
					
					messageListAdapter.notifyDataSetChanged();
				} else {
					// A false result from setReadMessage leaves the row in place and only shows a
					// long toast.
					Toast.makeText(MessageActivity.this, "服务器连接失败！",
							Toast.LENGTH_LONG).show();
				}
			}
		}
	}

}
