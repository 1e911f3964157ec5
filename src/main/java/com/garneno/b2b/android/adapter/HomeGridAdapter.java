/*
 * Fills home-page grid cells with an image loaded through the supplied downloader, the merchandise
 * name, and one labelled price. The price shown follows state. The four-argument constructor sets
 * it, while the three-argument one leaves it at 0, so that grid shows member prices. Cell views
 * are cached in a ViewHolder stored as the view's tag.
 */
package com.garneno.b2b.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.b2b.android.R;
import com.garneno.b2b.android.bean.HomeBean;
import com.garneno.b2b.android.util.AbImageDownloader;

import java.util.List;

public class HomeGridAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private AbImageDownloader mAbImageDownloader = null;
	private List<HomeBean> list;
	private int state;

	/**
	 * State keeps its default of 0 here, which selects the member price in getView.
	 */
	public HomeGridAdapter(Context context, List<HomeBean> list, AbImageDownloader mAbImageDownloader) {
		this.list = list;
		this.mInflater = LayoutInflater.from(context);
		this.mAbImageDownloader = mAbImageDownloader;
	}

	/**
	 * 
	 * @param context
	 * @param list
	 * @param mAbImageDownloader
	 * @param state
	 *            为 1 时显示零售价，否则显示会员价
	 */
	public HomeGridAdapter(Context context, List<HomeBean> list, AbImageDownloader mAbImageDownloader, int state) {
		this.list = list;
		this.mInflater = LayoutInflater.from(context);
		this.mAbImageDownloader = mAbImageDownloader;
		this.state = state;
	}

	@Override
	public int getCount() {
		// The list must be non-null; it is used without a check.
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Child views are looked up only when a cell is inflated. A recycled cell gets its holder
		// back from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.home_gridview_item, null);
			viewHolder = new ViewHolder();
			viewHolder.gridItemImage = (ImageView) convertView.findViewById(R.id.gridItemImage);
			viewHolder.ypmcText = (TextView) convertView.findViewById(R.id.ypmcText);
			viewHolder.ypjgText = (TextView) convertView.findViewById(R.id.ypjgText);
			viewHolder.jgmcText = (TextView) convertView.findViewById(R.id.jgmcText);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Called on every bind, so a recycled cell is handed the current item's image URL.
		mAbImageDownloader.display(viewHolder.gridItemImage, list.get(position).getImageUrl());

		viewHolder.ypmcText.setText(list.get(position).getMerchandiseName());
		// Only 1 shows the retail price and label. Any other value, such as 0 or 2, shows the
		// member price.
		if (state == 1) {
			viewHolder.ypjgText.setText(list.get(position).getFormatRetailPrice());
			viewHolder.jgmcText.setText("零售价：");
		} else {
			viewHolder.ypjgText.setText(list.get(position).getFormatMermberPrice());
			viewHolder.jgmcText.setText("会员价：");
		}
		return convertView;
	}

	public final class ViewHolder {
		public ImageView gridItemImage;
		public TextView ypmcText;// 药品名称
		public TextView ypjgText;// 药品价格
		public TextView jgmcText;// 价格名称
	}
}
