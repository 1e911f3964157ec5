/*
 * Fetches purchase templates and one template's merchandise with GET requests through the held
 * AppContext, reading each reply as a JSON array into a typed list. The template list parser
 * registers the Timestamp and Date adapters, while the detail parser is a plain Gson.
 */
package com.garneno.b2b.android.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.URLs;
import com.garneno.domain.PurchaseMerchandiseVO;
import com.garneno.domain.TemplateMain;
import com.garneno.support.common.MyDateTypeAdapter;
import com.garneno.support.common.TimestampTypeAdapter;
import com.garneno.support.httpclient.JztHttpClient;

import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TemplatePurchaseServiceImpl implements TemplatePurchaseService {

	private AppContext appContext;
	
	public TemplatePurchaseServiceImpl(AppContext appContext) {
		super();
		this.appContext = appContext;
	}

	public List<TemplateMain> getTemplate(){
		String getTemplateUrl = URLs.TEMPLATELIST;
		String response = JztHttpClient.http_get(appContext, getTemplateUrl);
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("yyyy-MM-dd hh:mm:ss");
		gsonBuilder.registerTypeAdapter(Timestamp.class, new TimestampTypeAdapter());
		gsonBuilder.registerTypeAdapter(Date.class, new MyDateTypeAdapter());
		Gson gson = gsonBuilder.create();
		// An empty reply yields null, not an empty list; a reply that is not a JSON array makes
		// Gson throw.
		List<TemplateMain> list = gson.fromJson(response, new TypeToken<List<TemplateMain>>() {}.getType());
		return list;
	}
	
	public List<PurchaseMerchandiseVO> getDetailById(String templateId){
		Map<String, Object> params = new HashMap<String, Object>();
		// The template id is sent as the id query parameter, as a string.
		params.put("id", templateId);
		String url = JztHttpClient._MakeURL(URLs.TEMPLATEDETAIL, params);
		Gson gson = new Gson();
		String response = JztHttpClient.http_get(appContext, url);
		List<PurchaseMerchandiseVO> list = gson.fromJson(response, new TypeToken<List<PurchaseMerchandiseVO>>() {}.getType());
		return list;
	}
	
}
