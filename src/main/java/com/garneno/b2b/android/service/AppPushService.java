/*
 * Declares the single call that fetches push-notification information as an AppPushInfoBean.
 */
package com.garneno.b2b.android.service;

import com.garneno.b2b.android.bean.AppPushInfoBean;

public interface AppPushService
{	
    public AppPushInfoBean getAppPushInfo();
}
