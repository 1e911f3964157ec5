/*
 * Runs a subclass's network work on an AsyncTask and turns its outcome into a TaskResult and the
 * matching dialogs in the host BaseActivity. execute stores the bundle and starts InnerAsyncTask,
 * which shows the loading dialog and calls preExecute, then runs inBackground on a worker thread
 * and maps its exceptions to error results. Finally it calls postExecute, closes the loading
 * dialog and, for a network error with retry enabled, shows the retry dialog with this task in its
 * bundle; that dialog's button calls retry() on the task it reads back.
 */
package com.garneno.support.task;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.garneno.b2b.android.AppException;
import com.garneno.support.ui.BaseActivity;

import java.io.Serializable;
import java.net.HttpURLConnection;

public abstract class NetRetryTask implements Serializable {

	private static final long serialVersionUID = 20507323724961735L;
	
	private static final String TAG = NetRetryTask.class.getSimpleName();
	private final BaseActivity activity;
	private boolean retryEnable = true;
	private boolean loadingEnable = true;
	private RetryOption retryOption = RetryOption.Cancel;
	/**
	 * retry() replaces this with a fresh instance, because an AsyncTask instance can be executed
	 * only once.
	 */
	private AsyncTask<Bundle, Object, TaskResult> task;
	/**
	 * Kept so retry() reruns with the same bundle and so the error log can print it.
	 */
	private Bundle args;
	
	public NetRetryTask(BaseActivity activity){
		this.activity = activity;
		this.task = new InnerAsyncTask();
	}
	
	public void execute() {
		execute(new Bundle());
	}

	public void execute(Bundle args) {
		// Stored before starting, since doInBackground's error logging reads this field.
		this.args = args;
		task.execute(args);
	}
	
	protected void preExecute(){}
	protected abstract TaskResult inBackground(Bundle params);
	protected void postExecute(TaskResult taskResult){};
	
	public void retry(){
		// A finished AsyncTask throws if executed again, so each retry needs a new inner task.
		this.task = new InnerAsyncTask();
		execute(args);
	}

	public boolean isRetryEnable() {
		return retryEnable;
	}

	public void setRetryEnable(boolean retryEnable) {
		this.retryEnable = retryEnable;
	}

	public boolean isLoadingEnable() {
		return loadingEnable;
	}

	public void setLoadingEnable(boolean loadingEnable) {
		this.loadingEnable = loadingEnable;
	}

	public RetryOption getRetryOption() {
		return retryOption;
	}

	public void setRetryOption(RetryOption retryOption) {
		this.retryOption = retryOption;
	}
	
	/**
	 * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread,
	 * so only the first two touch the activity's dialogs.
	 */
	class InnerAsyncTask extends AsyncTask<Bundle, Object, TaskResult> implements Serializable{
		private static final long serialVersionUID = 6802891826785070178L;
		
		/**
		 * Set on the worker thread and read by onPostExecute for the unknown-error message.
		 */
		private Exception error; 
		
		@Override
		protected void onPreExecute() {
			if(NetRetryTask.this.isLoadingEnable()){
				activity.showDialog(BaseActivity.DIALOG_LOADING);
			}
			preExecute();
		}

		@Override
		protected TaskResult doInBackground(Bundle... params) {

			TaskResult result = null;
			Bundle[] args;
			// A missing or empty array falls back to one empty bundle; only the first bundle is
			// passed on.
			if(params == null || params.length == 0){
				args = new Bundle[]{new Bundle()};
			}else{
				args = params;
			}
			
			try {
				result = inBackground(args[0]);
			} catch (AppException e) {
				// A 302 code is read as an expired session, which gets no dialog; any other
				// AppException code counts as a network error that may offer a retry.
				if(e.getCode() == HttpURLConnection.HTTP_MOVED_TEMP){
					result = TaskResult.SESSION_EXPIRED;
				}else{
					result = TaskResult.NET_ERROR;
				}
				Log.e(TAG, NetRetryTask.this.args.toString(), e);
				error = e;
			}catch (JsonSyntaxException e) {
				Log.e(TAG, NetRetryTask.this.args.toString(), e);
				// A JSON parse failure maps to NOT_FOLLOWED_ERROR, which onPostExecute reports in
				// a message dialog.
				result = TaskResult.NOT_FOLLOWED_ERROR;
				error = e;
			}catch (Exception e) {
				Log.e(TAG, "Unknow Exception", e);
				result = TaskResult.UNKNOW_ERROR;
				error = e;
			}
			return result;
		}

		@Override
		protected void onPostExecute(TaskResult result) {
			super.onPostExecute(result);
			// postExecute runs before the loading dialog closes and before any error dialog
			// appears.
			postExecute(result);
			// Skipped when finishing; the loading dialog's back handler has already dismissed
			// itself before finishing the screen.
			if(NetRetryTask.this.isLoadingEnable() && !activity.isFinishing()){
				activity.dismissDialog(BaseActivity.DIALOG_LOADING);
			}
			// A finishing screen (back on the loading dialog) gets no retry or error dialog.
			if(activity.isFinishing()){
				return;
			}
			// With retry disabled, a NET_ERROR falls to the branch below and shows nothing; OK,
			// FAILED, CANCELLED and AUTH_ERROR show nothing either.
			if(NetRetryTask.this.isRetryEnable() && result == TaskResult.NET_ERROR) {
				Bundle args = new Bundle();
				// The task is stored under its simple class name, the key onPrepareDialog uses to
				// find it for the retry button.
				args.putSerializable(NetRetryTask.class.getSimpleName(), NetRetryTask.this);
				args.putSerializable("RetryOption", NetRetryTask.this.getRetryOption());
				activity.showDialog(BaseActivity.DIALOG_RETRY, args);
			}else if(result != TaskResult.SESSION_EXPIRED ){
				if(result == TaskResult.NOT_FOLLOWED_ERROR){
					activity.showDialog("错误", "无法解析，可能是因为客户端版本需要更新.");
				}else if(result == TaskResult.UNKNOW_ERROR ){
					activity.showDialog("错误", "发生未知异常:" + error.getMessage());
				}
			}
		}
	}
}
