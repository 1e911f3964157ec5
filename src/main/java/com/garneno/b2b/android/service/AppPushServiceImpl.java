/*
 * Fetches push-notification information with a GET to URLs.APP_PUSH_MESSAGE through JztHttpClient,
 * using the AppContext given at construction. Gson then maps the JSON reply onto an
 * AppPushInfoBean.
 */
package com.garneno.b2b.android.service;

import com.google.gson.Gson;
import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.URLs;
import com.garneno.b2b.android.bean.AppPushInfoBean;
import com.garneno.support.httpclient.JztHttpClient;

public class AppPushServiceImpl implements AppPushService
{

	   private final AppContext appContext;
	   
	    public AppPushServiceImpl(AppContext appContext) {
	        this.appContext = appContext;
	    }
	@Override
	public AppPushInfoBean getAppPushInfo() {
		String appPushUrl = URLs.APP_PUSH_MESSAGE;
        String reponseJson = JztHttpClient.http_get(
                appContext, appPushUrl);
        
        Gson gson = new Gson();
        // Gson returns null for a null or empty response, so callers must handle a null bean.
        // Malformed JSON throws JsonSyntaxException out of this method.
        AppPushInfoBean pushBean  = gson.fromJson(reponseJson, AppPushInfoBean.class);
        
		return pushBean ; 
	}

}
