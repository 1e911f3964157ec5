/*
 * Requests the update endpoint with the held AppContext and maps the JSON reply onto UpdateApkBean
 * with a plain Gson; an empty reply gives null. Nothing is cached, so each call makes a fresh
 * request.
 */
package com.garneno.b2b.android.service;

import com.google.gson.Gson;
import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.URLs;
import com.garneno.b2b.android.bean.UpdateApkBean;
import com.garneno.support.httpclient.JztHttpClient;

/**
 * 更新APK serviceimple
 *
 */
public class UpdateApkServiceImpl implements UpdateApkService {
	private final AppContext appContext;
	
	public UpdateApkServiceImpl(AppContext appContext){
		this.appContext = appContext;
	}

	@Override
	public UpdateApkBean updateApk() {
		String updateUrl = URLs.UPDATE_APK;
		String response     = JztHttpClient.http_get(appContext, updateUrl);
		UpdateApkBean vo = new Gson().fromJson(response,UpdateApkBean.class);
		return vo;
	}

}
