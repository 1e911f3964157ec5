/*
 * Shows a list of hot products. onCreate wires the back button and the row click, then starts
 * QueryProductTask. That task fetches the list in the background and, on the UI thread, shows
 * either the list or an empty-state text. Tapping a row opens the product detail screen for that
 * row's product id.
 */
package com.garneno.b2b.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.R;
import com.garneno.b2b.android.adapter.SearchProductListAdapter;
import com.garneno.b2b.android.service.ProductListService;
import com.garneno.b2b.android.service.ProductListServiceImpl;
import com.garneno.domain.SearchResult;
import com.garneno.support.task.NetRetryTask;
import com.garneno.support.task.TaskResult;
import com.garneno.support.ui.BaseActivity;

public class HotProductActivity extends BaseActivity {
	
	private ListView  product_list;
	private TextView empty;
	private  Button backButton;
	private SearchProductListAdapter productListAdapter;
	private ProductListService productListService;
	private AppContext appContext;
	private SearchResult serachResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hot_product_activity);
		appContext = (AppContext) getApplication();
		productListService = new ProductListServiceImpl(appContext);
		product_list  =(ListView) findViewById(R.id.product_list);
		empty = (TextView) findViewById(R.id.empty);
		backButton = (Button) findViewById(R.id.backButton);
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
			 	// The row's tag must be the adapter's ViewHolder, since the product id is read
			 	// from it rather than from the list data.
			 	SearchProductListAdapter.ViewHolder vh =  (SearchProductListAdapter.ViewHolder) view.getTag();
			 	long productId = vh.productId;
			 	Intent i = new Intent(HotProductActivity.this, ActivityProductDetail.class);
			 	// The product id is passed under the literal key "PRODUCT_ID".
			 	i.putExtra("PRODUCT_ID", productId);
			 	startActivity(i);
			}
		});
		QueryProductTask  task = new QueryProductTask();
		task.execute();
	}
	
	/**
	 * 异步查询商品列表
	 * 
	 */
	private class  QueryProductTask extends NetRetryTask {
		private static final long serialVersionUID = 1L;

		public QueryProductTask() {
			super(HotProductActivity.this);
		}

		@Override
		protected TaskResult inBackground(Bundle args) {
			// The result is stored in a field so postExecute can read it on the UI thread.
			serachResult = productListService.queryProductList();
			return TaskResult.OK;
		}

		@Override
		protected void postExecute(TaskResult result) {

			if (result == TaskResult.OK) {
				// A null result, a null list or an empty list all show the empty text instead of
				// the list.
				if (serachResult != null && serachResult.getResult() != null
						&& serachResult.getResult().size() != 0) {
					product_list.setVisibility(View.VISIBLE);
					empty.setVisibility(View.GONE);
					productListAdapter = new SearchProductListAdapter(HotProductActivity.this, serachResult.getResult());

					product_list.setAdapter(productListAdapter);
				} else {
					product_list.setVisibility(View.GONE);
					empty.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void showAddCartDialgo() {
		// Only shows an "added to cart" toast; nothing is added here.
		Toast.makeText(this, "加入购物车", Toast.LENGTH_LONG).show();
	}
}
