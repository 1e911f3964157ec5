/*
 * Fills each row with a merchandise's name, spec, manufacturer and member price, reusing row views
 * through a ViewHolder kept in each view's tag. getCount and getItem treat a null list as empty.
 * getView fetches the row's item through getItem and writes its four fields into the holder's text
 * views.
 */
package com.garneno.b2b.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garneno.b2b.android.R;
import com.garneno.domain.PurchaseMerchandiseVO;

import java.math.BigDecimal;
import java.util.List;

/**
 * Rows of arrival messages. It keeps the caller's list, which MessageActivity changes in place
 * before notifyDataSetChanged.
 */
public class MessageListAdapter extends BaseAdapter {

    private static class ViewHolder {
        TextView name;
        TextView spec;
        TextView manufacturer;
        TextView price;
    }

    private LayoutInflater inflater;
    /**
     * Read from resources once, in the constructor, and filled by String.format with the price as
     * text on every bind.
     */
    private final String memPriceFormat;

    private List<PurchaseMerchandiseVO> messageList;

    public MessageListAdapter(Context context, List<PurchaseMerchandiseVO> messageList) {
        this.messageList = messageList;
        inflater = LayoutInflater.from(context);
        memPriceFormat = context.getResources().getString(R.string.search_list_memprice);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never called for a position that getItem
        // would answer with null.
        return (messageList != null) ? messageList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (messageList != null) ? messageList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so a row's id changes when MessageActivity shifts the list
        // in place.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated once and its four TextViews are cached in its tag. A recycled row
        // reuses them instead of calling findViewById again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.message_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.message_name);
            viewHolder.spec = (TextView) convertView.findViewById(R.id.message_spec);
            viewHolder.manufacturer = (TextView) convertView.findViewById(R.id.message_manufacturer);
            viewHolder.price = (TextView) convertView.findViewById(R.id.message_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PurchaseMerchandiseVO item = (PurchaseMerchandiseVO) getItem(position);
        viewHolder.name.setText(item.getMerchandiseName());
        viewHolder.spec.setText(item.getMerchandiseSpec());
        viewHolder.manufacturer.setText(item.getManufacturer());
        // A missing price leaves the label with no amount, as in the collect list.
        BigDecimal memPrice = item.getMemberPrice();
        // For example, a member price of 12.50 fills the format with "12.50".
        viewHolder.price.setText(String.format(memPriceFormat, memPrice != null ? memPrice.toString() : ""));
        return convertView;
    }
}
