/*
 * Binds a list of SearchResultItem records to recycled search-result rows. getView inflates a row
 * once, caches its child views in a ViewHolder kept as the view tag, and then fills every field
 * from the item at that position. Display text comes from resource templates that the constructor
 * reads once. Several values are read through a snake-case getter, and when that getter returns
 * null the value is first copied from a second getter, so binding changes the item itself. A tap
 * on a row's cart area runs CartValidate for that item's merchandise id.
 */
package com.garneno.b2b.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.b2b.android.CartValidate;
import com.garneno.b2b.android.Global;
import com.garneno.b2b.android.R;
import com.garneno.domain.SearchResultItem;
import com.garneno.support.ui.BaseActivity;

import java.math.BigDecimal;
import java.util.List;

/**
 * <b><code>SearchProductListAdapter</code></b>
 * <p/>
 * 列出商品清单的适配器
 */
public class SearchProductListAdapter extends BaseAdapter {

	private List<SearchResultItem> productList;
	private Context context;
	private LayoutInflater inflater;

	/**
	 * Each of these strings is resolved once, not per row. getView passes the templates to
	 * String.format, so their placeholders must match the arguments used there: three for the
	 * classification template and one for each of the others.
	 */
	private final String canUnbundled;
	private final String canNotUnbundled;
	private final String classificationBundledPackaging;
	private final String inventoryPriceMemprice;
	private final String priceformat;
	private final String memPriceFormat;

	public SearchProductListAdapter(Context context, List<SearchResultItem> productList) {
		this.context = context;
		this.productList = productList;
		inflater = LayoutInflater.from(this.context);

		this.canUnbundled = context.getResources().getString(R.string.product_can_unbundled);
		this.canNotUnbundled = context.getResources().getString(R.string.product_can_not_unbundled);
		this.classificationBundledPackaging = context.getResources().getString(R.string.classification_bundled_packaging);
		this.inventoryPriceMemprice = context.getResources().getString(R.string.inventory_price_memprice);
		this.priceformat = context.getResources().getString(R.string.search_list_price);
		this.memPriceFormat = context.getResources().getString(R.string.search_list_memprice);
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the list never asks getView or getItem for a position.
		return this.productList != null ? this.productList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.productList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflation and lookups happen only for a new row. A recycled row reuses the holder from
		// its tag, so every field below must be set on each bind or it keeps the previous item's
		// content.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_product_search_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.nameSpec = (TextView) convertView.findViewById(R.id.name_spec);
			viewHolder.classification = (TextView) convertView.findViewById(R.id.classification);
			viewHolder.company = (TextView) convertView.findViewById(R.id.company);
			viewHolder.inventoryPriceMemprice = (TextView) convertView.findViewById(R.id.inventory_price_memprice);
			viewHolder.price = (TextView) convertView.findViewById(R.id.price);
			viewHolder.memPrice = (TextView) convertView.findViewById(R.id.memprice);
			viewHolder.yxqTime = (TextView) convertView.findViewById(R.id.yxqTime);
			viewHolder.zcText = (TextView) convertView.findViewById(R.id.zcText);
			viewHolder.cuImageView = (ImageView) convertView.findViewById(R.id.cuImageView);
			viewHolder.jiImageView = (ImageView) convertView.findViewById(R.id.jiImageView);
            viewHolder.zhanImageView = (ImageView) convertView.findViewById(R.id.zhanImageView);
            viewHolder.baoImageView = (ImageView) convertView.findViewById(R.id.baoImageView);
            viewHolder.linearlayoutBz = (LinearLayout) convertView.findViewById(R.id.linearlayoutBz);
            
            viewHolder.linearlayoutCart = (LinearLayout) convertView.findViewById(R.id.linearlayoutCart);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final SearchResultItem item = (SearchResultItem) this.getItem(position);

		// Only a retail value of exactly 0 picks the can-not-unbundle text. Any other value keeps
		// the default.
		String canUnbundled = this.canUnbundled;
		if (item.getRetail() == 0) {
			canUnbundled = this.canNotUnbundled;
		}

		// Null packing counts become empty strings, so the three-argument template never prints
		// null.
		String middParking = item.getMiddling_packing() != null ? item.getMiddling_packing().toString() : "";
		String packingNumber = item.getPacking_number() != null ? item.getPacking_number().toString() : "";
		String classificationBundledPackagingFormat = String.format(this.classificationBundledPackaging, canUnbundled, middParking, packingNumber);

		String inven = item.getShowTactics() != null ? item.getShowTactics() : "";
		// Only the exact text 0.0 (case ignored) gets the fixed stock text. A value such as 0 or
		// 0.00 goes through the template like any other value.
		String inventoryPriceMemPriceFormat;
		// 库存数为0时直接显示库存：0
		if ("0.0".equalsIgnoreCase(item.getShowTactics())) {
			inventoryPriceMemPriceFormat = "库存：0";
		} else {
			inventoryPriceMemPriceFormat = String.format(this.inventoryPriceMemprice, inven);
		}

		// A null snake-case price is filled from the alternate getter and stored back on the item,
		// so later binds skip this step. Member price, name and merchandise id follow the same
		// pattern below.
		if(item.getRetail_price() == null) {
			item.setRetail_price(item.getRetailPrice());
		}
		BigDecimal price = item.getRetail_price();
		if(item.getMember_price() == null) {
			item.setMember_price(item.getMemberPrice());
		}
		
		BigDecimal memPrice = item.getMember_price();
		String priceFormat = (price != null ? String.format(this.priceformat, price.toString()) : "");
		String memPriceFormat = (memPrice != null ? String.format(this.memPriceFormat, memPrice.toString()) : "");
		viewHolder.price.setText(priceFormat);
		viewHolder.memPrice.setText(memPriceFormat);
		
		if(item.getCurrency_name() == null) {
			item.setCurrency_name(item.getCurrencyName());
		}
		String nameSpec = item.getCurrency_name() != null ? item.getCurrency_name() : "";
		// Since endsWith already holds, lastIndexOf finds that trailing suffix, so for example
		// Name/10g/null becomes Name/10g.
		if (nameSpec.endsWith("/null")) {// 去掉名称+规格末尾的/null
			nameSpec = nameSpec.substring(0, nameSpec.lastIndexOf("/null"));
		}
		viewHolder.nameSpec.setText(nameSpec);
		String fvalidity = item.getFvalidity() != null ? item.getFvalidity() : "";
		String jiniaoQi = item.getSf_dzjg() != null ? item.getSf_dzjg() : "";
		// The brand name alone decides which date line shows. A match on this literal shows the
		// Sf_dzjg value and anything else shows Fvalidity, and in both cases the text null, in any
		// case, shows as empty.
		if("安徽".equalsIgnoreCase(Global.BRAND_NAME)){
			viewHolder.yxqTime.setText("近效期："+(jiniaoQi.equalsIgnoreCase("null")?"":jiniaoQi));
		}else{
			viewHolder.yxqTime.setText("远效期："+(fvalidity.equalsIgnoreCase("null")?"":fvalidity));
		}
		viewHolder.classification.setText(classificationBundledPackagingFormat);
		viewHolder.company.setText("生产厂家：" + (item.getManufacturer() != null ? item.getManufacturer() : ""));
		viewHolder.inventoryPriceMemprice.setText(inventoryPriceMemPriceFormat);

		if(item.getMerchandise_id() == null) {
			item.setMerchandise_id(item.getMerchandiseId());
		}
		// This value is overwritten on every bind, so it always tracks the item now shown in this
		// recycled row.
		viewHolder.productId = item.getMerchandise_id();
		
		// Each badge is set visible or gone on every bind, because a recycled row would otherwise
		// keep the previous item's badge. The second badge shows only for an is_ybsp value of 4 or
		// 5.
		if(item.getIspromotion() == 1){
			viewHolder.cuImageView.setVisibility(View.VISIBLE);
		}else{
			viewHolder.cuImageView.setVisibility(View.GONE);
		}
		//挤占为4或5的才有底标。
		if(item.getIs_ybsp() == 4 || item.getIs_ybsp() == 5){
			viewHolder.jiImageView.setVisibility(View.VISIBLE);
		}else{
			viewHolder.jiImageView.setVisibility(View.GONE);
		}
		if(item.getIszhanxiaohui() == 1){
			viewHolder.zhanImageView.setVisibility(View.VISIBLE);
		}else{
			viewHolder.zhanImageView.setVisibility(View.GONE);
		}
		if(item.getIsyibao() == 1){
			viewHolder.baoImageView.setVisibility(View.VISIBLE);
		}else{
			viewHolder.baoImageView.setVisibility(View.GONE);
		}
		
		// TextUtils.isEmpty treats both null and the empty string as no policy, which hides the
		// line.
		if(TextUtils.isEmpty(item.getActivityPolicy())){
			viewHolder.zcText.setVisibility(View.GONE);
		}else{
			viewHolder.zcText.setVisibility(View.VISIBLE);
			viewHolder.zcText.setText("政策：" + (item.getActivityPolicy() != null ? item.getActivityPolicy() : ""));
		}
		// Each bind replaces the listener with a new one that captures this row's final item, so a
		// tap acts on the item shown now.
		viewHolder.linearlayoutCart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CartValidate cartValidate = new CartValidate();
				// The constructor's context is cast to BaseActivity here, so it must be one or the
				// tap throws ClassCastException.
				cartValidate.AddCartValidate(v.getContext(), "com.garneno.support.widget.QuantityInputDialog",(BaseActivity) context,item.getMerchandise_id());
				
			}
		});
		
		return convertView;
	}

	/**
	 * <b><code>ViewHolder</code></b>
	 * <p/>
	 * ViewHolder描述： 优化用的viewholder
	 */
	public class ViewHolder {
		public TextView nameSpec;// 名称/规格
		public TextView classification;// 分类/中包装
		public TextView company;// 生产厂家
		public TextView inventoryPriceMemprice;// 库存/价格/会员价
		public TextView price;// 价格
		public TextView memPrice;// 会员价
		public long productId;// 商品ID
		public ImageView cuImageView;
		public ImageView jiImageView;
		public ImageView zhanImageView;//展销会图标
		public ImageView baoImageView;
		public TextView yxqTime;
		public TextView zcText;
		public LinearLayout linearlayoutBz;
		public LinearLayout linearlayoutCart;
		
	}

}
