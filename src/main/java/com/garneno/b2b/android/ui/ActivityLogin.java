/*
 * Runs the login screen: it pre-fills a remembered account, lets the user pick a branch in
 * ActivityLoadBranch, validates the three inputs and logs in on a worker thread. The worker
 * reports back to LoginHandler on the main thread with start, success or error, and end messages,
 * which drive a progress dialog, a retry dialog or the post-login setup. A second worker fetches
 * push info at startup, and its result decides whether onUiChangeFromHandle shows an update notice
 * before the update check. The branch id lives in the mBrunch tag, and doAuthenticate treats a
 * null tag as "no branch chosen".
 */
package com.garneno.b2b.android.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.AppManager;
import com.garneno.b2b.android.Global;
import com.garneno.b2b.android.HandlerHelper;
import com.garneno.b2b.android.R;
import com.garneno.b2b.android.bean.AppPushInfoBean;
import com.garneno.b2b.android.data.AccountTable;
import com.garneno.b2b.android.manager.HistoryKeywordManager;
import com.garneno.b2b.android.manager.SettingsManager;
import com.garneno.b2b.android.service.AppPushService;
import com.garneno.b2b.android.service.AppPushServiceImpl;
import com.garneno.b2b.android.service.BasicService;
import com.garneno.b2b.android.service.BasicServiceImp;
import com.garneno.b2b.android.ui.listener.FragmentUIListen;
import com.garneno.b2b.android.ui.listener.OnUIChangeListener;
import com.garneno.domain.UserAgent;
import com.garneno.support.common.StringUtils;
import com.garneno.support.common.UIHelper;
import com.garneno.support.common.UpdateManager;
import com.garneno.support.ui.BaseActivity;
import com.garneno.support.widget.KeyboardLayout;

import java.util.ArrayList;

/**
 * 
 * 登录界面
 * 
 * 
 */
public class ActivityLogin extends BaseActivity implements
		OnUIChangeListener {

	/**
	 * Request code for the branch picker; onActivityResult only accepts results carrying this
	 * code.
	 */
	protected static final int REQUESt_CODE = 0x0;
	/**
	 * Set by ActivityMain when it is created and cleared in its onDestroy; load() calls it to
	 * reset the main tabs after a logout.
	 */
	public static FragmentUIListen fragmentUIListen;
	private Context context;
	/**
	 * What code LoginHandler handles to show linearlayoutJzt again after the keyboard hides; it
	 * differs from the MSG_LOGIN_* codes sharing the same handler.
	 */
	private final int REFRESH = 0x0;
	private EditText mName;

	private EditText mPwd;

	private CheckBox mRememberMe;

	private Button mLogin;
	private TextView mBrunch;

	private KeyboardLayout keyboardLayout1;// 软键盘布局

	private ScrollView mScrollView;

	private LinearLayout linearlayoutJzt;

	private AppContext appContext;

	private BasicService basicService;

	/** 显示登录进度条 */
	private static final int DIALOG_PROGRESS = 0xFF05;

	/** 弹出登录失败重试 */
	private static final int DIALOG_RETRY_CANCEL = 0xFF06;

	/** 开始登录操作 */
	protected static final int MSG_LOGIN_START = 0x01;

	/** 结束登录操作 */
	protected static final int MSG_LOGIN_END = 0x02;

	/** 登陆失败 */
	protected static final int MSG_LOGIN_ERROR = 0x03;

	/** 登陆成功 */
	protected static final int MSG_LOGIN_SUCCESS = 0x04;

	private Handler mHandler;
	private AppPushService pushInfoService;
	private AppPushInfoBean pushBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		this.context = this;
		mName = (EditText) findViewById(R.id.login_name);
		mPwd = (EditText) findViewById(R.id.login_password);
		mRememberMe = (CheckBox) findViewById(R.id.login_checkbox_rememberMe);
		mLogin = (Button) findViewById(R.id.login_btn_login);
		mBrunch = (TextView) findViewById(R.id.login_brunch);
		keyboardLayout1 = (KeyboardLayout) findViewById(R.id.keyboardLayout1);
		mScrollView = (ScrollView) findViewById(R.id.scroll_id);
		linearlayoutJzt = (LinearLayout) findViewById(R.id.linearlayoutJzt);
		appContext = (AppContext) getApplication();
		basicService = new BasicServiceImp(appContext);
		pushInfoService = new AppPushServiceImpl(appContext);
		mHandler = new LoginHandler();
		// Started before the listeners are set up; it runs on its own thread and does not block
		// the rest of onCreate.
		showPushInfoDialog();
		mBrunch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ActivityLogin.this,
						ActivityLoadBranch.class);
				startActivityForResult(intent, REQUESt_CODE);
				overridePendingTransition(R.anim.new_dync_in_from_right_first,
						R.anim.new_dync_out_to_left);
			}
		});
		mLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// load() runs before validation, so the logout reset happens on every click, even
				// when the inputs are then rejected.
				load();
				doAuthenticate();
			}
		});

		// 读取是否记住账户密码
		boolean remeberMe = SettingsManager.loginRememberMe();
		mRememberMe.setChecked(remeberMe);
		// Only the first row of AccountTable is used; the success branch clears the table before
		// writing, so at most one account is kept there.
		if (remeberMe) {
			Cursor cursor = AccountTable.getInstance().list();
			try {
				if (cursor.moveToFirst()) {
					String useName = AccountTable.getUserName(cursor);
					String password = AccountTable.getPassword(cursor);
					String brunchId = AccountTable.getBrunchId(cursor);
					String brunchName = AccountTable.getBrunchName(cursor);
					mName.setText(useName);
					mPwd.setText(password);
					// The tag carries the branch id, so a remembered account passes
					// doAuthenticate's branch check without opening the picker.
					mBrunch.setTag(brunchId);
					mBrunch.setText(brunchName);
				}
			} finally {
				cursor.close();
			}

		}

		// Each field gets its own listener instance; both branches set a fresh keyboard listener,
		// so the last touch wins.
		mName.setOnTouchListener(new OnTouchListenerImpl());
		mPwd.setOnTouchListener(new OnTouchListenerImpl());

	}

	/**
	 * Attaches the keyboard listener only after a finger lifts on one of the two fields, and
	 * returns false so the EditText still gets focus and the cursor.
	 */
	private class OnTouchListenerImpl implements View.OnTouchListener {

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {

				switch (view.getId()) {
				case R.id.login_name:
					keyboardLayout1
							.setOnkbdStateListener(new OnKybdsChangeListenerImpl());
					break;
				case R.id.login_password:
					keyboardLayout1
							.setOnkbdStateListener(new OnKybdsChangeListenerImpl());
					break;

				default:
					break;
				}

			}
			return false;
		}

	}

	/**
	 * Keeps the fields visible while typing: hiding linearlayoutJzt and scrolling down makes room
	 * when the keyboard shows, and a REFRESH message brings the block back when it hides.
	 */
	private class OnKybdsChangeListenerImpl implements
			KeyboardLayout.OnKybdsChangeListener {

		@Override
		public void onKeyBoardStateChange(int state) {
			switch (state) {
			case KeyboardLayout.KEYBOARD_STATE_HIDE:
				Message msg = new Message();
				msg.what = REFRESH;
				mHandler.sendMessage(msg);
				break;
			case KeyboardLayout.KEYBOARD_STATE_SHOW:

				linearlayoutJzt.setVisibility(View.GONE);
				// Posting defers the scroll by 50 ms instead of running it inside this callback,
				// after linearlayoutJzt is set to GONE.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mScrollView.fullScroll(ScrollView.FOCUS_DOWN);// 滚动到底部
					}
				}, 50);

				break;
			}
		}

	}

	/**
	 * Created in onCreate on the main thread, so messages sent from the login and keyboard
	 * callbacks are handled on the UI thread.
	 */
	private class LoginHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH:
				linearlayoutJzt.invalidate();
				linearlayoutJzt.setVisibility(View.VISIBLE);
				break;

			case MSG_LOGIN_START:
				// The isFinishing checks stop dialogs from being shown or dismissed on a screen
				// that is already closing.
				if (!isFinishing()) {
					showDialog(DIALOG_PROGRESS, null);
				}
				break;
			case MSG_LOGIN_END:
				if (!isFinishing()) {
					dismissDialog(DIALOG_PROGRESS);
				}
				break;

			case MSG_LOGIN_SUCCESS: {
				UserAgent user = (UserAgent) msg.obj;
				// Records the branch name globally before the result is checked, so it is set even
				// when the login is refused.
				Global.BRAND_NAME = (user == null ? null : user.getBranchName());

				if (user.isSuccess()) {
					// User type 1 only gets an explanatory dialog and stays on this screen; every
					// other type goes through the setup below and then finishes this screen.
					if (user.getUserType() == 1) {
						final AppDialogModel appDialogModel = new AppDialogModel(
								context,
								getString(R.string.app_dialog_model_title),
								getString(R.string.dialog_log_usertype_check),
								getString(R.string.app_dialog_model_buttonok),
								null, null);
						appDialogModel.show();
						appDialogModel.button1
								.setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										appDialogModel.dismiss();
									}
								});
					} else {
						// The keyword history file name is made per user by appending the user
						// name, and the list is reset before loading so the previous user's
						// keywords are dropped.
						HistoryKeywordManager.SEARCH_HISTORY_FILE_NAME = HistoryKeywordManager.FILE_NAME_HISTORY
								+ user.getUser();
						HistoryKeywordManager.savedHistoryKeywordList = new ArrayList<String>();
						HistoryKeywordManager.getInstance().onLoad();
						appContext.registToken(user);
						// 保存记住密码
						SettingsManager.setLoginRememberMe(user.isRememberMe());
						// The table is cleared first so that unticking "remember me" removes any
						// saved password.
						AccountTable.getInstance().clear();
						if (user.isRememberMe()) {
							AccountTable.getInstance().write(null,
									user.getUser(), user.getPassword(),
									user.getBranch(), user.getBranchName());
						}
						ActivityLogin.this.finish();

					}
				} else {
					UIHelper.ToastMessage(ActivityLogin.this, user.getMsg());
				}
				break;
			}
			case MSG_LOGIN_ERROR:
				if (!isFinishing()) {
					showDialog(DIALOG_RETRY_CANCEL);
				}
				break;
			default:
				break;
			}
		}

	}

	@Override
	protected Dialog onCreateDialog2(int id, Bundle args) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_PROGRESS:
			dialog = new Dialog(this, R.style.DialogNoFrame);
			dialog.setContentView(R.layout.widgit_progress_dialog);
			dialog.setCanceledOnTouchOutside(false);
			// 添加捕获键盘监听,捕获到后处理相关事务
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				// Any key, not only back, closes the progress dialog and opens the exit dialog;
				// returning true consumes the key.
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {

					dialog.dismiss();
					cancel();
					/**
					 * 按键后关闭进度框并弹出退出对话框
					 */
					return true;
				}
			});
			break;

		case DIALOG_RETRY_CANCEL:
			AlertDialog.Builder retry = new AlertDialog.Builder(this);
			retry.setTitle(R.string.common_dialog_retry_msg);
			retry.setPositiveButton(R.string.common_dialog_retry,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// Retry reads the fields again through doAuthenticate, so edits made
							// while the dialog was up are used.
							doAuthenticate();
						}
					});
			retry.setNegativeButton(R.string.common_dialog_cancel,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}

					});
			AlertDialog retryDialog = retry.create();
			retryDialog.setCanceledOnTouchOutside(false);
			dialog = retryDialog;

			break;

		default:
			break;
		}
		return dialog;
	}

	/**
	 * Covers seven of the eight empty/filled combinations of name, password and branch with a
	 * toast each; only all three filled reaches authticate. For example, name "a" with empty
	 * password and no branch shows login_password_compay_notice.
	 */
	private void doAuthenticate() {
		String strName = mName.getText().toString();
		String strPwd = mPwd.getText().toString();

		Object tag = mBrunch.getTag();
		// 账号、密码、分店都没输入
		if (StringUtils.isEmpty(strName) && StringUtils.isEmpty(strPwd)
				&& tag == null) {
			UIHelper.ToastMessage(this, R.string.login_notice);
			// 账号为空，密码不为空，分店不为空
		} else if (StringUtils.isEmpty(strName) && !StringUtils.isEmpty(strPwd)
				&& tag != null) {
			UIHelper.ToastMessage(this, R.string.login_user_notice);
			// 账号不为空，密码为空，分店不为空
		} else if (!StringUtils.isEmpty(strName) && StringUtils.isEmpty(strPwd)
				&& tag != null) {
			UIHelper.ToastMessage(this, R.string.login_pasword_notice);
			// 账号不为空，密码不为空，分店为空
		} else if (!StringUtils.isEmpty(strName) && !StringUtils.isEmpty(strPwd)
				&& tag == null) {
			UIHelper.ToastMessage(this, R.string.login_company_notice);

			// 账号为空，密码为空，分店不为空
		} else if (StringUtils.isEmpty(strName) && StringUtils.isEmpty(strPwd)
				&& tag != null) {
			UIHelper.ToastMessage(this, R.string.login_user_pasword_notice);

			// 账号为空，密码不为空，分店是空
		} else if (StringUtils.isEmpty(strName) && !StringUtils.isEmpty(strPwd)
				&& tag == null) {
			UIHelper.ToastMessage(this, R.string.login_company_notice);

			// 账号不为空，密码为空，分店是空
		} else if (!StringUtils.isEmpty(strName) && StringUtils.isEmpty(strPwd)
				&& tag == null) {
			UIHelper.ToastMessage(this, R.string.login_password_compay_notice);

			// 账号、密码、分点都不为空
		} else {

			authticate(mName.getText().toString(), mPwd.getText().toString(),
					mBrunch.getTag().toString(), mRememberMe.isChecked());
		}

	}

	/**
	 * 调用登录接口
	 * 
	 * @param userName
	 * @param password
	 * @param brunchid
	 * @param rememberme
	 */
	private void authticate(final String userName, final String password,
			final String brunchid, final boolean rememberme) {

		new Thread(new Runnable() {
			public void run() {

				mHandler.sendEmptyMessage(MSG_LOGIN_START);
				try {
					UserAgent user = basicService.login(userName, password,
							brunchid);
					// The password, branch, remember flag and branch name shown on screen are
					// copied onto the result because the success handler saves them into
					// AccountTable.
					user.setPassword(password);
					user.setBranch(brunchid);
					user.setRememberMe(rememberme);
					user.setBranchName(mBrunch.getText().toString());
					// 发送登录正确消息
					mHandler.sendMessage(Message.obtain(mHandler,
							MSG_LOGIN_SUCCESS, 0, 0, user));
					return;
				} catch (Exception e) {
					mHandler.sendMessage(Message.obtain(mHandler,
							MSG_LOGIN_ERROR, 0, 0, null));
				} finally {
					mHandler.sendEmptyMessage(MSG_LOGIN_END);
				}

			}
		}).start();
	}

	public static Intent createIntent(Context activity) {
		return new Intent(activity, ActivityLogin.class);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The exit dialog decides; default handling would also finish the screen.
			cancel();
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 彈出退出对话框
	 */
	private void cancel() {

		final AlertDialog dlg = new AlertDialog.Builder(this).create();

		dlg.show();
		Window window = dlg.getWindow();

		// 设置窗口的内容页面,dialog_exit_layout.xml文件中定义view内容
		window.setContentView(R.layout.dialog_exit_layout);

		Button ok = (Button) window.findViewById(R.id.okButton);
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 关闭所有的activity
				ArrayList<Activity> list = AppManager.getInstance().activities;
				for (Activity activity : list) {
					activity.finish();
				}
				// 请求关闭服务
				AppContext.getInstance().requestToClose();
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});

		Button cancel = (Button) window.findViewById(R.id.cancelButton);
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.cancel();
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("LoginActivity", "onActivityResult()");
		if (requestCode == REQUESt_CODE) {
			if (resultCode == RESULT_OK) {
				// A cancelled or failed pick leaves the previous branch tag and text in place.
				mBrunch.setTag(data.getStringExtra("branchId"));
				mBrunch.setText(data.getStringExtra("branchName"));
			}
		}
	}

	/**
	 * Acts only when this screen was opened with a true "logOut" extra; otherwise it does nothing.
	 */
	public void load() {
		Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			if (extras.getBoolean("logOut")) {
				if (fragmentUIListen != null) {
					fragmentUIListen.fragmentUIChanged();
				}
			}
		}

	}

	// 服务器推送版本更新信息
	public void showPushInfoDialog() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					pushBean = pushInfoService.getAppPushInfo();
					// A null bean or a zero PUSH_ID counts as no push info; only PUSH_ID non-zero
					// with ispush 0 is sent as the update case.
					if (pushBean != null && pushBean.getPUSH_ID() != 0) {
						if (pushBean.getIspush() == 0) {// 有版本更新
							// The login message codes are reused here as signals: MSG_LOGIN_END
							// means show the update notice, MSG_LOGIN_ERROR means go straight to
							// the update check.
							HandlerHelper.getInstance().sendOnUiChangedEvent(
									MSG_LOGIN_END, ActivityLogin.this);
						} else {
							HandlerHelper.getInstance().sendOnUiChangedEvent(
									MSG_LOGIN_ERROR, ActivityLogin.this);
						}
					} else {
						HandlerHelper.getInstance().sendOnUiChangedEvent(
								MSG_LOGIN_ERROR, ActivityLogin.this);
					}
				} catch (Exception e) {
					// A failure here sends no code, so neither the notice nor the update check
					// runs.
					e.printStackTrace();
				}
			}
		}).start();

	}

	@Override
	public boolean onUiChangeFromHandle(int code) {
		if (code == MSG_LOGIN_END) {
			// 有版本更新
			String title = getString(R.string.app_dialog_model_title);
			String buton1txt = getString(R.string.app_dialog_model_buttonok);
			// Reads pushBean set by the worker thread; this branch is only reached after the
			// worker set a non-null bean.
			String message = pushBean.getContext();
			final AppDialogModel appDialog = new AppDialogModel(context, title,
					message, buton1txt, null, null);
			appDialog.show();
			appDialog.button1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					appDialog.dismiss();
					UpdateManager.getUpdateManager().checkAppUpdate(context,
							false);
				}
			});
		} else if (code == MSG_LOGIN_ERROR) {
			// 无版本更新
			UpdateManager.getUpdateManager().checkAppUpdate(context, false);
		}
		return false;
	}
}
