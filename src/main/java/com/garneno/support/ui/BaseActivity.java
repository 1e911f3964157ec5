/*
 * Base screen that reports each lifecycle callback shown here to the AppManager singleton before
 * the framework runs it, and cancels this activity's pending HTTP requests on destroy. It owns
 * three managed dialogs by id: loading, retry and message. onCreateDialog builds each one once per
 * id, and onPrepareDialog refreshes it on every show. Both methods are final and pass any other id
 * to the onCreateDialog2 and onPrepareDialog2 hooks. Because a created dialog is reused, the retry
 * buttons are rebound at prepare time to the task carried in that show's bundle.
 */
package com.garneno.support.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.garneno.b2b.android.AppManager;
import com.garneno.b2b.android.R;
import com.garneno.b2b.android.ui.ActivityMain;
import com.garneno.support.httpclient.JztHttpUtil;
import com.garneno.support.task.NetResponseObjectTask;
import com.garneno.support.task.NetRetryTask;
import com.garneno.support.task.RetryOption;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BaseActivity extends FragmentActivity {

	/**
	 * 加载中
	 */
	public static final int DIALOG_LOADING = 0xFF01;

	/**
	 * 网络请求失败，提示重试
	 */
	public static final int DIALOG_RETRY = 0xFF02;
	
	/**
	 * 对话框显示一个消息，有一个确定按钮
	 */
	public static final int DIALOG_SHOW_MESSAGE = 0xFF03;
	
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppManager.getInstance().onCreate(this);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onResume() {
		AppManager.getInstance().onResume(this);
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		AppManager.getInstance().onPause(this);
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		AppManager.getInstance().onDestroy(this);
		// Pending requests tied to this activity are cancelled before teardown, so none outlives
		// the screen.
		JztHttpUtil.getHttpClient().cancelRequests(this, true);
		super.onDestroy();
	}	
	
	@Override
	protected void onNewIntent(Intent intent) {
		AppManager.getInstance().onNewIntent(this, intent);
		super.onNewIntent(intent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		AppManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Title and message travel in the bundle and are reapplied on each show, because the message
	 * dialog is created only once.
	 */
	public void showDialog(String title, String msg){
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("msg", msg);
		showDialog(DIALOG_SHOW_MESSAGE, args);
	}
	
	/**
	 * Subclass hook for their own dialog ids; this default returns null.
	 */
	protected Dialog onCreateDialog2(int id, Bundle args){
		return null;
	}
	
	/**
	 * Subclass hook for preparing their own dialogs; this default does nothing.
	 */
	protected void onPrepareDialog2(int id, Dialog dialog, Bundle args){
		
	}
	
	@Override
	protected final void onPrepareDialog(int id, final Dialog dialog, final Bundle args) {
		switch (id) {
		case DIALOG_RETRY: {
			// The option is read on every show, so one cached dialog can serve tasks with
			// different options.
			final RetryOption retryOption = (RetryOption) args.getSerializable("RetryOption");
			int optionResourceId = R.string.common_dialog_cancel;
			switch (retryOption) {
			case Cancel:
				optionResourceId = R.string.common_dialog_cancel;
				break;
			case Exit:
				optionResourceId = R.string.common_dialog_exit;
				break;
			default:
				break;
			}
			
			// The activity saves args with its state, and the task in them can't be serialized:
			// the retry button reads its own copy, and the task leaves args.
			final Bundle taskArgs = new Bundle(args);
			args.remove(NetRetryTask.class.getSimpleName());
			args.remove(NetResponseObjectTask.class.getSimpleName());
			AlertDialog alertDialog = (AlertDialog) dialog;
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
					getResources().getString(R.string.common_dialog_retry),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// A state of 1 marks a NetResponseObjectTask; any other value,
							// including the missing-key default of 0, reads a NetRetryTask.
							if (taskArgs.getInt("state") == 1) {
								NetResponseObjectTask netResponseObjectTask = (NetResponseObjectTask) taskArgs
										.get(NetResponseObjectTask.class
												.getSimpleName());
								netResponseObjectTask.retry();
							} else {
								NetRetryTask netRetryTask = (NetRetryTask) taskArgs.get(NetRetryTask.class.getSimpleName());
								netRetryTask.retry();
							}
						}
					});
			alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources()
					.getString(optionResourceId),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (retryOption) {
							case Cancel:
								dialog.dismiss();
								break;
							case Exit:
								// Exit ends the whole process, not just this screen.
								Process.killProcess(Process.myPid());
								finish();
								break;
							default:
								break;
							}
						}
					});
			// setButton's text only shows when the dialog is created; the button itself takes it here.
			alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setText(optionResourceId);
		}
			break;
			case DIALOG_SHOW_MESSAGE: {
				AlertDialog d = (AlertDialog) dialog;
				d.setTitle(args.getString("title"));
				d.setMessage(args.getString("msg"));
				break;
			}
		default:
			onPrepareDialog2(id, dialog, args);
			break;
		}
	}

	@Override
	protected final Dialog onCreateDialog(int id, Bundle args) {
		Dialog d = null;
		switch (id) {
		case DIALOG_LOADING:
			d = new Dialog(this, R.style.DialogNoFrame);
			d.setContentView(R.layout.widgit_progress_dialog);
			d.setCanceledOnTouchOutside(false);
			// The listener returns true for every key, so the back key is the only key that does
			// anything here: it closes the dialog and finishes the screen unless the screen is
			// ActivityMain.
			d.setOnKeyListener(new DialogInterface.OnKeyListener(){

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if(keyCode == KeyEvent.KEYCODE_BACK){
						dialog.dismiss();
						if(!(BaseActivity.this instanceof ActivityMain)){
							BaseActivity.this.finish();
						}
					}
					return true;
				}
				
			});
			break;
		case DIALOG_RETRY:
			AlertDialog.Builder retry = new AlertDialog.Builder(this); 
			retry.setTitle(R.string.common_dialog_retry_msg);
			RetryOption retryOption = (RetryOption) args
					.getSerializable("RetryOption");
			// The first bundle's option sets the initial label; onPrepareDialog relabels the
			// button for later shows.
			int optionResourceId = R.string.common_dialog_cancel;
			switch (retryOption) {
			case Cancel:
				optionResourceId = R.string.common_dialog_cancel;
				break;
			case Exit:
				optionResourceId = R.string.common_dialog_exit;
				break;
			default:
				break;
			}
			// Both buttons start with no-op listeners; onPrepareDialog replaces them with ones
			// bound to the current task.
			retry.setPositiveButton(R.string.common_dialog_retry,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			retry.setNegativeButton(optionResourceId,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			d = retry.create();
			// The retry dialog can't be closed by a touch outside it, so the user must choose one
			// of its buttons.
			d.setCanceledOnTouchOutside(false);
			break;
		case DIALOG_SHOW_MESSAGE:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(args.getString("title"));
			builder.setMessage(args.getString("msg"));
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			d = builder.create();
			break;
		default:
			d = onCreateDialog2(id, args);
			break;
		}

		return d;
	}
	
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
	   
	    return super.onKeyDown(keyCode, event);  
	}
	
	public void showAddCartDialgo(){
	}
	
	
}
