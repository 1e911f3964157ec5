/*
 * Fetches the current user's profile and credit data from the server as typed domain objects, and
 * sends a logout request. getUserInfo makes a GET through JztHttpClient with the AppContext. It
 * parses the whole body into a generic map, then converts its two subtrees separately. logOut only
 * fires its request.
 */
package com.garneno.b2b.android.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.URLs;
import com.garneno.domain.Credits;
import com.garneno.domain.UserAgent;
import com.garneno.support.common.MyDateTypeAdapter;
import com.garneno.support.common.TimestampTypeAdapter;
import com.garneno.support.httpclient.JztHttpClient;

import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class UserServiceImpl implements UserService {
	
	private AppContext appContext;
	
	public UserServiceImpl(AppContext appContext){
		this.appContext = appContext;
	}
	@Override
	public Map<String, Object> getUserInfo() {
		Map<String, Object> result = new HashMap<String,Object>();
		String url = URLs.USER_INFO_GET;
		// One configured Gson reads the body and also converts each subtree, so dates are handled
		// the same way throughout.
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("yyyy-MM-dd hh:mm:ss");
		gsonBuilder.registerTypeAdapter(Timestamp.class, new TimestampTypeAdapter());
		gsonBuilder.registerTypeAdapter(Date.class, new MyDateTypeAdapter());		
		Gson gson = gsonBuilder.create();
		Map<Object,Object> map = gson.fromJson(JztHttpClient.http_get(appContext, url), new TypeToken<Map<Object,Object>>(){}.getType());
		if(map != null){
			// The generic parse leaves nested objects as maps. Writing a subtree back to JSON and
			// reading it as Credits gives the typed object. A missing key becomes the JSON text
			// null, which reads back as a null entry.
			String jsonstr = gson.toJson(map.get("credits"));
			Credits credits = gson.fromJson(jsonstr, Credits.class);
			jsonstr = gson.toJson(map.get("user"));
			UserAgent user = gson.fromJson(jsonstr, UserAgent.class);
			result.put("credits", credits);
			result.put("user", user);
		}
		// If the body parses to null, the caller gets an empty map rather than null.
		return result;
	}

	@Override
	public void logOut() {
		String url = URLs.USER_LOGIN_OUT;
		JztHttpClient.http_get(appContext, url);

	}

}
