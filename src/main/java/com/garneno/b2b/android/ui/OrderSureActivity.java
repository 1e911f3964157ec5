/*
 * Confirms an order for the cart items passed in the intent and submits it. onCreate joins the
 * item ids, starts ShowOrderSureTask to fill in customer details, and adds one inflated row per
 * item. The two radio groups only record psCode and zfCode; SubmitOrderTask reads them when the
 * confirm button is tapped. On success it opens OrderProduceActivity for result, and
 * onActivityResult closes this screen once that one finishes.
 */
package com.garneno.b2b.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.R;
import com.garneno.b2b.android.service.CartService;
import com.garneno.b2b.android.service.CartServiceImp;
import com.garneno.domain.CartVo;
import com.garneno.domain.CustManagerVO;
import com.garneno.support.common.StringUtils;
import com.garneno.support.task.NetRetryTask;
import com.garneno.support.task.TaskResult;
import com.garneno.support.ui.BaseActivity;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderSureActivity extends BaseActivity {
	private Button back, ordersure_btn;
	private TextView order_jg, order_lxr, order_sj, order_zj, order_sf, order_cs, order_qy, order_dz, order_yb,
			order_zje;
	private RadioGroup ps_radiogroup, zf_radiogroup;
	private RadioButton ps_radioButton01, ps_radioButton02, zf_radioButton01, zf_radioButton02;
	private LinearLayout productInfo_linearlayout;

	private CartService cartService;
	private List<CartVo> checkList;
	/**
	 * Comma-separated cart ids sent as "cartIds"; for example, ids 12 and 34 give "12,34".
	 */
	private String cartids;
	private String totalPrice;
	private String remark;

	public  AppContext appContext;
	/**
	 * Codes sent to the server. For psCode, 1 is ps_radioButton01, shown as 配送, and 2 is any other
	 * choice, shown as 自提. For zfCode, 1 is shown as 货到付款 and 2 as 协议付款. The shown code never
	 * changes mobileCode from 1.
	 */
	private int psCode = 1;
	private int zfCode = 1;
	private int mobileCode = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_sure);
		// Unchecked cast: the caller must put a serializable List<CartVo> under "checkList".
		checkList = (List<CartVo>) this.getIntent().getSerializableExtra("checkList");
		StringBuffer sBuffer = new StringBuffer();
		for (int i = 0; i < this.checkList.size(); i++) {
			long cartid = this.checkList.get(i).getCartId();
			sBuffer.append(cartid);
			sBuffer.append(",");
		}
		// Drops the trailing comma the loop leaves: "12,34," has length 6, so substring(0, 5)
		// gives "12,34".
		cartids = sBuffer.substring(0, sBuffer.length() - 1);
		totalPrice = this.getIntent().getStringExtra("totalPrice");
		remark = this.getIntent().getStringExtra("remark");
		appContext =  (AppContext) getApplication();
		// The service is built on the application object rather than this activity.
		cartService = new CartServiceImp( appContext );

		back = (Button) findViewById(R.id.back);
		ordersure_btn = (Button) findViewById(R.id.ordersure_btn);
		order_jg = (TextView) findViewById(R.id.order_jg);
		order_lxr = (TextView) findViewById(R.id.order_lxr);
		order_sj = (TextView) findViewById(R.id.order_sj);
		order_zj = (TextView) findViewById(R.id.order_zj);
		order_sf = (TextView) findViewById(R.id.order_sf);
		order_cs = (TextView) findViewById(R.id.order_cs);
		order_qy = (TextView) findViewById(R.id.order_qy);
		order_dz = (TextView) findViewById(R.id.order_dz);
		order_yb = (TextView) findViewById(R.id.order_yb);
		order_zje = (TextView) findViewById(R.id.order_zje);

		ps_radiogroup = (RadioGroup) findViewById(R.id.ps_radiogroup);
		zf_radiogroup = (RadioGroup) findViewById(R.id.zf_radiogroup);

		productInfo_linearlayout = (LinearLayout) findViewById(R.id.productInfo_linearlayout);

		back.setOnClickListener(new OnClickListenerImpl());
		ordersure_btn.setOnClickListener(new OnClickListenerImpl());

		// If the user never touches a group, the field defaults of 1 are what gets submitted.
		ps_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.ps_radioButton01) {
					psCode = 1;
				} else {
					psCode = 2;
				}
			}
		});

		zf_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any checked id other than zf_radioButton01 maps to 2.
				if (checkedId == R.id.zf_radioButton01) {
					zfCode = 1;
				} else {
					zfCode = 2;
				}
			}
		});

		// Runs the fetch in the background; its postExecute fills the text views later,
		// independent of the rows added below.
		ShowOrderSureTask task = new ShowOrderSureTask();
		task.execute();

		// With no items there are no product rows, but the customer-info task above still runs.
		if (checkList == null || checkList.size() == 0) {
			return;
		}

		for (int i = 0; i < checkList.size(); i++) {
			CartVo nvo = checkList.get(i);
			View view = LayoutInflater.from(OrderSureActivity.this).inflate(R.layout.product_item, null);
			TextView ypmcTextView = (TextView) view.findViewById(R.id.ypmcTextView);
			// The item name is followed by its quantity in parentheses, for example "Name(3)".
			ypmcTextView.setText(nvo.getCartVo().getCurrencyName() + "(" + nvo.getMerchandiseNumber() + ")");
			TextView ypjgTextView = (TextView) view.findViewById(R.id.ypjgTextView);
			ypjgTextView.setText("￥" + nvo.getCartVo().getFormatMermberPrice());
			TextView ypslTextView = (TextView) view.findViewById(R.id.ypslTextView);
			ypslTextView.setText(nvo.getMerchandiseNumber() + "");
			TextView ypzjgTextView = (TextView) view.findViewById(R.id.ypzjgTextView);
			// The row total is shown as the CartVo returns it, with a currency sign before it and
			// a unit after it.
			ypzjgTextView.setText("￥" + nvo.getRowPrice() + " 元");
			productInfo_linearlayout.addView(view);
		}
	}

	private class ShowOrderSureTask extends NetRetryTask {
		private Map<String, Object> map;

		public ShowOrderSureTask() {
			super(OrderSureActivity.this);
		}

		@Override
		protected TaskResult inBackground(Bundle args) {
			// Always reports OK; a failed fetch shows up only as a null map, which postExecute
			// turns into a toast.
			map = cartService.getOrderSureMessage();
			return TaskResult.OK;
		}

		@Override
		protected void postExecute(TaskResult result) {
			if (result == TaskResult.OK) {
				if (map != null) {
					// The total comes from the intent extra, not from the server response.
					order_zje.setText(totalPrice);
					CustManagerVO cm = (CustManagerVO) map.get("CustManagerVO");
					// Null fields become empty strings so the views show blank instead of "null".
					order_jg.setText(cm.getCustName() == null ? "" : cm.getCustName());
					order_lxr.setText(cm.getMan() == null ? "" : cm.getMan());
					order_sj.setText(cm.getManMobile() == null ? "" : cm.getManMobile());
					order_zj.setText(cm.getManTel() == null ? "" : cm.getManTel());
					order_sf.setText(cm.getTbbName() == null ? "" : cm.getTbbName());
					order_dz.setText(cm.getAddress() == null ? "" : cm.getAddress());
					order_yb.setText(cm.getManZip() == null ? "" : cm.getManZip());
					// Clears the remark held in FragmentCart only after the details loaded
					// successfully.
					FragmentCart.cleanremark();
				} else
					Toast.makeText(OrderSureActivity.this, "对不起，操作失败！", Toast.LENGTH_LONG).show();
			}
		}
	}

	private class OnClickListenerImpl implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.ordersure_btn:
				SubmitOrderTask task = new SubmitOrderTask();
				task.execute();
				break;

			default:
				break;
			}
		}
	}

	private class SubmitOrderTask extends NetRetryTask {

		private Map<String, Object> map;

		public SubmitOrderTask() {
			super(OrderSureActivity.this);
		}

		@Override
		protected TaskResult inBackground(Bundle args) {
			// The server receives the two choice codes, the joined cart ids, the fixed mobile code
			// and the remark from the intent.
			Map<String, Object> param = new HashMap<String, Object>();
			param.put("dispatch", psCode);
			param.put("pay", zfCode);
			param.put("cartIds", cartids);
			param.put("mobile", mobileCode);
			param.put("remark", remark);
			// As with the fetch, failure is signalled only by a null map, since the result is
			// always OK.
			map = cartService.getOrderProduceMessage(param);
			return TaskResult.OK;
		}

		@Override
		protected void postExecute(TaskResult result) {
			if (result == TaskResult.OK) {
				if (map != null) {
					Bundle bundle = new Bundle();
					// Only the first order code in the returned list is shown and passed on.
					List<String> orderCodeList = (List<String>) map.get("orderCode");
					CustManagerVO cm = (CustManagerVO) map.get("CustManagerVO");
					bundle.putString("orderCode", orderCodeList.get(0));
					// Each non-null part after the customer name gets a leading comma; custName
					// "A", man null, mobile "138", address "B" and areaId null give "A,138,B".
					bundle.putString("shxx",
							(cm.getCustName() == null ? "" : cm.getCustName()) + (cm.getMan() == null ? "" : ","+cm.getMan())
									+ (cm.getManMobile() == null ? "" :","+ cm.getManMobile()) + (cm.getAddress() == null ? "" : ","+cm.getAddress())
									+ (cm.getAreaId() == null ? "" :","+ cm.getAreaId()));
					// For example, psCode 2 and zfCode 1 give "自提,货到付款".
					bundle.putString("pszf", (psCode == 1 ? "配送" : "自提") + "," + (zfCode == 1 ? "货到付款" : "协议付款"));
					// The order time is the device clock at the moment of success, not a server
					// value.
					bundle.putString("time",
							StringUtils.convertTimestampToString(new Timestamp(System.currentTimeMillis())));
					// 下单成功
					Intent intent = new Intent(OrderSureActivity.this, OrderProduceActivity.class);
					intent.putExtra("message", bundle);
					// Request code 0 is what onActivityResult checks to close this screen.
					startActivityForResult(intent, 0);
				} else
					Toast.makeText(OrderSureActivity.this, "对不起，操作失败！", Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The result code and data are ignored, so closing OrderProduceActivity in any way also
		// closes this screen.
		if (requestCode == 0) {
			this.finish();
		}
	}
}
