/*
 * Shows a list of orders, one row per OrderDetail, with order code, creation time, member price,
 * state text, purchase amount and two further counts. The caller supplies the row layout as a
 * resource id, and that layout must contain all seven view ids looked up in getView. Each value
 * falls back to an empty string when null, so a missing field blanks out a recycled row instead of
 * leaving the previous order's text.
 */
package com.garneno.b2b.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garneno.b2b.android.R;
import com.garneno.domain.OrderDetail;
import com.garneno.support.common.StringUtils;

import java.util.List;

public class MyOrderListAdapter extends BaseAdapter {

	LayoutInflater layoutInflater = null;
	private List<OrderDetail> listOrderDetail;
	public int pageSize = 10;
	public int page;
	/**
	 * Layout resource id passed in by the caller and inflated for every new row.
	 */
	private int activityOrderListItem;

	public MyOrderListAdapter(Context context, List<OrderDetail> listOrderDetail, int page,int activityOrderListItem) {
		this.page = page;
		this.listOrderDetail = listOrderDetail;
		this.activityOrderListItem=activityOrderListItem;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return (listOrderDetail != null)?listOrderDetail.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this has no null check; with a null list the count is 0, so the
		// framework does not ask for items.
		return listOrderDetail.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds the seven TextViews of one row and is stored in the row's tag, so reuse skips
	 * findViewById.
	 */
	private final class OrderListDataWapper {
		public TextView orderId_text;
		public TextView createTime_text;
		public TextView memberPrice_text;
		public TextView orderStateWord_text;
		public TextView orderNum;
		public TextView orderzl;
		public TextView ordersl;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		OrderListDataWapper dataWrapper = null;
		if (convertView == null) {
			dataWrapper = new OrderListDataWapper();
			convertView = layoutInflater.inflate(activityOrderListItem, null);

			dataWrapper.orderId_text = (TextView) convertView.findViewById(R.id.orderId);
			dataWrapper.createTime_text = (TextView) convertView.findViewById(R.id.createTime);
			dataWrapper.memberPrice_text = (TextView) convertView.findViewById(R.id.memberPrice);
			dataWrapper.orderStateWord_text = (TextView) convertView.findViewById(R.id.orderStateWord);
			dataWrapper.orderNum=(TextView) convertView.findViewById(R.id.orderNum);
			dataWrapper.orderzl = (TextView) convertView.findViewById(R.id.order_zl);
			dataWrapper.ordersl = (TextView) convertView.findViewById(R.id.order_sl);
			convertView.setTag(dataWrapper);
		} else {
			dataWrapper = (OrderListDataWapper) convertView.getTag();
		}
		OrderDetail orderDetail = listOrderDetail.get(position);
		dataWrapper.orderId_text.setText((orderDetail.getOrderCode() != null) ? orderDetail.getOrderCode().toString() : "");
		// The creation time is formatted through StringUtils.convertDateToString, which only ever
		// receives a non-null value.
		dataWrapper.createTime_text.setText((orderDetail.getCreateTimeWord() != null) ? StringUtils.convertDateToString(orderDetail.getCreateTimeWord()) : "");
		dataWrapper.memberPrice_text.setText((orderDetail.getMemberPrice() != null) ? String.valueOf(orderDetail.getMemberPrice()) : "");
		dataWrapper.orderStateWord_text.setText((orderDetail.getOrderStateWord() != null) ? orderDetail.getOrderStateWord() : "");
		// Purchase amount and member price go through String.valueOf, so an amount of 5 shows "5".
		dataWrapper.orderNum.setText((orderDetail.getPurchaseAmount() != null) ? String.valueOf(orderDetail.getPurchaseAmount()) : "");
		dataWrapper.orderzl.setText((orderDetail.getPz() != null ) ? orderDetail.getPz().toString() : "");
		dataWrapper.ordersl.setText((orderDetail.getPg() != null ) ? orderDetail.getPg().toString() : "");
		return convertView;
	}
}
