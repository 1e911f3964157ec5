/*
 * Binds each purchase-history record to a row that shows its name, a stock/supply-price/packing
 * line, its manufacturer and its member price. Each row can be ticked, can open the product detail
 * screen, and can have its quantity changed with plus/minus buttons or a quantity dialog. Quantity
 * changes are written back into the record with setMedNumber, so a rebind shows them. Ticks are
 * stored with setChecked and counted in a static counter that switches the activity's select-all
 * button image. The constructor resets the static map and counter, so both follow the adapter
 * built most recently.
 */
package com.garneno.b2b.android.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.R;
import com.garneno.b2b.android.ui.ActivityProductDetail;
import com.garneno.domain.HistoryOrderVo;
import com.garneno.support.ui.BaseActivity;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

/**
 * 历史采购列表适配器
 */
public class HistoryListAdapter extends BaseAdapter {

	/** 上下文 */
	private AppContext appContext;
	/** 布局加载器 */
	private LayoutInflater layoutInflater;
	/** 数据列表 */
	private List<HistoryOrderVo> list;
	/** 选中状态 */
	private static HashMap<Integer, Boolean> isSelected;
	/** 数量 */
	private BigDecimal number;
	/** 数量 */
	private BigDecimal merNumber;
	/** 当前页面 */
	private BaseActivity baseActivity;
	/** 选中的数量 */
	private static int checkedNum;

	/**
	 * The count is static, so it is shared by every instance; within this class only the row
	 * checkbox clicks and setCheckedNum change it.
	 */
	public static int getCheckedNum() {
		return checkedNum;
	}

	public static void setCheckedNum(int checkedNum) {
		HistoryListAdapter.checkedNum = checkedNum;
	}

	@SuppressLint("UseSparseArrays")
	public HistoryListAdapter(AppContext appContext, List<HistoryOrderVo> list, BaseActivity current) {
		this.appContext = appContext;
		this.layoutInflater = LayoutInflater.from(this.appContext);
		this.list = list;
		this.baseActivity = current;

		// Rebuilds the static map with false for each index from 0 to size-1. For example, 3
		// records give {0:false, 1:false, 2:false}.
		isSelected = new HashMap<Integer, Boolean>();
		// The count starts at 0 on every construction, whatever the records' own checked flags
		// hold.
		checkedNum = 0;
		for (int i = 0; i < list.size(); i++) {
			getIsSelected().put(i, false);
		}
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("NewApi")
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.f_me_history_purchase_item, null);
		}
		final HistoryOrderVo historyOrderVo = list.get(position);
		final TextView productTextView = (TextView) convertView
				.findViewById(R.id.purchase_item_product_name);
		productTextView.setText(historyOrderVo.getCurrencyName());

		final TextView specificationsTextView = (TextView) convertView
				.findViewById(R.id.purchase_item_product_spec);
		// Concatenates the raw getter values into one line: stock, supply price in yuan, then
		// middle pack over piece count.
		specificationsTextView.setText("库存：" + historyOrderVo.getShowTactics() + " 供货价:￥"
				+ historyOrderVo.getRetailPrice() + "元 中大包装:"
				+ historyOrderVo.getMiddlingPacking() + "/" + historyOrderVo.getPackingNumber());
		final TextView manufacutureTextView = (TextView) convertView
				.findViewById(R.id.purchase_item_manufacturer);
		manufacutureTextView.setText(historyOrderVo.getManufacturer());

		final EditText numberEditText = (EditText) convertView
				.findViewById(R.id.purchase_item_product_et_num);
		// The field shows the row's item quantity, which starts at 1 on the first bind, so the
		// field and setMedNumber agree before any button is pressed and after each rebind.
		if (historyOrderVo.getMedNumber() == null)
			historyOrderVo.setMedNumber(new BigDecimal(1));
		numberEditText.setText(historyOrderVo.getMedNumber().toString());

		final TextView merchandiseUnitTextView = (TextView) convertView
				.findViewById(R.id.purchase_item_product_unit);
		merchandiseUnitTextView.setText(historyOrderVo.getMerchandiseUnit());
		final TextView memberPriceTextView = (TextView) convertView
				.findViewById(R.id.purchase_item_product_price);
		memberPriceTextView.setText("会员价:￥" + historyOrderVo.getFormatMermberPrice() + "元");
		final ImageButton minusImgBtn = (ImageButton) convertView
				.findViewById(R.id.purchase_item_product_num_reduce);
		// Minus is enabled only above 1.
		minusImgBtn.setEnabled(historyOrderVo.getMedNumber().compareTo(new BigDecimal(1)) == 1);
		final ImageButton addImgBtn = (ImageButton) convertView
				.findViewById(R.id.purchase_item_product_num_add);
		final LinearLayout layout = (LinearLayout) convertView
				.findViewById(R.id.purchase_item_select_layout);

		final CheckBox cb = (CheckBox) convertView.findViewById(R.id.cb_purchase_item);
		// Taken from the record and not the view, so a recycled checkbox does not carry over
		// another row's tick.
		cb.setChecked(list.get(position).getChecked());
		cb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// By the time onClick runs, isChecked already reports the new state. A tick adds
				// one to the shared count and an untick removes one.
				if (cb.isChecked()) {
					list.get(position).setChecked(true);
					checkedNum++;
				} else {
					list.get(position).setChecked(false);
					checkedNum--;
				}
				ImageButton imgBtnSelectAll = (ImageButton) baseActivity
						.findViewById(R.id.btn_purchase_select_all);
				// The select-all image turns on only when the count equals the row count. For
				// example, with 3 rows, ticking the third makes the count 3, which equals 3, so
				// the image turns on.
				if (checkedNum == list.size()) {
					imgBtnSelectAll.setBackgroundResource(R.drawable.jzt_cart_product_all_select_on);
				} else {
					imgBtnSelectAll
							.setBackgroundResource(R.drawable.jzt_cart_product_all_select_off);
				}
				// Rebinds all rows so every checkbox is reset from its record's flag.
				HistoryListAdapter.this.notifyDataSetChanged();
			}
		});

		final RelativeLayout detailLayout = (RelativeLayout) convertView
				.findViewById(R.id.purchase_item_detail_layout);
		final TextView tView = (TextView) convertView.findViewById(R.id.listview_foot_more);
		detailLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the detail screen only when this row's layout has no listview_foot_more
				// view. The record's merchandise id is passed as the PRODUCT_ID extra.
				if (tView == null) {
					HistoryOrderVo historyOrderVo = list.get(position);
					Intent intentDetail = new Intent(appContext, ActivityProductDetail.class);
					intentDetail.putExtra("PRODUCT_ID", historyOrderVo.getMerchandiseId());
					baseActivity.startActivity(intentDetail);
				}
			}
		});

		minusImgBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the number shown in the field rather than the record, subtracts 1, and
				// writes the result to both. compareTo ignores scale, so 1 equals "1.0". For
				// example, 2 becomes 1 and the minus button is disabled.
				number = new BigDecimal(numberEditText.getText().toString()).subtract(new BigDecimal(1));
				numberEditText.setText(number.toString());
				list.get(position).setMedNumber(number);
				if (number.compareTo(new BigDecimal("1.0")) == 0) {
					minusImgBtn.setEnabled(false);
				}
			}
		});
		addImgBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Adds 1 to the shown number and stores it in the record. For example, 1 becomes
				// 2, which is greater than 1, so the minus button is enabled again.
				number = new BigDecimal(numberEditText.getText().toString()).add(new BigDecimal(1));
				numberEditText.setText(number.toString());
				list.get(position).setMedNumber(number);
				if (number.compareTo(new BigDecimal("1.0")) == 1) {
					minusImgBtn.setEnabled(true);
				}
			}
		});

		numberEditText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog edits its own copy of the number in merNumber. The record and the row
				// field change only on confirm, so cancelling discards every plus/minus step made
				// in the dialog.
				final Dialog dialog = new Dialog(baseActivity, R.style.Dialog);
				dialog.setContentView(R.layout.f_me_history_purchase_dialog);
				final ImageButton imgbtnAdd = (ImageButton) dialog.findViewById(R.id.imgbtn_num_add);
				final ImageButton imgbtnMinus = (ImageButton) dialog
						.findViewById(R.id.imgbtn_num_minus);
				Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
				Button btnConfirm = (Button) dialog.findViewById(R.id.btn_confirm);

				final EditText editTextNum = (EditText) dialog.findViewById(R.id.edt_num);
				editTextNum.setText(numberEditText.getText().toString());
				merNumber = new BigDecimal(editTextNum.getText().toString());
				// The dialog's minus button starts disabled at exactly 1 and enabled above 1, the
				// same rule as the row's minus button.
				if (merNumber.compareTo(new BigDecimal(1)) == 0) {
					imgbtnMinus.setEnabled(false);
				}
				if (merNumber.compareTo(new BigDecimal(1)) == 1) {
					imgbtnMinus.setEnabled(true);
				}
				imgbtnAdd.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// An empty field is ignored, so these buttons never parse empty text.
						if (editTextNum.getText().length() == 0)
							return;
						merNumber = new BigDecimal(editTextNum.getText().toString())
								.add(new BigDecimal(1));
						editTextNum.setText(merNumber.toString());
						if (merNumber.compareTo(new BigDecimal(1)) == 1) {
							imgbtnMinus.setEnabled(true);
						}
					}
				});

				imgbtnMinus.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (editTextNum.getText().length() == 0)
							return;
						merNumber = new BigDecimal(editTextNum.getText().toString())
								.subtract(new BigDecimal(1));
						editTextNum.setText(merNumber.toString());
						if (merNumber.compareTo(new BigDecimal(1)) == 0) {
							imgbtnMinus.setEnabled(false);
						}
					}
				});

				btnCancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				btnConfirm.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// An empty quantity leaves the dialog open and does nothing. Otherwise
						// the item gets the parsed dialog text, and the minus state below follows it.
						if (editTextNum.getText().length() == 0)
							return;
						merNumber = new BigDecimal(editTextNum.getText().toString());
						numberEditText.setText(editTextNum.getText());
						list.get(position).setMedNumber(merNumber);
						dialog.dismiss();
						if (merNumber.compareTo(new BigDecimal(1)) == 0) {
							minusImgBtn.setEnabled(false);
						}
						if (merNumber.compareTo(new BigDecimal(1)) == 1) {
							minusImgBtn.setEnabled(true);
						}
					}
				});
				dialog.show();
			}
		});

		return convertView;
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		HistoryListAdapter.isSelected = isSelected;
	}
}
