/*
 * Dialog for choosing a product quantity before adding it to the cart. The number field starts at
 * 1, and plus and minus step it by one in BigDecimal. minBtnEnable re-decides which buttons are
 * enabled after every step and every edit. Confirm with a non-empty field closes the dialog and
 * passes the product id and the quantity, parsed as a double, to CartValidate; cancel only closes
 * it.
 */
package com.garneno.support.widget;

import android.app.Dialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garneno.b2b.android.CartValidate;
import com.garneno.b2b.android.R;
import com.garneno.support.ui.BaseActivity;

import java.math.BigDecimal;

public class QuantityInputDialog extends Dialog implements OnClickListener {

	private BaseActivity activity;

	private Button btnConfirm;
	private Button btnCancel;
	private EditText editTextNum; // 购买产品的数量
	/**
	 * Passed unchanged to CartValidate on confirm.
	 */
	private Long productId;
	private ImageButton imgbtnAdd, imgbtnMinus; // 购买数量的增加和减少按钮


	public QuantityInputDialog(BaseActivity activity, Long pid) {
		super(activity, R.style.Dialog);
		// Set before the findViewById calls below, which look up views in this layout.
		setContentView(R.layout.f_me_history_purchase_dialog);
		this.activity = activity;
		productId = pid;

		imgbtnAdd = (ImageButton) this.findViewById(R.id.imgbtn_num_add);
		imgbtnMinus = (ImageButton) this.findViewById(R.id.imgbtn_num_minus);
		btnCancel = (Button) this.findViewById(R.id.btn_cancel);
		btnConfirm = (Button) this.findViewById(R.id.btn_confirm);
		editTextNum = (EditText) this.findViewById(R.id.edt_num);
		editTextNum.setText("1"); // 初始数量为1
		editTextNum.setInputType(InputType.TYPE_CLASS_NUMBER); // 限制输入数字
		// Disabled from the start because the starting quantity is 1.
		imgbtnMinus.setEnabled(false); 

		imgbtnMinus.setOnClickListener(this);
		imgbtnAdd.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
		editTextNum.setOnClickListener(this);
		editTextNum.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				EditText editText = (EditText)QuantityInputDialog.this.findViewById(R.id.edt_num);
				TextView tishiEditText = (TextView)QuantityInputDialog.this.findViewById(R.id.EditTiShi);
				CharSequence num = editText.getText();
				// The EditTiShi hint is shown only while the field is empty.
				if(num.toString().length()>0){
					tishiEditText.setVisibility(View.GONE);
					new BigDecimal(num.toString());
				}else{
					tishiEditText.setVisibility(View.VISIBLE);
				}
				// Runs after every change, including the setText calls made by the plus and minus
				// buttons.
				minBtnEnable();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_num_minus:
			// Minus is only enabled when the quantity is above 1, so it cannot step down to 0. The
			// arithmetic is in BigDecimal, since the typed digits may not fit an int.
			BigDecimal minNum = new BigDecimal(editTextNum.getText().toString()).subtract(BigDecimal.ONE);			
			editTextNum.setText(String.valueOf(minNum));
			minBtnEnable();
			break;
		case R.id.imgbtn_num_add:
			// Plus has no upper bound; for example, 99 becomes 100.
			BigDecimal addNum = new BigDecimal(editTextNum.getText().toString()).add(BigDecimal.ONE);			
			editTextNum.setText(String.valueOf(addNum));
			minBtnEnable();
			break;
		case R.id.btn_cancel:
			this.dismiss();
			break;
		case R.id.btn_confirm:
			// With an empty field, confirm does nothing and the dialog stays open.
			if (editTextNum.getText() == null || editTextNum.getText().toString().length() <= 0) {
				return;
			}else{
				CartValidate cartValidate = new CartValidate();
				// The dialog closes before the cart call, which gets the quantity as a double, so
				// "3" becomes 3.0.
				this.dismiss();
				cartValidate.AddCartValidateNum(v.getContext(), "", activity, productId, Double.parseDouble(editTextNum.getText().toString()));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 根据购买产品的数量更新增减按钮的可用状态
	 */
	private void minBtnEnable() {
		
		// Empty text disables both buttons, since parsing "" would throw on either click.
		if(editTextNum.getText() != null && editTextNum.getText().toString().length() > 0){
			// This compares the value, so "1", "01", "0" and "00" all disable minus.
			if(new BigDecimal(editTextNum.getText().toString()).compareTo(BigDecimal.ONE) <= 0){
				imgbtnMinus.setEnabled(false);
				imgbtnAdd.setEnabled(true);
			}else{				
				imgbtnMinus.setEnabled(true);
				imgbtnAdd.setEnabled(true);
			}
		}else{
			imgbtnMinus.setEnabled(false);
			imgbtnAdd.setEnabled(false);
		}
	}

	public interface ConfirmCallBack {
		public void onConfirm();
	}
}
