/*
 * Splash screen that fades its view in from 0.3 to full alpha over 1000 ms and shows the app
 * version. When the fade ends, it asks HandlerHelper to deliver UI action 1 with a delay argument
 * of 3000. onUiChangeFromHandle then starts the background service. While resumed, it listens for
 * app initialization and finishes itself when that is reported. Pressing Back finishes it and
 * moves the task to the back.
 */
package com.garneno.b2b.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.AppManager;
import com.garneno.b2b.android.HandlerHelper;
import com.garneno.b2b.android.R;
import com.garneno.b2b.android.service.Jztb2bService;
import com.garneno.b2b.android.ui.listener.OnInitializedUiListener;
import com.garneno.b2b.android.ui.listener.OnUIChangeListener;
import com.garneno.support.common.ConfigUtils;

public class ActivityStart extends Activity implements OnInitializedUiListener,
		OnUIChangeListener {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		View view = View.inflate(this, R.layout.activity_start,null);
		setContentView(view);
		TextView loadTextView = (TextView) findViewById(R.id.loadTextID);
		// Typeface.createFromAsset throws if the font asset cannot be loaded, which would stop
		// onCreate here.
		Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/DroidSansFallback.ttf");
		loadTextView.setTypeface(typeFace);
		TextView showAppVersion = (TextView) findViewById(R.id.showAppVersionTxt);
		showAppVersion.setText("安卓app"+ConfigUtils.VERSIONNAME+"版本");
		//渐变展示启动屏 
		AlphaAnimation aa = new AlphaAnimation(0.3f,1.0f); 
		aa.setDuration(1000); 
		view.startAnimation(aa); 
		aa.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {				
			}

			@Override
			public void onAnimationEnd(Animation animation) {					
				// Action 1 is the value onUiChangeFromHandle checks before starting Jztb2bService.
				HandlerHelper.getInstance().sendOnUiChangedEvent(3000, 1, ActivityStart.this);
			}
		});
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppContext.getInstance().addUIListener(OnInitializedUiListener.class, this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppContext.getInstance().removeUIListener(OnInitializedUiListener.class, this);
		
	}

	@Override
	public void onInitialized() {
		// Finishing requires three things: the app is initialized, it is not closing, and this
		// activity is not already finishing. A repeated or late notification therefore does not
		// finish it twice.
		if(AppContext.getInstance().isInitialized() && !AppContext.getInstance().isClosing() && !isFinishing()) {
			finish();
		}
	}

	public static Intent createIntent(Context context) {
		return new Intent(context, ActivityStart.class);
	}
	
	/**
	 * 按下Android设备返回键 执行的代码
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			// cancel runs first, and then the Back key still goes to super.onKeyDown, whose result
			// is returned.
			cancel();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 结束启动页并将任务移到后台
	 */
	private void cancel(){
		finish();
		AppManager.getInstance().moveTaskToBack(this);
	}

	@Override
	public boolean onUiChangeFromHandle(int action) {
		// 1：启动后台服务
		if(1 == action) {
			startService(Jztb2bService.createIntent(this));
		}
		// Returns false for every action, including 1.
		return false;
	}
}
