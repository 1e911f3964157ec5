/*
 * Shows the outcome of a submitted order from the Bundle that OrderSureActivity passes under the
 * "message" key, and offers two ways out. The back button finishes the screen and fires the static
 * catListen callback once. The confirm button opens OrderDetailActivity with the order code and
 * time, then finishes. Either way, OrderSureActivity sees its request code 0 come back and closes
 * too.
 */
package com.garneno.b2b.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garneno.b2b.android.R;
import com.garneno.support.ui.BaseActivity;

public class OrderProduceActivity extends BaseActivity {
	private Button back, order_btn_ok;
	private TextView order_hm, order_shxx, order_pszf, order_bzxx, order_bgxx;
	private Bundle bundle;
	/**
	 * Static, so it outlives any one instance. Whatever sets it gets refshCat() called on the next
	 * back tap. It is then cleared so the call happens only once.
	 */
	public static  FragmentCartListen catListen;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_produce);
		// The keys read from this bundle (orderCode, pszf, shxx, time) are the ones
		// SubmitOrderTask fills in OrderSureActivity.
		bundle = getIntent().getBundleExtra("message");
		back = (Button) findViewById(R.id.back);
		order_btn_ok = (Button) findViewById(R.id.order_btn_ok);
		order_hm = (TextView) findViewById(R.id.order_hm);
		order_shxx = (TextView) findViewById(R.id.order_shxx);
		order_pszf = (TextView) findViewById(R.id.order_pszf);
		order_bzxx = (TextView) findViewById(R.id.order_bzxx);
		order_bgxx = (TextView) findViewById(R.id.order_bgxx);

		back.setOnClickListener(new OnClickListenerImpl());
		order_btn_ok.setOnClickListener(new OnClickListenerImpl());
	    order_hm.setText("订单号为："+bundle.getString("orderCode"));
	    order_pszf.setText(bundle.getString("pszf"));
	    order_shxx.setText(bundle.getString("shxx"));
	}

	private class OnClickListenerImpl implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:

				finish();
				// Clearing the field after the call makes the callback one-shot; a later back tap
				// does nothing unless it is set again.
				if(catListen!=null){
					catListen.refshCat();
					catListen=null;
				}
				break;
			case R.id.order_btn_ok:
				Intent intent = new Intent(OrderProduceActivity.this,
						OrderDetailActivity.class);
				intent.putExtra("orderCode", bundle.getString("orderCode"));
				// The bundle's "time" value is passed on under a different key, "xdTime".
				intent.putExtra("xdTime", bundle.getString("time"));
				intent.putExtra("orderState", "订单已提交");
				OrderProduceActivity.this.startActivity(intent);
				// Finishing here ends the request OrderSureActivity started with code 0, so that
				// screen closes as well.
				finish();
				break;
			default:
				break;
			}

		}

	}
}
