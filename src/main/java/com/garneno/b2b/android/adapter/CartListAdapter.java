/*
 * Feeds a cart list view: each row shows one CartVo's product details, a quantity box and a select
 * toggle, while the adapter keeps running totals for the selected rows. The constructor marks
 * every position selected and sums all quantities. Tapping a row's select area flips that position
 * in checkedMap and adjusts totalSize and totalNum. It also reads the cart total string through
 * FragmentCart.get (via getValue) and writes the new total back through FragmentCart.add. Tapping
 * the quantity box opens a CartDialog, and confirming sends the new quantity to the server through
 * FragmentCart.AddCartTask. The fields num, price and total are shared scratch values filled by
 * getValue right before the select handler uses them.
 */
package com.garneno.b2b.android.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.R;
import com.garneno.b2b.android.ui.ActivityProductDetail;
import com.garneno.b2b.android.ui.CartDialog;
import com.garneno.b2b.android.ui.FragmentCart;
import com.garneno.domain.CartVo;
import com.garneno.support.ui.BaseActivity;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车listview adapter 已添加选中功能
 * 
 */
public class CartListAdapter extends BaseAdapter {
	
	/**
	 * Each row's outer CartVo supplies the quantity (getMerchandiseNumber); its nested getCartVo()
	 * supplies the product fields shown in the row.
	 */
	private List<CartVo> data;
	private FragmentActivity activity;

	private LayoutInflater inflater;
	
	/**
	 * Handed unchanged to each AddCartTask started from the quantity dialog.
	 */
	private View view;
	
	private String retail;
	/**
	 * Reassigned on every getView call; each listener is attached to the layout of the row being
	 * bound at that moment.
	 */
	private LinearLayout checkboxLayout;
	/**
	 * sum counts rows only in the constructor and setTotalNumAndPrice, while totalSize and
	 * totalNum also follow the select toggles.
	 */
	public int sum= 0;
	public double totalNum = 0;
	public int totalSize = 0;
	/**
	 * A value of "0" hides the member price in every row.
	 */
	private String level;

	/**
	 * num, price and total are written by getValue, and num also by the quantity dialog. They are
	 * valid only immediately after getValue runs.
	 */
	private BigDecimal num,price,total;
	private AppContext appContext;
	public  Map<Integer,Boolean> checkedMap;
	
	public CartListAdapter(List<CartVo> data, FragmentActivity activity,View view,String level) {
		this.level = level;
		this.data = data;
		this.activity = activity;
		this.appContext = (AppContext) activity.getApplication();
		this.inflater = LayoutInflater.from(this.appContext);
		this.view = view;
		//初始化总商品数量
		totalSize = data.size();
		checkedMap = new HashMap<Integer, Boolean>();
		// Every row starts selected. For example, quantities 2, 1.5 and 3 give totalNum 6.5 and
		// totalSize 3.
		for(int i = 0; i < data.size();i++)
		{
			checkedMap.put(i, true);
			totalNum += data.get(i).getMerchandiseNumber();
			sum += 1;
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its old backgrounds, text and visibility. That is why every branch
		// below sets each property explicitly rather than only in one case.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.f_main_cart_single_product_item_new, null);
		}
		
		final CartVo cartVoOne = data.get(position);
		final CartVo cartVo = data.get(position).getCartVo();
		// A retail value of 0 selects the not-splittable label; any other value selects the
		// splittable one.
		if( cartVo.getRetail().intValue() == 0 ) {
			retail = "不能拆零";
		}else {
			retail = "可拆零";
		}
		
		String mermberPrice = "会员价:       ";
		// When the level is "0" or there is no member price, the label keeps its placeholder with
		// no "元". getValue relies on that missing "元" to fall back to the stored price.
		if ( !this.level.equals("0") ) {
			if (cartVo.getMermberPrice() != null ) {
				mermberPrice = "会员价:￥" + cartVo.getMermberPrice().toString()+"元";
			}
		}
		TextView productName = (TextView) convertView.findViewById(R.id.cart_single_product_name);
		productName.setText(cartVo.getCurrencyName());
		
		TextView productSpec = (TextView) convertView.findViewById(R.id.cart_single_product_spec);
		productSpec.setText("中大包装:" + cartVo.getMiddlingPacking() +"/"+cartVo.getPackingNumber() + "      " + retail+
				"      库存:"+cartVo.getShowTactics());
		
		TextView productManufacturer = (TextView) convertView.findViewById(R.id.cart_single_product_manufacturer);
		productManufacturer.setText(cartVo.getManufacturer());
		
		final EditText editText = (EditText) convertView.findViewById(R.id.cart_single_product_et_num);
		//商品在 cartMid 中时，采购量输入框使用突出显示的边框
		if(FragmentCart.cartMid.indexOf("," + cartVo.getMerchandiseId() + ",")>=0){
			editText.setBackgroundResource(R.drawable.jzt_cart_edittext_numbord);
		}else {
			editText.setBackgroundResource(R.drawable.jzt_cart_product_edittext_bg);
		}
		editText.setText(fomatDouble(cartVoOne.getMerchandiseNumber()));
		final TextView textView = (TextView) convertView.findViewById(R.id.cart_single_product_price);
		textView.setText(mermberPrice);
		
		String youxiaoqiString = "";
		// A literal "null" string from the server is shown as empty, the same as a real null.
		if (cartVo.getSf_dzjg() != null && cartVo.getSf_dzjg().equalsIgnoreCase("null") == false) {
			youxiaoqiString = cartVo.getSf_dzjg();
		}
		TextView productValidity = (TextView) convertView.findViewById(R.id.cart_single_product_fvalidity);
		productValidity.setText("近效期:"+youxiaoqiString);
		
		final ImageButton cb = (ImageButton) convertView.findViewById(R.id.cart_single_product_cb);
		if ( checkedMap.get(position)) {
			cb.setBackgroundResource(R.drawable.jzt_cart_product_all_select_on);
		}else {
			cb.setBackgroundResource(R.drawable.jzt_cart_product_all_select_off);
		}
		checkboxLayout = ((LinearLayout) convertView.findViewById(R.id.cart_single_product_select_layout));
		
		TextView zpView = (TextView) convertView.findViewById(R.id.cart_single_zp);
		LinearLayout zpLayout = (LinearLayout) convertView.findViewById(R.id.cart_zp_layout);
		// Rows flagged "numClass" get a yellow background. The select handler still counts them
		// but leaves the price total unchanged.
		if ("numClass".equals(cartVo.getNumClass())) {
			convertView.setBackgroundResource(R.color.yellow);
		}else {
			convertView.setBackgroundResource(R.color.white);
		}
		
		String zpStr = data.get(position).getCartVo().getMobileZP();
		// The extra section is shown only when getMobileZP returns non-empty text; otherwise it is
		// hidden.
		if ( zpStr != null && zpStr.length() > 0 ) {
			zpView.setText(zpStr);
			zpLayout.setVisibility(LinearLayout.VISIBLE);
		}else {
			zpLayout.setVisibility(LinearLayout.GONE);
		}

		checkboxLayout.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// The line total is quantity times unit price. For example, quantity 3 at 12.50
				// with a cart total of 100.00 gives 137.50 when selected and 62.50 when
				// deselected.
				getValue(editText,textView,cartVo);
				BigDecimal singleTotal = num.multiply(price);
				if(checkedMap.get(position) == false) {
					checkedMap.put(position, true);
					cb.setBackgroundResource(R.drawable.jzt_cart_product_all_select_on);
		            if (!"numClass".equals(cartVo.getNumClass())) {
		            	totalSize += 1;
		            	// Adding through BigDecimal built from strings avoids binary drift. For
		            	// example, 0.1 plus 0.2 as doubles gives 0.30000000000000004, but this
		            	// path gives 0.3.
		            	totalNum =  new BigDecimal(""+totalNum).add(new BigDecimal(""+cartVo.getMerchandiseNumber())).doubleValue();
			            FragmentCart.add(total.add(singleTotal).toString());
	    			}else {
	    				totalSize += 1;
	    				totalNum =  new BigDecimal(""+totalNum).add(new BigDecimal(""+cartVo.getMerchandiseNumber())).doubleValue();
			            FragmentCart.add(total.toString());
	    			}						
				}else {
					checkedMap.put(position, false);
					cb.setBackgroundResource(R.drawable.jzt_cart_product_all_select_off);
					if (!"numClass".equals(cartVo.getNumClass())) {
						totalSize -= 1;
						totalNum =  new BigDecimal(""+totalNum).subtract(new BigDecimal(""+cartVo.getMerchandiseNumber())).doubleValue();
						FragmentCart.add(total.subtract(singleTotal).toString());
	    			}else {
	    				totalSize -= 1;
	    				totalNum =  new BigDecimal(""+totalNum).subtract(new BigDecimal(""+cartVo.getMerchandiseNumber())).doubleValue();
			            FragmentCart.add(total.toString());
	    			}
				}
				// Redraws the list so the toggle state just stored in checkedMap is shown.
				notifyDataSetChanged();	
			}
		});
		
		LinearLayout catlLayout = (LinearLayout) convertView.findViewById(R.id.catLayoutContent);
		catlLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The cart's listener is stored in a static field before the detail screen starts,
				// so that screen can reach it.
				ActivityProductDetail.catListen = FragmentCart.listen;
				Intent intent = new Intent(appContext, ActivityProductDetail.class);
				intent.putExtra("PRODUCT_ID", cartVo.getMerchandiseId());
				activity.startActivity(intent);
			}
		});
		
		editText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The box must hold a valid number; empty or non-numeric text makes the BigDecimal
				// constructor throw NumberFormatException.
				num = new BigDecimal(editText.getText().toString());
				// getIsDecimal is passed to the dialog builder along with the activity.
				final CartDialog.Builder builder = new CartDialog.Builder((BaseActivity) activity, cartVo.getIsDecimal());
				builder.setMessage(num.toString());
				builder.setTitle("采购数量");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								num = new BigDecimal(builder.getMessage());

								long medId = cartVo.getMerchandiseId();
									
								Bundle bundle = new Bundle();
								bundle.putString("num", num.toString()); 
								bundle.putString("medId", ""+medId);
							
								// AddCartTask is an inner class of FragmentCart, so it needs an
								// enclosing instance; a new FragmentCart is created to provide
								// one.
								FragmentCart.AddCartTask task = new FragmentCart().new AddCartTask(activity,view);
								task.execute(bundle);
									
								dialog.dismiss();
								// The box is refreshed with the new quantity, but this path does
								// not update totalNum, totalSize or the price total.
								editText.setText(num.toString());
							}
						});

				builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
					
				builder.create().show();
			}
		});

		return convertView;
	}
	/**
	 * 获取取选中商品总价与单选商品单价
	 * @param editText
	 * @param textView
	 * @param cartVo 会员价未显示（等级为"0"或没有会员价）时，取它的会员价，没有则按0计
	 */
	private void getValue(EditText editText,TextView textView,CartVo cartVo){
		String totalText =  FragmentCart.get();
		num = new BigDecimal(editText.getText().toString());  
		String priceText = textView.getText().toString();
		// A label without "元" is the placeholder, so the price falls back to the stored member
		// price, or 0 when there is none.
		if (priceText.indexOf("元") < 0)
			priceText = cartVo.getMermberPrice() != null ? cartVo.getMermberPrice().toString() : "0";
		else
			priceText = priceText.substring(priceText.indexOf("￥")+ 1,priceText.indexOf("元"));
		// Everything after "￥" is kept. If there is no "￥", indexOf returns -1, the start becomes
		// 0, and the whole string is parsed.
		totalText = totalText.substring(totalText.indexOf("￥")+ 1,totalText.length());
		price = new BigDecimal(priceText);
		total = new BigDecimal(totalText);
	}
	
	/**
	 * 格式化小数 
	 * @param num
	 */
	private String fomatDouble(double num){
		// The double's string form is split at the dot and its fraction digits parsed. For 2.5 the
		// fraction 5 is positive, so the string constructor keeps "2.5". For 3.0 the fraction is
		// 0, and new BigDecimal(3.0) prints "3".
		String value = "";
		String[] arr = (num+"").split("\\.");
		int m = 0;
		if(arr != null && arr.length>0){
			m = Integer.parseInt(arr[1]);
		}
		if(m>0){
			value = new BigDecimal(num + "").toString();
		}else if(m==0){
			value = new BigDecimal(num).toString();
		}
		return value;
	}
	/***
	 * 清除总数量，价格，总商品数量
	 */
	public void clearnTotalNumAndPrice(){
		totalNum = 0;
		totalSize = 0;
		sum = 0;
	}
	
	/***
	 * 重置商品总数，商品数量
	 */
	public void setTotalNumAndPrice(){
		// Counts every row again as if all were selected, whatever checkedMap holds. checkedMap
		// itself is not changed here.
		clearnTotalNumAndPrice();
		totalSize = data.size();
		for(int i = 0; i < data.size();i++)
		{
			totalNum += data.get(i).getMerchandiseNumber();
			sum += 1;
		}
	}
}
