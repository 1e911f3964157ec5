/*
 * Shows a paged list of orders with the server's totals for a date range and order state.
 * onCreateView reads the query from the fragment arguments and binds the views. onActivityCreated
 * wires the click and scroll listeners and starts the page 1 load. loadOrderListViewData restarts
 * at page 1 with new filters. Each load runs ShowOrderListItem in the background, which stores the
 * reply in orderNewInfo. postExecute then replaces the list when flg is false, or appends to it on
 * scroll loads when flg is true.
 */
package com.garneno.b2b.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.FragmentWrap;
import com.garneno.b2b.android.R;
import com.garneno.b2b.android.adapter.MyOrderListAdapter;
import com.garneno.b2b.android.service.OrderDetailService;
import com.garneno.b2b.android.service.OrderDetalServiceImpl;
import com.garneno.domain.OrderDetail;
import com.garneno.domain.OrderDetailPartitionVo;
import com.garneno.domain.OrderInfo;
import com.garneno.domain.OrderNewInfo;
import com.garneno.support.common.StringUtils;
import com.garneno.support.common.UIHelper;
import com.garneno.support.task.NetRetryTask;
import com.garneno.support.task.TaskResult;
import com.garneno.support.ui.BaseActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragementOrderList extends FragmentWrap {
	//*集合*//
	List<OrderDetail> listOrderDetail = new ArrayList<OrderDetail>();
	/**
	 * Rows the adapter shows and that item clicks index by position. A first load replaces this
	 * reference with the reply's list, and scroll loads append to it.
	 */
	List<OrderDetail>  summaryListOrderDetail=new ArrayList<OrderDetail>();
	List<OrderDetail> summaryListOrderDetailByArgs=new ArrayList<OrderDetail>();
	private List<OrderDetailPartitionVo> list;
	OrderInfo orderInfo;
	OrderNewInfo  orderNewInfo;
	OrderDetailService orderDetailService;
	int lastIndex = 0;//listview的最后view索引
	int pageLastIndex = 0;
	/**
	 * One-based page number. A scroll raises it before the request is sent, and a failed scroll
	 * load lowers it again.
	 */
	int page = 1;
	int pageSize = 10;
	long pageCount ;
	long orderTotalNumber;
	private Map<String, Object> map;//查询参数的map key 参数名称       ，            对应值value     
	BigDecimal orderTotalPriceBigDecimal =new BigDecimal(0);
	BigDecimal orderDetuctPriceBigDecimal =new BigDecimal(0);
	//*控件*//
	TextView orderTotalPriceTextView;//总金额
	Button buyAgainButton; 
	TextView orderNumberTextView;//订单笔数
	TextView empty;//空列表提示
	TextView orderDetuctTextView;
	private TextView lvSearch_foot_more;
	private ProgressBar lvSearch_footer_progress;
	private View lvSearch_footer;
	
	//*其他变量*//
	String startTime;//查询的开始时间
	String endTime;//查询的截至时间
	String select;//查询的订单状态
	ListView orderListView;
	/**
	 * True while the current request is a scroll load that appends rows, false for a first or
	 * filter load that replaces them.
	 */
	private boolean flg = false;
	/**
	 * Gate for scroll paging. It is true only when another page exists and no scroll load is
	 * running.
	 */
	private boolean isScoller = true;
	MyOrderListAdapter myOrderListAdapter;
	AppContext appContext;
	Context mContext;
	/**
	 * Tracks whether the footer is attached, so a filter change removes it once and the next first
	 * load can add it back without duplicating it.
	 */
	private  boolean isExitFootView=false;
	
	public FragementOrderList(){
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Without arguments the query fields stay null, and the task then sends no date or state
		// filter.
		if (getArguments() != null) {//创建onCreat中获取查询参数
			startTime = getArguments().getString("startTime");
			endTime = getArguments().getString("endTime");
			select = getArguments().getString("select");
		} 
		//调用ListView的Fragment的布局view
		View view = inflater.inflate(R.layout.fragement_my_order_list, container, false);
		orderNumberTextView=(TextView)view.findViewById(R.id.order_number);
		empty = (TextView)view.findViewById(R.id.empty);
		orderTotalPriceTextView=(TextView)view.findViewById(R.id.order_totalPrice);
		orderDetuctTextView=(TextView)view.findViewById(R.id.order_detuct);
		orderListView =  (ListView)view.findViewById(R.id.orderListView);
		// The footer is inflated but not attached here. postExecute attaches it only when the
		// reply has more than one page.
		lvSearch_footer = inflater.inflate(R.layout.listview_footer, null);
		lvSearch_foot_more = (TextView)lvSearch_footer.findViewById(R.id.listview_foot_more);
		lvSearch_footer_progress = (ProgressBar)lvSearch_footer.findViewById(R.id.listview_foot_progress);
		appContext=(AppContext)getActivity().getApplication();
		orderDetailService = new OrderDetalServiceImpl(appContext);
		this.mContext = view.getContext();
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The paging state is reset whenever the activity is created, so a recreated view always
		// starts again from page 1.
		page = 1;
		flg = false; 
		isScoller = true;
		//订单listView  点击item 事件监听
		orderListView.setOnItemClickListener(new  AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clicks on the footer row are ignored. No header view is added, so position
				// indexes summaryListOrderDetail directly.
				if(view != lvSearch_footer ){
					OrderDetail od = summaryListOrderDetail.get(position);
					Intent intent = new Intent(mContext,OrderDetailActivity.class);
					intent.putExtra("orderCode",od.getOrderCode());
					intent.putExtra("xdTime", StringUtils.convertDateToString(od.getCreateTimeWord()));
					intent.putExtra("orderState", od.getOrderStateWord());
					startActivity(intent);
				}
			}
		});
		//滚到底部 刷新数据
		orderListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,int totalItemCount) {
			}
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Paging fires only when scrolling has stopped, the last row is visible and
				// isScoller is still true. isScoller is false while a page loads, and stays false
				// once the last page is reached, which stops further requests.
				if (AbsListView.OnScrollListener.SCROLL_STATE_IDLE == scrollState
						&& view.getLastVisiblePosition() == view.getCount() - 1
						 && isScoller  
						 ) {
					//滚到底部 等待刷新数据
					lvSearch_footer_progress.setVisibility(View.VISIBLE);
					lvSearch_foot_more.setText(R.string.load_ing);
					page++;
					flg = true;
					isScoller = false;
					//列表滚到底部自动加载数据
					Bundle bundle = new Bundle();
					bundle.putInt("page", page);//请求页码
					bundle.putInt("pageSize", pageSize);//请求页大小
					bundle.putString("startTime", startTime);//开始时间
					bundle.putString("endTime", endTime);//结束时间
					bundle.putString("select",select);//查询状态
					ShowOrderListItem task = new ShowOrderListItem();
					// Scroll loads disable the task's loading option and its retry dialog: a
					// failed page is asked again by the next scroll. Initial and filter loads keep
					// the defaults.
					task.setLoadingEnable(false);
					task.setRetryEnable(false);
					task.execute(bundle);
				}
				
			}
		});
		
		// The initial page 1 load keeps the task's default loading and retry behaviour.
		Bundle bundle = new Bundle();
		bundle.putInt("page", page);//请求页码
		bundle.putInt("pageSize", pageSize);//请求页大小
		bundle.putString("startTime", startTime);//开始时间
		bundle.putString("endTime", endTime);//结束时间
		bundle.putString("select", select);//查询状态
		ShowOrderListItem task = new ShowOrderListItem();
		task.execute(bundle);
		
	}
	/**
	 * 切换页面列表刷新数据
	 */
	public void loadOrderListViewData(String startTime,String endTime,String select){
		// The footer must be removed before the reset. Otherwise the first-load branch would
		// attach a second copy when it finds more pages.
		if (isExitFootView) {
			orderListView.removeFooterView(lvSearch_footer); 
			isExitFootView=false;
		}
		page = 1;
		flg = false; 
		isScoller = true;
		this.startTime=startTime;
		this.endTime=endTime;
		this.select=select;
		 // The list is cleared in place and the adapter notified, so the old rows vanish while the
		 // new query runs.
		 if (summaryListOrderDetail != null) {
			 summaryListOrderDetail.clear();//先清除集合中的数据
			 if (myOrderListAdapter != null) {
				myOrderListAdapter.notifyDataSetChanged();//刷新adapter 中的数据          
			 }
		 }
		Bundle bundle = new Bundle();
		bundle.putInt("page", page);//请求页码
		bundle.putInt("pageSize", pageSize);//请求页大小
		bundle.putString("startTime", startTime);//开始时间
		bundle.putString("endTime", endTime);//结束时间
		bundle.putString("select",select);//查询状态
		ShowOrderListItem task = new ShowOrderListItem();
		task.execute(bundle);
	}
	
	/**
	 * 后台等待执行数据
	 */
	class ShowOrderListItem extends NetRetryTask{
		private static final long serialVersionUID = 4723250555513759158L;
		/**
		 * The host activity must be a BaseActivity, or this cast throws when the task is created.
		 */
		public ShowOrderListItem() {
			super((BaseActivity)getActivity());
		}
		
		@Override
		protected TaskResult inBackground(Bundle args) {
			// Runs off the UI thread. Empty strings become null, and page and pageSize are sent as
			// strings. The reply goes into the shared orderNewInfo field, which postExecute reads
			// afterwards.
			orderNewInfo = orderDetailService.getOrderNewInfo(TextUtils.isEmpty(args.getString("startTime"))?null:args.getString("startTime"),
					TextUtils.isEmpty(args.getString("endTime"))?null:args.getString("endTime"),
					String.valueOf(args.getInt("page")), String.valueOf(args.getInt("pageSize")),
					 TextUtils.isEmpty(args.getString("select"))?null:args.getString("select"));
			List<OrderDetail> orderList = orderNewInfo.getList();
			orderNewInfo.setList(orderList);
			return TaskResult.OK;
		}
		@Override
		protected void postExecute(TaskResult result) {
			//写后台线程执行完后的代码
			if (result == TaskResult.OK) {
				if(orderNewInfo!=null){
					// The count and totals come from the server's figures for the whole query, not
					// from the rows loaded so far.
					orderNumberTextView.setText(String.valueOf(orderNewInfo.getPagination().getCount()));//统计订单数量
					orderTotalPriceTextView.setText(String.valueOf(orderNewInfo.getTotalRecord()));// 统计订单总额
					// A missing rebate total is shown as 0 rather than left blank.
					orderDetuctTextView.setText(orderNewInfo.getFxTotalRecord() == null?(new BigDecimal(0)+ ""):String.valueOf(orderNewInfo.getFxTotalRecord().toString()));// 统计返利总额
					if (flg) {//滚动加载
						summaryListOrderDetail.addAll(orderNewInfo.getList());//叠加之前的数据
						// Suppose pageCount is 3. After the second scroll load page is 3, so the
						// footer shows load_full and paging stays off. At page 2 the else branch
						// re-enables it. If page ever exceeded pageCount, neither branch would run
						// and paging would stay off.
						if (page == orderNewInfo.getPagination().getPageCount()) {
							lvSearch_footer_progress.setVisibility(View.GONE);
							lvSearch_foot_more.setText(R.string.load_full);
							lvSearch_footer.setClickable(false);//禁止点击
							isScoller = false;
					 	}else if(page < orderNewInfo.getPagination().getPageCount()){
							 lvSearch_footer_progress.setVisibility(View.GONE);
							lvSearch_foot_more.setText(R.string.load_more);
							isScoller = true;
				 		}
						myOrderListAdapter.notifyDataSetChanged();//刷新adapter 中的数据          
					} else {		   //第一次加载
							// The reply's list becomes the backing list. A new adapter is
							// therefore built below, because any earlier adapter still holds the
							// old list.
							summaryListOrderDetail = orderNewInfo.getList();
							if(summaryListOrderDetail.size()==0){
									orderListView.setVisibility(View.GONE);
									empty.setVisibility(View.VISIBLE);
							}else{
									orderListView.setVisibility(View.VISIBLE);
									empty.setVisibility(View.GONE);
									// The footer is attached only if more pages remain. For
									// example, with pageCount 1 and page 1, no footer is added and
									// isScoller turns false, so scrolling never requests page 2.
									if (orderNewInfo.getPagination().getPageCount() > page) {
										lvSearch_footer_progress.setVisibility(View.GONE);
										lvSearch_foot_more.setText(R.string.load_more);
										orderListView.addFooterView(lvSearch_footer);
										isExitFootView=true;
					 				}else{
										isScoller=false;
									}
									myOrderListAdapter = new MyOrderListAdapter(appContext, summaryListOrderDetail, page, R.layout.order_list_item_new);
									// 把适配器附加到ListView上
									orderListView.setAdapter(myOrderListAdapter);
								}
						}
				}else{//订单为空
					// A null reply is shown like an empty result.
					orderListView.setVisibility(View.GONE);
					empty.setVisibility(View.VISIBLE);
				}
			} else if (flg) {
				// 滑动加载失败：退回页码，下次滑到底部重新加载这一页
				page--;
				isScoller = true;
				lvSearch_footer_progress.setVisibility(View.GONE);
				lvSearch_foot_more.setText(R.string.load_more);
				UIHelper.ToastMessage(mContext, "加载数据失败， 请检查一下您的网络");
			}
		}
	}
}
