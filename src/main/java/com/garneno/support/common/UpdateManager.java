package com.garneno.support.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.R;
import com.garneno.b2b.android.URLs;
import com.garneno.b2b.android.bean.UpdateApkBean;
import com.garneno.b2b.android.manager.JztB2bManager;
import com.garneno.b2b.android.service.UpdateApkServiceImpl;
import com.garneno.b2b.android.ui.AppDialogModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新. Asks the server for its latest release off the UI thread. A higher versionCode than the
 * installed one is offered in a dialog; taking it downloads the APK to the external cache and hands
 * it to the system installer.
 */
public class UpdateManager {

	private static final String TAG = "UpdateManager";

	private static UpdateManager updateManager;

	private UpdateManager() {
	}

	public static UpdateManager getUpdateManager() {
		if (updateManager == null) {
			updateManager = new UpdateManager();
		}
		return updateManager;
	}

	/**
	 * Must be called on the UI thread.
	 * 
	 * @param isShowMsg
	 *            also tell the user when there is no newer version or the check failed
	 */
	public void checkAppUpdate(final Context context, final boolean isShowMsg) {
		final Handler handler = new Handler();
		new Thread(new Runnable() {
			@Override
			public void run() {
				UpdateApkBean bean = null;
				try {
					bean = new UpdateApkServiceImpl(AppContext.getInstance()).updateApk();
				} catch (Exception e) {
					Log.e(TAG, "update check failed", e);
				}
				final UpdateApkBean result = bean;
				handler.post(new Runnable() {
					@Override
					public void run() {
						showCheckResult(context, result, isShowMsg);
					}
				});
			}
		}).start();
	}

	private void showCheckResult(final Context context, final UpdateApkBean bean, boolean isShowMsg) {
		// The screen that asked may have closed meanwhile (login done); a dialog needs a live one.
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		int installed = JztB2bManager.getInstance().getPackageInfo().versionCode;
		if (bean != null && bean.getVersionCode() > installed) {
			String message = context.getString(R.string.update_found, bean.getVersionName())
					+ (bean.getUpdateLog() != null ? "\n" + bean.getUpdateLog() : "");
			final AppDialogModel dialog = new AppDialogModel(context,
					context.getString(R.string.app_dialog_model_title), message, null,
					context.getString(R.string.update_now), context.getString(R.string.update_later));
			dialog.show();
			dialog.button2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
					downloadApk(context, bean.getDownloadUrl());
				}
			});
			dialog.button3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		} else if (isShowMsg) {
			UIHelper.ToastMessage(context, bean == null ? R.string.update_check_failed : R.string.update_latest);
		}
	}

	/**
	 * Downloads off the UI thread with a progress dialog, then starts the installer. A relative
	 * downloadUrl is taken from the server root.
	 */
	private void downloadApk(final Context context, final String downloadUrl) {
		final Handler handler = new Handler();
		final ProgressDialog progress = new ProgressDialog(context);
		progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progress.setMessage(context.getString(R.string.update_downloading));
		progress.setMax(100);
		progress.show();
		final File apkFile = new File(context.getExternalCacheDir(), "update.apk");
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean done = false;
				try {
					URL url = new URL(new URL(URLs.URL_API_HOST), downloadUrl);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					final int length = conn.getContentLength();
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(apkFile);
					try {
						byte[] buffer = new byte[8192];
						int count = 0;
						int n;
						while ((n = in.read(buffer)) != -1) {
							out.write(buffer, 0, n);
							count += n;
							if (length > 0) {
								final int percent = (int) (count * 100L / length);
								handler.post(new Runnable() {
									public void run() {
										progress.setProgress(percent);
									}
								});
							}
						}
					} finally {
						out.close();
						in.close();
						conn.disconnect();
					}
					done = true;
				} catch (Exception e) {
					Log.e(TAG, "download failed: " + downloadUrl, e);
				}
				final boolean ok = done;
				handler.post(new Runnable() {
					public void run() {
						progress.dismiss();
						if (ok) {
							installApk(context, apkFile);
						} else {
							UIHelper.ToastMessage(context, R.string.update_download_failed);
						}
					}
				});
			}
		}).start();
	}

	private void installApk(Context context, File apkFile) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
