/*
 * Loads a page of messages and marks messages as read, using GET requests through JztHttpClient.
 * getMessageInfo reads the paging fields with org.json and the item list with a Gson configured
 * with date and timestamp adapters. setReadMessage checks the success field of the reply. Both
 * methods swallow exceptions, returning null or false.
 */
package com.garneno.b2b.android.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.URLs;
import com.garneno.domain.PurchaseMerchandiseVO;
import com.garneno.support.common.MyDateTypeAdapter;
import com.garneno.support.common.TimestampTypeAdapter;
import com.garneno.support.httpclient.JztHttpClient;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class MessageServiceImpl implements MessageService {
	private final AppContext appContext;

	public MessageServiceImpl(AppContext appContext) {
		this.appContext = appContext;
	}

	@Override
	public Map<Object, Object> getMessageInfo(int page) {
		Map<Object, Object> map = null;
		try {
			// The page is appended with & rather than ?, unlike the other URLs in these services.
			String messageUrl = URLs.MESSAGE_INFO + "&page=" + page;
			String response = JztHttpClient.http_get(appContext, messageUrl);
			JSONObject json = new JSONObject(response);
			// The map is created only after the reply parses; a missing totalPage or
			// merchandiseImagePath makes the method return null.
			map = new ConcurrentHashMap<Object, Object>();
			int totalPage = json.getInt("totalPage");
			String merchandiseImagePath = json
					.getString("merchandiseImagePath");
			if (!merchandiseImagePath.startsWith("http://")) {
				merchandiseImagePath = "http://" + URLs.HOST
						+ merchandiseImagePath;
			}
			map.put("totalPage", totalPage);
			map.put("merchandiseImagePath", merchandiseImagePath);
			// This Gson is configured with a date format and with custom adapters for Timestamp
			// and Date, so the date fields of the items can be read.
			GsonBuilder gsonBuilder = new GsonBuilder();
			gsonBuilder.setDateFormat("yyyy-MM-dd hh:mm:ss");
			gsonBuilder.registerTypeAdapter(Timestamp.class,
					new TimestampTypeAdapter());
			gsonBuilder.registerTypeAdapter(Date.class,
					new MyDateTypeAdapter());
			Gson gson = gsonBuilder.create();
			Type type = new TypeToken<List<PurchaseMerchandiseVO>>() {
			}.getType();
			List<PurchaseMerchandiseVO> list = gson.fromJson(
					json.getString("dbasketItems"), type);
			map.put("data", list);
		} catch (Exception e) {
			e.printStackTrace();
			map = null;
		}
		return map;
	}

	/**
	 * 消息已读
	 */
	@Override
	public boolean setReadMessage(long id) {
		// The flag starts as true and becomes false unless success reads as the text "true"; any
		// exception also gives false.
		boolean flg = true;
		try {
			String messageSetUrl = URLs.MESSAGE_INFO_SET + "?id=" + id;
			String response = JztHttpClient.http_get(appContext, messageSetUrl);
			JSONObject json = new JSONObject(response);
			String suc = json.getString("success");
			if(!"true".equals(suc))flg = false;
		} catch (Exception e) {
			e.printStackTrace();
			flg = false;
		}
		return flg;
	}
}
