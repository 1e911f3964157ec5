/*
 * Implements the basic account calls over HTTP. Each method sends a request through JztHttpClient
 * with the AppContext given at construction and maps the JSON reply with Gson. getBranchList and
 * getAccount use http_get, while login uses http_post with a parameter map. The methods do not
 * depend on each other and keep no state beyond the context.
 */
package com.garneno.b2b.android.service;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.URLs;
import com.garneno.domain.Branch;
import com.garneno.domain.CustManagerVO;
import com.garneno.domain.UserAgent;
import com.garneno.support.httpclient.JztHttpClient;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BasicServiceImp implements BasicService
{	
    private final AppContext appContext;
	
	public BasicServiceImp(AppContext appContext) {
        this.appContext = appContext;
    }

	/**
	 * 列出分公司
	 */
	@Override
	public List<Branch> getBranchList()
	{
		List<Branch> list = null;
		String getBrunchUrl = URLs.BRUNCH_LIST;
		String response = JztHttpClient.http_get(appContext, getBrunchUrl);
		// The anonymous TypeToken subclass keeps the generic ArrayList<Branch> type at runtime,
		// which Gson needs to build Branch elements instead of plain maps.
		Type type = new TypeToken<ArrayList<Branch>>()
		{
		}.getType();

		Gson gson = new Gson();
		// A null or empty response yields a null list rather than an empty one.
		list = gson.fromJson(response, type);
		return list;
	}
	
	@Override
	public UserAgent login(String username, String pwd, String brunchId) {
		Map<String, Object> params = new HashMap<String, Object>();
		// The request uses the keys name, password and branchId; the brunchId argument is sent
		// under branchId.
		params.put("name", username);
		params.put("password", pwd);
		params.put("branchId", brunchId);

		// Posted as a form, so the password is not in the URL.
		Gson gson = new Gson();
		// The UserAgent is null when the POST returns null or empty text.
		UserAgent agent = gson.fromJson(JztHttpClient.http_post(appContext, URLs.LOGIN, params), UserAgent.class);
	
        return agent;
	}

	@Override
	public CustManagerVO getAccount() {
		CustManagerVO vo = null;
		Gson gson = new Gson();
		String response = JztHttpClient.http_get(appContext, URLs.MY_ACCOUNT);
		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject(response);
			// Only the nested custMainVo object is mapped. It is turned back into text so Gson can
			// parse it.
			JSONObject obj = jsonObj.getJSONObject("custMainVo");
			 vo  = gson.fromJson(obj.toString(), CustManagerVO.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return vo;
	}

}
