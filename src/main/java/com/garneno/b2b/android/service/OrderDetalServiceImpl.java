/*
 * Fetches order data over HTTP GET through JztHttpClient with the held AppContext, and turns each
 * JSON reply into domain objects with Gson or org.json. Methods build their own URLs and parsers
 * per call, and no state is kept between calls besides the context. getOrderDetail goes through
 * getOrderInfo, while the paged listing and info methods query URLs.ORDER_DETAIL_NEW_GET. The two
 * order-code methods catch any exception and return null instead of a map.
 */
package com.garneno.b2b.android.service;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.URLs;
import com.garneno.domain.CustManagerVO;
import com.garneno.domain.OrderDetail;
import com.garneno.domain.OrderDetailPartitionVo;
import com.garneno.domain.OrderInfo;
import com.garneno.domain.OrderMain;
import com.garneno.domain.OrderNewInfo;
import com.garneno.support.common.MyDateTypeAdapter;
import com.garneno.support.common.StringUtils;
import com.garneno.support.common.TimestampTypeAdapter;
import com.garneno.support.httpclient.JztHttpClient;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderDetalServiceImpl implements OrderDetailService {

	/**
	 * Passed to every JztHttpClient.http_get call; set once in the constructor.
	 */
	private final AppContext appContext;
	
	public OrderDetalServiceImpl(AppContext appContext){
		this.appContext = appContext;
	}
	@Override
	public OrderInfo getOrderInfo() {
		String getOrderInfoUrl = URLs.OrderInfo_GET;
		String response    =JztHttpClient.http_get(appContext, getOrderInfoUrl);
		System.out.println(response+"==0");
		Log.i("OrderDetailServiceImpl", response);
		// Timestamp and Date fields are read by the two registered adapters; the same builder
		// setup is repeated in most methods of this class.
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("yyyy-MM-dd hh:mm:ss");
		gsonBuilder.registerTypeAdapter(Timestamp.class, new TimestampTypeAdapter());
		gsonBuilder.registerTypeAdapter(Date.class, new MyDateTypeAdapter());
		Gson gson = gsonBuilder.create();
		// An empty reply makes fromJson return null, which is logged and returned as it is.
		OrderInfo oi = gson.fromJson(response,OrderInfo.class);
		
		Log.i("OrderInfo", String.valueOf(oi));
		return oi;
	}

	@Override
	public List<OrderDetail> getOrderDetail() {
		List<OrderDetail> list = new ArrayList<OrderDetail>();
		// Each call refetches the whole OrderInfo, and the list returned is the one that object
		// holds; without one (an empty reply) the list stays empty.
		OrderInfo oi = getOrderInfo();
		if (oi != null)
			list=oi.getList();
		Log.i("OrderDetail",list.toString());
		System.out.println(list.toString());
		return list;
	}
	
	@Override
	public List<OrderDetail> getOrderDetailByParams(String... params) {
		// params must hold at least five entries, in the order startTime, endTime, page, page
		// size, select; fewer throws ArrayIndexOutOfBoundsException. Null times and a null select
		// become empty strings, while page and page_size go in as given.
		Map<String, Object> argsMap = new HashMap<String, Object>();
		argsMap.put("startTime", params[0]==null?"":params[0]);
		argsMap.put("endTime", params[1]==null?"":params[1]);
		argsMap.put("page", params[2]);
		argsMap.put("page_size", params[3]);
		argsMap.put("select", params[4]==null?"":params[4]);
		String url = JztHttpClient._MakeURL(URLs.ORDER_DETAIL_NEW_GET, argsMap);
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("yyyy-MM-dd hh:mm:ss");
		gsonBuilder.registerTypeAdapter(Timestamp.class, new TimestampTypeAdapter());
		gsonBuilder.registerTypeAdapter(Date.class, new MyDateTypeAdapter());
		Gson gson = gsonBuilder.create();
		String response    =JztHttpClient.http_get(appContext, url);
		// The reply is read as a generic map and only its list value is written back to JSON, so
		// it can be parsed again with OrderDetail as the element type. A reply with no list key
		// yields the JSON text null, and the method then returns null rather than an empty list.
		String jsonstr=gson.toJson(((Map) gson.fromJson(response, new TypeToken<Map<Object,Object>>(){}.getType())).get("list"));
		List<OrderDetail> list = gson.fromJson(jsonstr, new TypeToken<List<OrderDetail>>() {}.getType());
		return list;
	}
	
	@Override
	public List<OrderDetail> getNewOrderDetail() {
		List<OrderDetail> list = new ArrayList<OrderDetail>();
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("yyyy-MM-dd hh:mm:ss");
		gsonBuilder.registerTypeAdapter(Timestamp.class, new TimestampTypeAdapter());
		gsonBuilder.registerTypeAdapter(Date.class, new MyDateTypeAdapter());
		Gson gson = gsonBuilder.create();
		// Same endpoint as getOrderDetailByParams but with no query parameters, so no paging or
		// filter values are sent.
		String response    =JztHttpClient.http_get(appContext, URLs.ORDER_DETAIL_NEW_GET);
		String jsonstr=gson.toJson(((Map) gson.fromJson(response, new TypeToken<Map<Object,Object>>(){}.getType())).get("list"));
		list = gson.fromJson(jsonstr, new TypeToken<List<OrderDetail>>() {}.getType());
		return list;
	}
	
	@Override
	public OrderNewInfo getOrderNewInfo(String... params) {
		// Same five-argument contract as getOrderDetailByParams, except that the two times pass
		// through StringUtils.convertFormat; the whole reply, not only its list, is mapped onto
		// OrderNewInfo.
		Map<String, Object> argsMap = new HashMap<String, Object>();
		argsMap.put("startTime", params[0]==null?"":StringUtils.convertFormat(params[0]));
		argsMap.put("endTime", params[1]==null?"":StringUtils.convertFormat(params[1]));
		argsMap.put("page", params[2]);
		argsMap.put("page_size", params[3]);
		argsMap.put("select", params[4]==null?"":params[4]);
		String url = JztHttpClient._MakeURL(URLs.ORDER_DETAIL_NEW_GET, argsMap);
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("yyyy-MM-dd hh:mm:ss");
		gsonBuilder.registerTypeAdapter(Timestamp.class, new TimestampTypeAdapter());
		gsonBuilder.registerTypeAdapter(Date.class, new MyDateTypeAdapter());
		Gson gson = gsonBuilder.create();
		String response    =JztHttpClient.http_get(appContext, url);
		OrderNewInfo orderNewInfo = gson.fromJson(response, OrderNewInfo.class);
		return orderNewInfo;
	}

	@Override
	public Map<String, Object> getOrderDetailByOrderCode(String orderCode){
		Map<String,Object> map=new HashMap<String,Object>();
		Map<String,Object> params=new HashMap<String,Object>();
		params.put("orderCode", orderCode);
		// Any failure in the request or parsing, including a missing key, lands in the catch and
		// turns the result into null, so callers must check for null before reading the map.
		try{
			String orderDetailUrl=URLs.ORDER_DETAIL;
			orderDetailUrl=JztHttpClient._MakeURL(orderDetailUrl, params);
			String response =JztHttpClient.http_get(appContext, orderDetailUrl);
			// The reply is expected to be a JSON array; only its first element is used and the
			// rest are ignored.
			JSONObject json=(new JSONArray(response)).getJSONObject(0);
			GsonBuilder gsonBuilder = new GsonBuilder();
			gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
			gsonBuilder.registerTypeAdapter(Timestamp.class, new TimestampTypeAdapter());
			gsonBuilder.registerTypeAdapter(Date.class, new MyDateTypeAdapter());
			Gson gson = gsonBuilder.create();
			CustManagerVO cm =gson.fromJson(json.getJSONObject("custManagerVo").toString(), CustManagerVO.class);
			OrderMain om=gson.fromJson(json.getJSONObject("orderMain").toString(), OrderMain.class);
			List<OrderDetailPartitionVo> list= new ArrayList<OrderDetailPartitionVo>();
			JSONObject jsono;
			// Each entry of orderDetailPV wraps one orderDetailPartitionVo; entries whose value is
			// JSON null are skipped, so the list can be shorter than the array, e.g. three entries
			// with one null give two items.
			JSONArray array=json.getJSONArray("orderDetailPV");
			for(int i=0;i<array.length();i++){
				jsono=array.getJSONObject(i);
				// The toString test comes first so that getJSONObject is not called on a JSON null
				// value, which org.json would reject with an exception.
				if (jsono.get("orderDetailPartitionVo").toString().equals("null")||jsono.getJSONObject("orderDetailPartitionVo")==null) {
					
				}else if(jsono.getJSONObject("orderDetailPartitionVo").toString().equalsIgnoreCase("null")){
					
				}else {
					OrderDetailPartitionVo od=gson.fromJson(jsono.getJSONObject("orderDetailPartitionVo").toString(), OrderDetailPartitionVo.class);
					list.add(od);
				}
			}
			// Callers read the keys custManagerVo, orderMain, orderDetailPartitionVoList and
			// totalPrice, the last kept as a String.
			map.put("custManagerVo", cm);
			map.put("orderMain",om);
			map.put("orderDetailPartitionVoList", list);
			map.put("totalPrice", json.getString("totalPrice"));
		}catch(Exception e){
			e.printStackTrace();
			map=null;
		}
		return map;
	}
	
	@Override
	public Map<String,Object> sureOrderDetail(String orderCode){
		Map<String,Object> map=new HashMap<String,Object>();
		Map<String,Object> params=new HashMap<String,Object>();
		params.put("orderCode",orderCode);
		// The reply must be a JSON object holding msg and success; a missing key or a reply that
		// is not an object gives null instead of a map.
		try{
			String suerOrderUrl=URLs.SUER_ORDER_DETAIL;
			suerOrderUrl=JztHttpClient._MakeURL(suerOrderUrl, params);
			String response=	JztHttpClient.http_get(appContext, suerOrderUrl);	
			JSONObject json=new JSONObject(response);
			map.put("msg", json.getString("msg"));
			map.put("success", json.getBoolean("success"));
		}catch(Exception e){
			e.printStackTrace();
			map=null;
				}
		return map;
	}
}
