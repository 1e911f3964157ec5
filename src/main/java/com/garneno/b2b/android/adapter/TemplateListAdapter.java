/*
 * Shows a purchase template's merchandise as editable rows, each with a selection checkbox and a
 * quantity field. Selection and quantity live in two public maps keyed by row position. The row
 * views read these maps on every bind and the row listeners write them, so the maps, not the
 * views, hold the state. A quantity changes through the plus and minus buttons or through a
 * CartDialog opened by tapping the field.
 */
package com.garneno.b2b.android.adapter;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.R;
import com.garneno.b2b.android.ui.CartDialog;
import com.garneno.domain.PurchaseMerchandiseVO;
import com.garneno.support.ui.BaseActivity;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TemplateListAdapter extends BaseAdapter {
	private List<PurchaseMerchandiseVO> data;
	private LayoutInflater inflater;
	private AppContext appContext;
	public Map<Integer, Boolean> checkedMap;
	public Map<Integer, BigDecimal> numMap;
	private FragmentActivity activity;
	/**
	 * This is a scratch value shared by every row's listeners. Each handler assigns it before use,
	 * so it carries nothing from one tap to the next.
	 */
	private BigDecimal num;

	public TemplateListAdapter(List<PurchaseMerchandiseVO> data,
			BaseActivity activity) {
		this.data = data;
		this.activity = activity;
		this.appContext = (AppContext) activity.getApplication();
		this.inflater = LayoutInflater.from(appContext);
		checkedMap = new HashMap<Integer, Boolean>();
		numMap = new HashMap<Integer, BigDecimal>();
		// Every position starts selected with quantity 0. The list must not grow after
		// construction, because getView reads these entries for each position and any new position
		// would have none.
		for (int i = 0; i < data.size(); i++) {
			checkedMap.put(i, true);
			numMap.put(i, new BigDecimal("0"));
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
		// Rows are recycled without a holder, so each bind looks up every view again and replaces
		// all listeners with new ones that capture this position.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.f_me_templatepurchase_item_layout, null);
		}
		final PurchaseMerchandiseVO detailVo = data.get(position);
		((TextView) convertView.findViewById(R.id.template_single_product_name))
				.setText(detailVo.getMerchandiseName());// 商品名称
		((TextView) convertView.findViewById(R.id.template_single_product_spec))
				.setText("库存:" + detailVo.getShowTactics() + " 供货价:￥"
						+ detailVo.getRetailPrice() + "元 中大包装:"
						+ detailVo.getMiddlingPacking() + "/"
						+ detailVo.getPackingNumber());// 规格
		((TextView) convertView
				.findViewById(R.id.template_single_product_manufacturer))
				.setText(detailVo.getManufacturer());// 生产厂家

		final EditText editText = (EditText) convertView
				.findViewById(R.id.template_single_product_et_num);
		// The field is filled from numMap, not kept in the view, so a recycled row shows the
		// quantity for its new position.
		editText.setText(numMap.get(position).toString());
		((TextView) convertView
				.findViewById(R.id.template_single_product_unit))
				.setText(detailVo.getMerchandiseUnit());
		final TextView textView = (TextView) convertView
				.findViewById(R.id.template_single_product_price);
		textView.setText("会员价:￥" + detailVo.getP1() + "元");

		final CheckBox cb = (CheckBox) convertView
				.findViewById(R.id.template_single_product_cb);
		cb.setChecked(checkedMap.get(position));

		ImageButton reduceButton = (ImageButton) convertView
				.findViewById(R.id.template_single_product_num_reduce);
		ImageButton addButton = (ImageButton) convertView
				.findViewById(R.id.template_single_product_num_add);

		cb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checkbox state is copied into checkedMap and the list is redrawn, so the
				// next bind of this position reads the same value.
				if (cb.isChecked()) {
					checkedMap.put(position, true);
				} else {
					checkedMap.put(position, false);
				}
				notifyDataSetChanged();
			}
		});

		reduceButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This parses the field text, so the field must hold a number. Only a value above
				// 1 is reduced: 3 becomes 2, 1 and 0 stay unchanged, and 1.5 becomes 0.5.
				num = new BigDecimal(editText.getText().toString());
				if (num.compareTo(new BigDecimal("1.0")) == 1) {
					num = num.subtract(new BigDecimal("1"));
					numMap.put(position, num);
					editText.setText(num.toString());
				}
			}
		});

		addButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// There is no upper limit: 0 becomes 1 and 2.5 becomes 3.5.
				num = new BigDecimal(editText.getText().toString())
						.add(new BigDecimal("1"));
				numMap.put(position, num);
				editText.setText(num.toString());
			}
		});

		editText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				num = new BigDecimal(editText.getText().toString());
				// The dialog starts with the current value and the item's decimal flag. Only
				// confirm writes back, parsing the builder's message into both the field and
				// numMap. Cancel leaves both unchanged.
				final CartDialog.Builder builder = new CartDialog.Builder(activity, detailVo.getIsDecimal());
				builder.setMessage(num.toString());
				builder.setTitle("提示");
				builder.setPositiveButton("确定",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								num = new BigDecimal(builder.getMessage());
								editText.setText(num.toString());
								numMap.put(position, num);
								dialog.dismiss();
							}
						});
				builder.setNegativeButton("取消",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
			}
		});
		return convertView;
	}
}
