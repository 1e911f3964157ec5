/*
 * Lists products from queryNewCxProductList page by page. The first QueryProductTask builds a
 * SearchProductListAdapter. Each stop of scrolling on the last row loads the next page, which is
 * appended to the list. The task writes the shared serachResult field, and postExecute compares
 * pageIndex with its result count to decide whether more pages remain. Taps read the product id
 * from the row's ViewHolder tag and open product detail.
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
import com.garneno.b2b.android.adapter.SearchProductListAdapter;
import com.garneno.b2b.android.service.ProductListService;
import com.garneno.b2b.android.service.ProductListServiceImpl;
import com.garneno.domain.SearchResult;
import com.garneno.domain.SearchResultItem;
import com.garneno.support.common.UIHelper;
import com.garneno.support.task.NetRetryTask;
import com.garneno.support.task.TaskResult;
import com.garneno.support.ui.BaseActivity;

import java.util.List;

public class NewCxActivity extends BaseActivity {
	private ListView product_list;
	/**
	 * Page last requested, starting at 1. It goes up in the scroll listener and back down when a
	 * later page fails.
	 */
	private int pageIndex = 1;
	/**
	 * Set from the first page's result and appended to by later pages.
	 */
	private List<SearchResultItem> resultList;
	private ProductListService productListService;
	private SearchResult serachResult;
	private SearchProductListAdapter productListAdapter;
	private TextView  empty;
	private Button backButton;
	private View lvSearch_footer;
	private TextView lvSearch_foot_more;
	/**
	 * False only for the first load. The scroll listener sets it before each later page, and
	 * nothing clears it.
	 */
	private boolean flg = false;
	private ProgressBar lvSearch_foot_progress;
	private AppContext appContext;
	/**
	 * Gate read by the scroll listener. postExecute sets it true only when another page remains.
	 */
	private boolean isScoller = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.new_cx_activity);
		appContext = (AppContext)getApplication();
		productListService =new ProductListServiceImpl(appContext);
		
		product_list = (ListView)this.findViewById(R.id.product_list);
		empty = (TextView) this.findViewById(R.id.empty);

		backButton = (Button) this.findViewById(R.id.backButton);
		
		lvSearch_footer = getLayoutInflater().inflate(R.layout.listview_footer,
				null);
		lvSearch_foot_more = (TextView) lvSearch_footer
				.findViewById(R.id.listview_foot_more);
		lvSearch_foot_progress = (ProgressBar) lvSearch_footer
				.findViewById(R.id.listview_foot_progress);
		
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				
			}
		});

		product_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows other than the footer carry a ViewHolder tag, and the product id is taken
				// from it rather than from resultList.
				if(view!=lvSearch_footer){
					SearchProductListAdapter.ViewHolder holder=(SearchProductListAdapter.ViewHolder)view.getTag();
					long productId=holder.productId;
					Intent i = new Intent(NewCxActivity.this,
							ActivityProductDetail.class);
					i.putExtra("PRODUCT_ID", productId);
					startActivity(i);
				}
				
			}
		});
		
		product_list.setOnScrollListener(new AbsListView.OnScrollListener() {

			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The next page is fetched only when scrolling stops on the last row. isScoller
				// is false while a page loads and stays false after the last page arrives.
				if (scrollState == SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == (view
								.getCount() - 1)) {
					if(isScoller){
					isScoller = false;
					lvSearch_foot_progress.setVisibility(View.VISIBLE);

					lvSearch_foot_more.setText(R.string.load_ing);

					pageIndex = pageIndex + 1;
					flg = true;
		
						QueryProductTask task = new QueryProductTask();
						// The footer's progress bar shows page loads, so the task's own loading
						// option is turned off.
						task.setLoadingEnable(false);
						// No retry dialog for a page: a failed one is asked again by the next scroll.
						task.setRetryEnable(false);
						task.execute();
					}

				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		
		// The first load keeps the task's default loading and retry settings.
		QueryProductTask task = new QueryProductTask();

		task.execute();
		
	
	
	}

	/**
	 * Adding to the cart on this screen only shows a long toast.
	 */
	@Override
	public void showAddCartDialgo() {
		Toast.makeText(this, "加入购物车", Toast.LENGTH_LONG).show();
		
	}

	private class QueryProductTask extends NetRetryTask {

		private static final long serialVersionUID = 1L;

		public QueryProductTask() {
			super(NewCxActivity.this);
		}

		@Override
		protected TaskResult inBackground(Bundle bundle) {
			// The method always returns OK, so a null serachResult is what marks a failed fetch.
			serachResult = productListService.queryNewCxProductList(pageIndex);
			return TaskResult.OK;
		}

		@Override
		protected void postExecute(TaskResult taskResult) {
			
			// A non-OK result gets past this check only during page loads, so a failed later page
			// still resets the footer. A non-OK first load changes nothing.
			if (taskResult == TaskResult.OK || flg) {
				if (taskResult == TaskResult.OK && serachResult!=null) {

					if (flg) {
						resultList.addAll(serachResult.getResult());

						// The result count is compared as a total page count. With 4, page 4 shows
						// the full text and blocks further scroll loads, while pages 2 and 3 show
						// load-more again.
						if (pageIndex == serachResult.getResultCount()) {
							lvSearch_foot_progress.setVisibility(View.GONE);
							lvSearch_foot_more.setText(R.string.load_full);
							lvSearch_footer.setClickable(false);
							isScoller = false;
						} else if (pageIndex < serachResult.getResultCount()) {
							lvSearch_foot_progress.setVisibility(View.GONE);
							lvSearch_foot_more.setText(R.string.load_more);
							isScoller = true;
						}
						productListAdapter.notifyDataSetChanged();
					} else {

						// On the first page the result's list becomes resultList and is handed to
						// the new adapter.
						resultList = serachResult.getResult();
						if (resultList.size() == 0) {
							product_list.setVisibility(View.GONE);
							empty.setVisibility(View.VISIBLE);
						} else {
							product_list.setVisibility(View.VISIBLE);
							empty.setVisibility(View.GONE);
							// The footer is added only when the count is above 1, meaning more
							// pages follow.
							if (serachResult.getResultCount() > pageIndex) {
								lvSearch_foot_progress
										.setVisibility(View.GONE);
								lvSearch_foot_more
										.setText(R.string.load_more);
								product_list.addFooterView(lvSearch_footer);
							} else {
								// With one page there is no footer, and scroll loads stay blocked.
								isScoller = false;
							}

							productListAdapter = new SearchProductListAdapter(
									NewCxActivity.this, resultList);
							product_list.setAdapter(productListAdapter);
						}
					}
				} else if (flg) {
					// A later page that fails or comes back empty keeps the list; the next scroll
					// asks again.
					if (taskResult == TaskResult.NET_ERROR)
						UIHelper.ToastMessage(NewCxActivity.this, "加载数据失败， 请检查一下您的网络");
					pageIndex = pageIndex - 1;
					lvSearch_foot_progress.setVisibility(View.GONE);
					lvSearch_foot_more.setText(R.string.load_more);
					isScoller = true;
				} else {
					// An OK first load with a null result shows the empty view.
					product_list.setVisibility(View.GONE);
					empty.setVisibility(View.VISIBLE);
				}

			}
		}

	}

	

}
