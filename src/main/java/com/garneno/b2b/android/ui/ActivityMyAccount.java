/*
 * Shows the account record returned by the account service on one screen. onCreate binds the text
 * views and creates the handler, then showAccount starts a worker thread that calls the service
 * and posts BEGIN, then SUCC or FAIL, then END to that handler. All four go from one thread to one
 * handler, so the main thread handles them in that order: the loading dialog opens before the
 * fields fill and closes after them.
 */
package com.garneno.b2b.android.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.R;
import com.garneno.b2b.android.service.BasicService;
import com.garneno.b2b.android.service.BasicServiceImp;
import com.garneno.domain.CustManagerVO;
import com.garneno.support.common.UIHelper;
import com.garneno.support.ui.BaseActivity;

/**
 * @desc 类描述：我的账户界面
 *
 */
public class ActivityMyAccount extends BaseActivity {
	/**
	 * Codes posted from the worker thread. BEGIN shows the loading dialog, SUCC fills the fields,
	 * FAIL tells the user and END dismisses the dialog.
	 */
	private static final int MSG_GET_ACCOUNT_BEGIN = 1;
	private static final int MSG_GET_ACCOUNT_SUCC = 2;
	private static final int MSG_GET_ACCOUNT_END = 3;
	private static final int MSG_GET_ACCOUNT_FAIL = 4;
	
	private static final int DIALOG_LOADING = 7;

	private Button backButton;
	// 用户名，机构，联系电话，地址，邮政编码，姓名，联系方式，联系电话，电子邮箱
	private TextView userNameTv, orgTv, phoneTv, addressTv, zipCodeTv, fullNameTv, mobilePhoneTv, phone2Tv, emailTv;

	/**
	 * Built with the application singleton when the activity object is constructed, so it exists
	 * before onCreate runs.
	 */
	private BasicService service = new BasicServiceImp(AppContext.getInstance());
	
	/**
	 * Created in onCreate on the main thread, so its messages are handled there; the worker thread
	 * reads it, so it must be set before showAccount runs.
	 */
	private MyHandler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_account);

		backButton = (Button) findViewById(R.id.backButton);
		userNameTv = (TextView) findViewById(R.id.username_content);
		orgTv = (TextView) findViewById(R.id.organization_content);
		phoneTv = (TextView) findViewById(R.id.phone_content);
		addressTv = (TextView) findViewById(R.id.paddress_content);
		zipCodeTv = (TextView) findViewById(R.id.zipcode_content);
		fullNameTv = (TextView) findViewById(R.id.fullname_content);
		mobilePhoneTv = (TextView) findViewById(R.id.mobile_phone_content);
		phone2Tv = (TextView) findViewById(R.id.phone2_content);
		emailTv = (TextView) findViewById(R.id.email_content);
		

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Must come before showAccount, because the worker posts to mHandler at once and a null
		// handler would throw on that thread.
		mHandler = new MyHandler();
		
		showAccount();
	}


    @Override
    protected Dialog onCreateDialog2(int id, Bundle args) {
        Dialog progressDialog = null;
        switch (id) {
        case DIALOG_LOADING: {
            progressDialog = new Dialog(this, R.style.DialogNoFrame);
            progressDialog.setContentView(R.layout.widgit_progress_dialog);
            progressDialog.setCanceledOnTouchOutside(false);

            // Any key event, not only back, closes the dialog and finishes the activity; returning
            // true consumes the event.
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
		            dialog.dismiss();
		            finish();
					return true;
				}
			});
            break;
        }

        // 默认对话框
        default:
            progressDialog = super.onCreateDialog2(id, args);
            break;
        }
        return progressDialog;
    }

	/**
	 * 获取我的账户数据
	 */
	private void showAccount() {
        new Thread(new Runnable() {
            
            @Override
            public void run() {
                Message msg = null;
                
                // Posted before the service call, so the dialog is showing while that call blocks.
                mHandler.sendMessage(Message.obtain(mHandler, MSG_GET_ACCOUNT_BEGIN));
                
                try {
                    // If this throws, FAIL is sent instead of SUCC and the fields keep their
                    // layout text.
                    CustManagerVO bean = service.getAccount();
                    // A null bean is still sent as SUCC; the handler then leaves the fields with
                    // their layout text.
                    msg = Message.obtain(mHandler, MSG_GET_ACCOUNT_SUCC, bean);
                    mHandler.sendMessage(msg);
					
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendMessage(Message.obtain(mHandler, MSG_GET_ACCOUNT_FAIL));
				}
                
                // Sent after a success or a caught exception, so the dialog closes once the call
                // has ended either way.
                mHandler.sendMessage(Message.obtain(mHandler, MSG_GET_ACCOUNT_END));
            }
        }).start();
	}
	
	/**
	 * Runs on the main thread, which is the only place the views may be changed, and picks its
	 * action from msg.what.
	 */
	private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_GET_ACCOUNT_BEGIN:
                showDialog(DIALOG_LOADING);
                break;

            case MSG_GET_ACCOUNT_SUCC: {
                CustManagerVO bean = (CustManagerVO)msg.obj;
                
                if (bean != null) {
                    // 用户名，机构，联系电话，地址，邮政编码，姓名，联系方式，联系电话，电子邮箱
                    userNameTv.setText(bean.getLoginName());
                    orgTv.setText(bean.getCustName());
                    phoneTv.setText(bean.getTel());
                    addressTv.setText(bean.getAddress());
                    // The zip code field is filled from getAreaId.
                    zipCodeTv.setText(bean.getAreaId());
                    fullNameTv.setText(bean.getMan());
                    mobilePhoneTv.setText(bean.getManMobile());
                    phone2Tv.setText(bean.getManTel());
                    emailTv.setText(bean.getManEmail());
                }
                break;
            }
            
            case MSG_GET_ACCOUNT_FAIL:
                UIHelper.ToastMessage(ActivityMyAccount.this, "加载数据失败， 请检查一下您的网络");
                break;

            case MSG_GET_ACCOUNT_END:
                // Skipped while the activity is finishing, for example after a key on the dialog
                // has already dismissed it and called finish().
                if (!isFinishing()) {
                    dismissDialog(DIALOG_LOADING);
                }
                break;

            default:
                break;
            }
        };
    }
}
