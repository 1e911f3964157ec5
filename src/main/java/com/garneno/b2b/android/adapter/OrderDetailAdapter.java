/*
 * Lists the lines of one order. Each OrderDetailPartitionVo fills a row with its name, code,
 * manufacturer, currency, quantity, two preformatted prices, a deduction, a computed line total
 * and two further text fields. Rows come from one fixed layout and are reused through a ViewHolder
 * kept in the view's tag. Text fields fall back to an empty string when null, so a reused row
 * never keeps the previous line's value.
 */
package com.garneno.b2b.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garneno.b2b.android.R;
import com.garneno.domain.OrderDetailPartitionVo;

import java.util.List;

public class OrderDetailAdapter extends BaseAdapter {

	private List<OrderDetailPartitionVo> list;
	private LayoutInflater mInflater;
	
	public OrderDetailAdapter(Context context,List<OrderDetailPartitionVo> list){
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The list must be non-null, because size() is called here without a check.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The eleven TextViews of a row, resolved once for each inflated view.
	 */
	private final class ViewHolder {
		public TextView currency_name_content;
		public TextView merchandise_code_content;
		public TextView manufacturer_content;
		public TextView currencyName_content;
		public TextView cgsl_content;
		public TextView lsj_content;
		public TextView sjsj_content;
		public TextView zjje_content;
		public TextView dpzjje_content;
		public TextView gkfd_content;
		public TextView yxq_content;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.order_detail_list_item, null);
			holder = new ViewHolder();
			holder.currency_name_content = (TextView) convertView.findViewById(R.id.currency_name_content);
			holder.merchandise_code_content = (TextView) convertView.findViewById(R.id.merchandise_code_content);
			holder.manufacturer_content = (TextView) convertView.findViewById(R.id.manufacturer_content);
			holder.currencyName_content= (TextView) convertView.findViewById(R.id.currencyName_content);
			holder.cgsl_content= (TextView) convertView.findViewById(R.id.cgsl_content);
			holder.lsj_content= (TextView) convertView.findViewById(R.id.lsj_content);
			holder.sjsj_content = (TextView) convertView.findViewById(R.id.sjsj_content);
			holder.zjje_content = (TextView) convertView.findViewById(R.id.zjje_content);
			holder.dpzjje_content = (TextView) convertView.findViewById(R.id.dpzjje_content);
			holder.gkfd_content= (TextView) convertView.findViewById(R.id.gkfd_content);
			holder.yxq_content = (TextView) convertView.findViewById(R.id.yxq_content);
			convertView.setTag(holder);
		} else {
			// A recycled row gets back the holder stored in its tag, and every field is then
			// overwritten below.
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Each field calls list.get(position) again; all of them read the same element, so the row
		// reflects one item.
		holder.currency_name_content.setText(list.get(position).getMerchandiseName() != null ? list.get(position).getMerchandiseName() : "");
		holder.merchandise_code_content.setText(list.get(position).getOrgmerchandiseCode() != null ? list.get(position).getOrgmerchandiseCode() : "");
		holder.manufacturer_content.setText(list.get(position).getManufacturer() != null ? list.get(position).getManufacturer() : "");
		holder.currencyName_content.setText(list.get(position).getCurrencyName() != null ? list.get(position).getCurrencyName() : "");
		// The quantity column shows a blank for a null amount.
		holder.cgsl_content.setText(list.get(position).getPurchaseAmount() != null ? String.valueOf(list.get(position).getPurchaseAmount()) : "");
		// Both prices are shown as the item's already formatted strings; nothing is computed here.
		holder.lsj_content.setText(list.get(position).getFormatRetailPrice() != null ? list.get(position).getFormatRetailPrice() : "");
		holder.sjsj_content.setText(list.get(position).getFormatMermberPrice() != null ? list.get(position).getFormatMermberPrice() : "");
		// A null deduction shows "---" rather than a blank; otherwise its doubleValue is printed,
		// so a value of 2 becomes "2.0".
		holder.zjje_content.setText(list.get(position).getDetuctPrice() == null ? "---" : String.valueOf(list.get(position).getDetuctPrice().doubleValue()));
		// Line total is the member price times the purchase amount, computed as doubles, with a
		// null price or amount counted as 0, as the quantity column tolerates a null amount. For
		// example, 12.5 × 4 shows "50.0".
		holder.dpzjje_content.setText(String.valueOf((list.get(position).getMermberPrice() == null ? 0.0 : list.get(position).getMermberPrice().doubleValue()) * (list.get(position).getPurchaseAmount() == null ? 0.0 : list.get(position).getPurchaseAmount().doubleValue())));
		// The pass file number and the Sf_dzjg value are shown unchanged, or blank when null.
		holder.gkfd_content.setText(list.get(position).getPassfileNumber() != null ? list.get(position).getPassfileNumber() : "");
		holder.yxq_content.setText(list.get(position).getSf_dzjg() != null ? list.get(position).getSf_dzjg() : "");
		
		return convertView;
	}

}
