/*
 * Dialog-style screen that shows one product's details, passed in the cpzx bundle, and lets the
 * user add a chosen quantity to the cart. Confirming checks the quantity, copies the product id
 * and the raw quantity text into a new bundle and runs AddCartTash. That task builds a one-item
 * cart request in the background. When it completes, it shows the server's message or a failure
 * text and closes the screen. Cancel closes it without a request.
 */
package com.garneno.b2b.android.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.R;
import com.garneno.b2b.android.service.CartService;
import com.garneno.b2b.android.service.CartServiceImp;
import com.garneno.b2b.android.util.AbImageDownloader;
import com.garneno.domain.AddToCart;
import com.garneno.domain.CartAddResult;
import com.garneno.support.task.NetRetryTask;
import com.garneno.support.task.TaskResult;
import com.garneno.support.ui.BaseActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ActivityAddCartDialog extends BaseActivity{

	public AppContext appContext;
	
	private TextView cpTitle, kclNum, zbzNum, hyjNum, lsjNum;
	
	private EditText gmlEdit;
	
	private ImageView cpImage;
	
	private Button negativeButton, positiveButton;
	
	private Bundle bundle;
	
	private CartService cartService;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pop_addcart_layout);
		appContext = (AppContext) getApplication();
		cartService = new CartServiceImp(appContext);
	    // Every product field shown below, and the id later sent to the cart, is read from this
	    // bundle, so the launching intent must carry it.
	    bundle = getIntent().getBundleExtra("cpzx");
		
		cpTitle = (TextView) findViewById(R.id.cpTitle);
		kclNum = (TextView) findViewById(R.id.kclNum);
		zbzNum = (TextView) findViewById(R.id.zbzNum);
		hyjNum = (TextView) findViewById(R.id.hyjNum);
		lsjNum = (TextView) findViewById(R.id.lsjNum);
		
		gmlEdit = (EditText) findViewById(R.id.gmlEdit);
		
		cpImage = (ImageView) findViewById(R.id.cpImage);
		
		negativeButton = (Button) findViewById(R.id.negativeButton);
		positiveButton = (Button) findViewById(R.id.positiveButton);
		
		negativeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		positiveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty field or a zero quantity is rejected; any other text (digits only) is
				// handed to the task as is.
				if(TextUtils.isEmpty(gmlEdit.getText().toString()) || new BigDecimal(gmlEdit.getText().toString()).signum() == 0){
					Toast.makeText(ActivityAddCartDialog.this, "对不起，购买数量不能为0！", Toast.LENGTH_LONG).show();
				}else{
					Bundle b = new Bundle();
					b.putLong("ypId", bundle.getLong("ypId"));
					// The quantity travels as text so the background step can build an exact
					// BigDecimal from it. For example, "12" becomes 12 with no floating-point
					// rounding.
					b.putString("ypslNum", gmlEdit.getText().toString());
					AddCartTash task = new AddCartTash();
				    task.execute(b);
				}
			}
		});
		
		cpTitle.setText(bundle.getString("cpTitle"));
		kclNum.setText("库存量：" + bundle.getString("kclNum"));
		zbzNum.setText("中包装：" + bundle.getString("zbzNum"));
		// A member price of 0 is shown as --- instead of 0.0. The retail price has no such case.
		hyjNum.setText("会员价：" + (bundle.getDouble("hyjNum") == 0 ? "---" : bundle.getDouble("hyjNum")));
		lsjNum.setText("零售价：" + bundle.getDouble("lsjNum"));
		
		// 实例化AbImageDownloader 
		AbImageDownloader mAbImageDownloader = new AbImageDownloader(this);
		mAbImageDownloader.setLoadingImage(R.drawable.image_loading);
		mAbImageDownloader.setErrorImage(R.drawable.image_error);
		mAbImageDownloader.setNoImage(R.drawable.image_no);
		mAbImageDownloader.setType(2);
		mAbImageDownloader.display(cpImage, bundle.getString("imageUrl"));
		
	}
	
	//添加购物车Task
	private class AddCartTash extends NetRetryTask {

		/**
		 * Written by inBackground and read by postExecute. It stays null when the cart service
		 * returns nothing.
		 */
		private CartAddResult cartAddResult;
		
		public AddCartTash() {
			super(ActivityAddCartDialog.this);
		}

		@Override
		protected TaskResult inBackground(Bundle args) {
			List<AddToCart> list = new ArrayList<AddToCart>();
			AddToCart ac = new AddToCart();
			ac.setMerchandiseId(args.getLong("ypId"));
			ac.setMerchandiseNumber(new BigDecimal(args.getString("ypslNum")));
			list.add(ac);
			// The task reports OK whatever the service returns. Success or failure is decided
			// afterwards by whether this field is null.
			cartAddResult = cartService.AddCart(list);
			return TaskResult.OK;
		}

		@Override
		protected void postExecute(TaskResult result) {
			if(result == TaskResult.OK){
				if(cartAddResult != null){
					Toast.makeText(ActivityAddCartDialog.this, cartAddResult.getMessage(), Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(ActivityAddCartDialog.this, "加入购物车失败！", Toast.LENGTH_LONG).show();
				}
				// The dialog closes after either toast, so a failed add also dismisses it.
				ActivityAddCartDialog.this.finish();
			}
		}
	}
}
