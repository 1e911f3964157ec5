package com.garneno.support.httpclient;

import android.content.Context;
import android.os.Build;

import com.garneno.b2b.android.manager.JztB2bManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * http请求工具类
 * 
 */
public class JztHttpUtil {
	/**
	 * One client is shared by the whole app. Every request method below sets its cookie store and
	 * user agent before sending, so these settings are global, not per call.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();

	private static PersistentCookieStore appCookie;

	private static String appUserAgent;

	/**
	 * The value is in milliseconds: 10 * 1000 is 10 seconds.
	 */
	private static int timeout = 10 * 1000;

	/**
	 * These cookies are added to every new cookie store built by getCookie, until cleanCookie
	 * empties the list.
	 */
	private static List<BasicClientCookie> extraCookies = new ArrayList<BasicClientCookie>();

	static {
		client.setTimeout(timeout);
	}

	public static AsyncHttpClient getHttpClient() {
		return client;
	}

	public static int getTimeout() {
		return timeout;
	}

	/**
	 * This takes effect on the shared client at once, so it changes all later requests from every
	 * caller.
	 */
	public static void setTimeout(int timeout) {
		JztHttpUtil.timeout = timeout;
		client.setTimeout(JztHttpUtil.timeout);
	}

	/**
	 * get 请求
	 * 
	 * @param context
	 * @param url
	 * @param responseHandler
	 */
	public static void get(Context context, String url,
			AsyncHttpResponseHandler responseHandler) {
		// The cookie store and user agent must be set before the send call, because the client is
		// shared and the previous caller may have changed them.
		client.setCookieStore(getCookie(context));
		client.setUserAgent(getUserAgent());
		client.get(context, url, responseHandler);
	}

	/**
	 * get 请求
	 * 
	 * @param context
	 * @param url
	 * @param params
	 * @param responseHandler
	 */
	public static void get(Context context, String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		client.setCookieStore(getCookie(context));
		client.setUserAgent(getUserAgent());
		client.get(context, url, params, responseHandler);
	}

	/**
	 * get 请求
	 * 
	 * @param context
	 * @param url
	 * @param responseHandler
	 */
	public static void get(Context context, String url,
			BinaryHttpResponseHandler responseHandler) {
		client.setCookieStore(getCookie(context));
		client.setUserAgent(getUserAgent());
		client.get(context, url, responseHandler);
	}

	/**
	 * get 请求
	 * 
	 * @param context
	 * @param url
	 * @param params
	 * @param responseHandler
	 */
	public static void get(Context context, String url, RequestParams params,
			FileAsyncHttpResponseHandler responseHandler) {
		client.setCookieStore(getCookie(context));
		client.setUserAgent(getUserAgent());
		client.get(context, url, params, responseHandler);
	}

	/**
	 * post 请求
	 * 
	 * @param context
	 * @param url
	 * @param responseHandler
	 */
	public static void post(Context context, String url,
			AsyncHttpResponseHandler responseHandler) {
		client.setCookieStore(getCookie(context));
		client.setUserAgent(getUserAgent());
		client.post(context, url, (RequestParams) null, responseHandler);
	}

	/**
	 * post 请求
	 * 
	 * @param context
	 * @param url
	 * @param params
	 * @param responseHandler
	 */
	public static void post(Context context, String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		client.setCookieStore(getCookie(context));
		client.setUserAgent(getUserAgent());
		client.post(context, url, params, responseHandler);
	}

	/**
	 * post 请求
	 * 
	 * @param context
	 * @param url
	 * @param params
	 * @param responseHandler
	 */
	public static void post(Context context, String url, RequestParams params,
			FileAsyncHttpResponseHandler responseHandler) {
		client.setCookieStore(getCookie(context));
		client.setUserAgent(getUserAgent());
		client.post(context, url, params, responseHandler);
	}

	/**
	 * 添加额外的Cookie 沒有BRANCH_ID的cookie才會添加到Cookies中
	 * 
	 * @param cookie
	 */
	public static void addExtraCookie(BasicClientCookie cookie) {
		// Cookies carrying a BRANCH_ID attribute are dropped without notice. The list does not
		// filter duplicates, so adding the same cookie twice keeps it twice.
		if (!cookie.containsAttribute("BRANCH_ID")) {
			extraCookies.add(cookie);
		}
	}

	/**
	 * 清理额外的Cookie
	 */
	public static void cleanCookie() {
		// The last store getCookie built has persisted the extra cookies, and each new store
		// reloads them, so they are deleted from it. Clearing extraCookies stops them being added
		// again.
		if (appCookie != null)
			for (BasicClientCookie cookie : extraCookies)
				appCookie.deleteCookie(cookie);
		appCookie = null;
		extraCookies.clear();
	}

	/**
	 * A new store is built for each request, and all extra cookies are added to it again. This
	 * also replaces appCookie.
	 */
	private static PersistentCookieStore getCookie(Context context) {
		appCookie = new PersistentCookieStore(context);
		for (BasicClientCookie cookie : extraCookies) {
			appCookie.addCookie(cookie);
		}
		return appCookie;
	}

	/**
	 * The agent string is built once and then cached. For example, version 2.1, code 21, Android
	 * 4.4.2 on a Nexus 5 gives "yyjzt.com/2.1_21/Android/4.4.2/Nexus 5".
	 */
	private static String getUserAgent() {
		if (appUserAgent == null || appUserAgent == "") {
			StringBuilder ua = new StringBuilder("yyjzt.com");
			ua.append('/'
					+ JztB2bManager.getInstance().getPackageInfo().versionName
					+ '_'
					+ JztB2bManager.getInstance().getPackageInfo().versionCode);// app版本信息
			ua.append("/Android");// 手机系统平台
			ua.append('/' + Build.VERSION.RELEASE);// 手机系统版本
			ua.append("/" + Build.MODEL); // 手机型号
			appUserAgent = ua.toString();
		}
		return appUserAgent;
	}

}
