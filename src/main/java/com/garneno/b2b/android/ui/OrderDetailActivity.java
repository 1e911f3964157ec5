/*
 * Shows one order's details for the code passed in the intent; the order time and state text come
 * from the intent too. ShowOrderDetailTask fetches a map holding the order header, the customer
 * manager, the line items and the total price. Its postExecute fills the header fields and totals,
 * attaches the line list and sets a state image. The confirm button runs SureOrderTask, which
 * toasts the server message and, on success, replaces the state text and reloads the details. The
 * line list is sized to the full height of its rows.
 */
package com.garneno.b2b.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.R;
import com.garneno.b2b.android.adapter.OrderDetailAdapter;
import com.garneno.b2b.android.service.OrderDetailService;
import com.garneno.b2b.android.service.OrderDetalServiceImpl;
import com.garneno.domain.CustManagerVO;
import com.garneno.domain.OrderDetailPartitionVo;
import com.garneno.domain.OrderMain;
import com.garneno.support.common.StringUtils;
import com.garneno.support.task.NetRetryTask;
import com.garneno.support.task.TaskResult;
import com.garneno.support.ui.BaseActivity;

import java.util.List;
import java.util.Map;

public class OrderDetailActivity extends BaseActivity {
	/**
	 * Read from the "orderCode" extra and sent to both the detail and confirm service calls.
	 */
	private String orderCode;
	private TextView order_code;// 订单编号
	private TextView order_jg;
	private TextView order_time;
	private TextView order_dz;
	private TextView order_yb, order_sl, order_zl;
	private TextView order_psxx;
	private TextView order_lxr;
	private TextView order_sj;
	/**
	 * Line items from the last load. Item taps index into it by position.
	 */
	private List<OrderDetailPartitionVo> list;
	private OrderDetailService orderDetailService;
	private TextView order_zje;
	private Button ordersure_btn;
	private ListView orderlist;
	private ImageView orderStateImageView;
	private AppContext appContext;
	/**
	 * Shown exactly as passed in the "xdTime" extra.
	 */
	private String xdTime;
	/**
	 * State text from the intent. StringUtils.getOrderStateCode maps it to an image code, and a
	 * successful confirm replaces it.
	 */
	private String orderState;
	private Button back;
	private LinearLayout content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail);
		appContext = (AppContext) getApplication();
		orderDetailService = new OrderDetalServiceImpl(appContext);
		orderCode = this.getIntent().getStringExtra("orderCode");
		xdTime = this.getIntent().getStringExtra("xdTime");
		orderState = this.getIntent().getStringExtra("orderState");
		// Must run before the listeners below, since it sets back, orderlist and ordersure_btn.
		initView();

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OrderDetailActivity.this.finish();
			}
		});
		/**
		 * 详细信息点击事件 跳转到商品详情页
		 */
		orderlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(OrderDetailActivity.this,
						ActivityProductDetail.class);
				// Rows map one to one onto list, because the adapter is built from that same list.
				intent.putExtra("PRODUCT_ID", list.get(position).getMerchandiseId());
				startActivity(intent);
				
			}
		});

		ordersure_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each click starts a new task, and each successful confirm triggers another
				// reload.
				new SureOrderTask().execute();
			}
		});

		ShowOrderDetailTask task = new ShowOrderDetailTask();
		task.execute();
	}

	private void initView() {
		back = (Button) findViewById(R.id.back);
		ordersure_btn = (Button) findViewById(R.id.ordersure_btn);
		order_code = (TextView) findViewById(R.id.order_code);// 订单编号
		order_jg = (TextView) findViewById(R.id.order_jg);// 机构名称
		order_time = (TextView) findViewById(R.id.order_time);// 下单时间
		order_dz = (TextView) findViewById(R.id.order_dz);// 地址
		order_yb = (TextView) findViewById(R.id.order_yb);// 邮编
		order_psxx = (TextView) findViewById(R.id.order_psxx);// 配送信息
		order_lxr = (TextView) findViewById(R.id.order_lxr);// 联系人
		order_sj = (TextView) findViewById(R.id.order_sj);// 联系人电话
		order_zje = (TextView) findViewById(R.id.order_zje);// 总金额
		order_zl = (TextView) findViewById(R.id.order_zl);// 种类
		order_sl = (TextView) findViewById(R.id.order_sl);// 数量
		orderlist = (ListView) findViewById(R.id.orderlist);
		content = (LinearLayout) findViewById(R.id.content);

		orderStateImageView = (ImageView) findViewById(R.id.orderStateImageView);

	}

	private class ShowOrderDetailTask extends NetRetryTask {
		private Map<String, Object> map;

		public ShowOrderDetailTask() {
			super(OrderDetailActivity.this);
		}

		@Override
		protected TaskResult inBackground(Bundle args) {
			// The method always returns OK. A null map is what makes postExecute show the failure
			// toast.
			map = orderDetailService.getOrderDetailByOrderCode(orderCode);

			return TaskResult.OK;
		}

		@Override
		protected void postExecute(TaskResult taskResult) {
			if (taskResult == TaskResult.OK) {
				if (map != null) {
					// The content section is made visible only after a successful load.
					content.setVisibility(View.VISIBLE);
					OrderMain orderMain = (OrderMain) map.get("orderMain");
					CustManagerVO cm = (CustManagerVO) map.get("custManagerVo");
					list = (List<OrderDetailPartitionVo>) map
							.get("orderDetailPartitionVoList");
					order_code.setText(orderCode);// 设置订单编号
					order_jg.setText(cm.getCustName());
					order_time.setText(xdTime);
					order_dz.setText(cm.getAddress());
					order_yb.setText(cm.getManZip());
					// For both dispatchWays and payWays, code 1 picks the first label and any
					// other value picks the second. The two labels are joined by a comma.
					order_psxx.setText((orderMain.getDispatchWays() == 1 ? "配送"
							: "自提") + "," + (orderMain.getPayWays() == 1 ? "货到付款 "
							: "协议付款"));
					order_lxr.setText(cm.getMan());
					order_sj.setText(cm.getManMobile());
					// The total is shown as the string form of the map value after a currency
					// sign.
					order_zje.setText("￥" + map.get("totalPrice"));
					// The kind count is the number of lines, not the sum of their quantities.
					order_zl.setText("种类：" + list.size());
					// Quantity is summed as a double, so 2 and 3 display as 5.0. A line without an
					// amount adds 0, as the line list shows it blank.
					double sum = 0;
					for (OrderDetailPartitionVo bean : list) {
						sum += bean.getPurchaseAmount() == null ? 0 : bean.getPurchaseAmount();
					}
					order_sl.setText("数量：" + sum);
					OrderDetailAdapter adapter = new OrderDetailAdapter(
							OrderDetailActivity.this, list);
					orderlist.setAdapter(adapter);
					// This must follow setAdapter, because the height is measured through the
					// list's adapter.
					setListViewHeightBasedOnChildren(orderlist);

					// Codes 1 to 8 choose orderstate01 to orderstate08. Any other code leaves the
					// image as it was.
					switch (StringUtils.getOrderStateCode(orderState)) {
					case 1:
						orderStateImageView
								.setBackgroundResource(R.drawable.orderstate01);
						break;
					case 2:
						orderStateImageView
								.setBackgroundResource(R.drawable.orderstate02);
						break;
					case 3:
						orderStateImageView
								.setBackgroundResource(R.drawable.orderstate03);
						break;
					case 4:
						orderStateImageView
								.setBackgroundResource(R.drawable.orderstate04);
						break;
					case 5:
						orderStateImageView
								.setBackgroundResource(R.drawable.orderstate05);
						break;
					case 6:
						orderStateImageView
								.setBackgroundResource(R.drawable.orderstate06);
						break;
					case 7:
						orderStateImageView
								.setBackgroundResource(R.drawable.orderstate07);
						break;
					case 8:
						orderStateImageView
								.setBackgroundResource(R.drawable.orderstate08);
						break;
					default:
						break;
					}
				} else {
					Toast.makeText(OrderDetailActivity.this,
							"对不起，获取订单明细失败！", Toast.LENGTH_LONG).show();
				}

			}
		}
	}

	private class SureOrderTask extends NetRetryTask {
		private Map<String, Object> map;

		public SureOrderTask() {
			super(OrderDetailActivity.this);
		}

		@Override
		protected TaskResult inBackground(Bundle args) {
			map = orderDetailService.sureOrderDetail(orderCode);
			return TaskResult.OK;
		}

		@Override
		protected void postExecute(TaskResult taskResult) {
			if (taskResult == TaskResult.OK) {
				if (map != null) {
					Toast.makeText(OrderDetailActivity.this, (String) map.get("msg"), Toast.LENGTH_LONG).show();
					// The server message is shown whether or not the call succeeded. Only a true
					// "success" value updates the state.
					if ((Boolean) map.get("success")) {
						// This text is mapped again by getOrderStateCode during the reload, which
						// picks the image for the finished state.
						orderState = "订单已完成";
						new ShowOrderDetailTask().execute();
					}
				} else {
					Toast.makeText(OrderDetailActivity.this, "对不起，操作失败！", Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * Builds each row with getView, measures it, sums the row heights, then adds one divider
	 * between each pair of rows. For example, three rows of 100px with 2px dividers give 300 + 2*2
	 * = 304px.
	 */
	private void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter

		OrderDetailAdapter listAdapter = (OrderDetailAdapter) listView
				.getAdapter();
		if (listAdapter != null) {
			int totalHeigth = 0;
			for (int i = 0; i < listAdapter.getCount(); i++) {
				// listAdapter.getCount()返回数据项的数目
				View listitem = listAdapter.getView(i, null, listView);
				// A measure spec of 0 means UNSPECIFIED, so each row reports its natural height.
				listitem.measure(0, 0);
				// 计算子项View的宽高,可用listitem.getMeasuredHeight得到行高,如果没有设置height的话
				totalHeigth += listitem.getMeasuredHeight();
				// 统计所有行的总高度
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeigth
					+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			// listView.getDividerHeight()获取行间的分隔线高度
			// 最后得到整个ListView完整显示需要的高度，以便对ListView的高度进行赋值，从而在ScrollView中实现完整显示
			listView.setLayoutParams(params);
		}
	}
}
