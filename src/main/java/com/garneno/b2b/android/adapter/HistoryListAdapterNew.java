/*
 * Binds purchase-history records to rows that reuse the collection-list item layout, caching the
 * row views in a ViewHolder. Display text is built from string-resource templates that the
 * constructor reads once. Each row shows name/spec, a splitting-and-packing line, the
 * manufacturer, stock and the two prices. Tapping its cart area starts the cart validation flow
 * for that record's merchandise id. The Context passed in is cast to BaseActivity when the cart
 * area is clicked.
 */
package com.garneno.b2b.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.b2b.android.CartValidate;
import com.garneno.b2b.android.R;
import com.garneno.domain.HistoryOrderVo;
import com.garneno.support.ui.BaseActivity;

import java.math.BigDecimal;
import java.util.List;

public class HistoryListAdapterNew extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<HistoryOrderVo> historyOrderList;

	/**
	 * Templates are fetched once here, so getView does no resource lookups per row.
	 */
	private final String canUnbundled;
	private final String canNotUnbundled;
	private final String classificationBundledPackaging;
	private final String inventoryPriceMemprice;
	private final String priceformat;
	private final String memPriceFormat;

	public HistoryListAdapterNew(Context context,
			List<HistoryOrderVo> historyOrderList) {
		this.context = context;
		this.historyOrderList = historyOrderList;
		inflater = LayoutInflater.from(this.context);

		canUnbundled = this.context.getResources().getString(
				R.string.product_can_unbundled);
		canNotUnbundled = this.context.getResources().getString(
				R.string.product_can_not_unbundled);
		classificationBundledPackaging = this.context.getResources().getString(
				R.string.classification_bundled_packaging);
		inventoryPriceMemprice = this.context.getResources().getString(
				R.string.inventory_price_memprice);
		priceformat = this.context.getResources().getString(
				R.string.search_list_price);
		memPriceFormat = this.context.getResources().getString(
				R.string.search_list_memprice);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, and getItem returns null, so getView is not reached for
		// it.
		return historyOrderList != null ? historyOrderList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return historyOrderList != null ? historyOrderList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the row id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		// Looks up the child views only when inflating, then stores the holder as the view's tag.
		// Recycled views get their holder back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.activity_my_collect_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.nameSpec = (TextView) convertView
					.findViewById(R.id.name_spec);
			viewHolder.classification = (TextView) convertView
					.findViewById(R.id.classification);
			viewHolder.company = (TextView) convertView
					.findViewById(R.id.company);
			viewHolder.inventoryPriceMemprice = (TextView) convertView
					.findViewById(R.id.inventory_price_memprice);
			viewHolder.price = (TextView) convertView.findViewById(R.id.price);
			viewHolder.memPrice = (TextView) convertView
					.findViewById(R.id.memprice);
			viewHolder.cuImageView = (ImageView) convertView
					.findViewById(R.id.cuImageView);
			viewHolder.jiImageView = (ImageView) convertView
					.findViewById(R.id.jiImageView);
			viewHolder.zhanImageView = (ImageView) convertView
					.findViewById(R.id.zhanImageView);
			viewHolder.baoImageView = (ImageView) convertView
					.findViewById(R.id.baoImageView);
			viewHolder.linearlayoutCart = (LinearLayout) convertView
					.findViewById(R.id.linearlayoutCart);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final HistoryOrderVo item = (HistoryOrderVo) getItem(position);

		String unbundled = canUnbundled;
		// Any value of 0 or below selects the cannot-split text, and a positive value keeps the
		// can-split text. For example, 1 gives canUnbundled and 0 gives canNotUnbundled.
		if (item.getIsDecimal().intValue() <= 0) {
			unbundled = canNotUnbundled;
		}

		int middlingPacking = item.getMiddlingPacking();
		int packingNumber = item.getPackingNumber();

		// Fills the template with the split text, then the middle-pack count, then the piece
		// count, in that order. For example, 10 and 200 are substituted after the split text.
		String classification = String.format(
				classificationBundledPackaging, unbundled,
				middlingPacking, packingNumber);//分类拆零/中包/件


		String inventoryPriceMemp = "";
		// Falls back to "0" so the stock template never receives null.
		String showTactics = "0";
		if (item.getShowTactics() != null)
			showTactics = item.getShowTactics();
		inventoryPriceMemp = String.format(inventoryPriceMemprice,
				showTactics);

		BigDecimal priceBigDecimal = item.getRetailPrice();
		BigDecimal memPriceBigDecimal = item.getMemberPrice();
		String price = "";
		// A missing price shows as empty text instead of being passed to the template.
		if (priceBigDecimal != null) {
			price = String.format(priceformat,
					priceBigDecimal.toString());
		}
		String memPrice = "";
		if (memPriceBigDecimal != null) {
			memPrice = String.format(memPriceFormat,
					memPriceBigDecimal.toString());
		}
		viewHolder.price.setText(price);// 价格
		viewHolder.memPrice.setText(memPrice);// 会员价
		String nameAndSpec = "";
		if (item.getMerchandiseName() != null) {
			nameAndSpec = item.getMerchandiseName();
		}

		// Appends "/spec" unless the spec is null or the literal text "null" in any letter case.
		// For example, a name of "A" with a spec of "10mg" gives "A/10mg".
		if (item.getMerchandiseSpec() != null
				&& !"null".equalsIgnoreCase(item.getMerchandiseSpec())) {
			nameAndSpec += "/" + item.getMerchandiseSpec();
		}

		viewHolder.nameSpec.setText(nameAndSpec);// 名称和规格

		viewHolder.classification.setText(classification);// 类型
		// 生产厂家：
		String company = "";
		if (item.getManufacturer() != null) {
			company = item.getManufacturer();
		}
		viewHolder.company.setText("生产厂家：" + company);// 生产厂家
		viewHolder.inventoryPriceMemprice.setText(inventoryPriceMemp);// 库存、价格、会员

		viewHolder.productId = item.getMerchandiseId();
		// The listener is replaced on every bind, and it captures this call's item. A recycled row
		// therefore always adds the merchandise it currently shows.
		viewHolder.linearlayoutCart
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CartValidate cv = new CartValidate();
						// The quantity dialog is named by its fully qualified class name string.
						// The adapter's context, not the clicked view's, is the one cast to
						// BaseActivity.
						cv.AddCartValidate(v.getContext(),
								"com.garneno.support.widget.QuantityInputDialog",
								(BaseActivity) context, item.getMerchandiseId());
					}
				});

		return convertView;
	}

	/**
	 * 
	 * 功能概述: viewholder
	 */
	public class ViewHolder {
		public TextView nameSpec;// 名称规格
		public TextView classification;// 类型-拆零大小包装
		public TextView company;// 公司
		public TextView inventoryPriceMemprice;// 库存、价格、会员价
		public TextView price;
		public TextView memPrice;
		public ImageView cuImageView;
		public ImageView jiImageView;
		public ImageView zhanImageView;
		public ImageView baoImageView;
		public LinearLayout linearlayoutCart;
		public long productId;

	}
}
