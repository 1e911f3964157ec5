/*
 * Implements the cart and order calls as GET requests through JztHttpClient, building query
 * strings with _MakeURL and mapping replies with Gson or org.json. The validation calls
 * (CartAddValidate, CartAddValidateNum, CartAddValidateNumCart) check an item before AddCart sends
 * the list. getOrderSureMessage and getOrderProduceMessage return maps under fixed string keys.
 * Only getCart substitutes an empty object for a missing reply; the order methods return null on
 * any failure, and the others return whatever Gson produces, which is null for an empty reply.
 */
package com.garneno.b2b.android.service;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.URLs;
import com.garneno.domain.AddToCart;
import com.garneno.domain.CartAddResult;
import com.garneno.domain.CartResult;
import com.garneno.domain.CartVo;
import com.garneno.domain.CustManagerVO;
import com.garneno.support.httpclient.JztHttpClient;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CartServiceImp implements CartService {

	private final AppContext appContext;

	public CartServiceImp(AppContext appContext) {
		this.appContext = appContext;
	}


	@Override
	public CartResult getCart() {
		CartResult result = new CartResult();
		// A random integer in 0..999999998 is appended so that each request URL differs; for
		// example, random 12345 gives CART_GET?123451.
		int random = (int) (Math.random() * 999999999);
		String getCartUrl = URLs.CART_GET + "?" + random + "1";
		String response = JztHttpClient.http_get(appContext, getCartUrl);
		if(response!=null&&response.length()>0){
			// An empty-array reply is turned into "{}" so the substring below yields an empty
			// string. Gson maps that to null, and the return line replaces the null with a new
			// CartResult.
			if("[]".equals(response)){
				response="{}";
			}
			Gson gson = new Gson();
			// The reply is expected to wrap the cart in one outer pair of brackets; substring
			// drops the first and last characters, so "[{...}]" becomes "{...}".
			result = gson.fromJson(response.substring(1, response.length() - 1), CartResult.class);
		}
		// This method never returns null: a null, empty or empty-array reply gives a default
		// CartResult.
		return result==null?new CartResult():result;
	}

	@Override
	public CartAddResult CartAddValidate(Long merchandiseId) {
		Map<String, Object> params = new HashMap<String, Object>();
		try{
		params.put("merchandiseId", merchandiseId);
		}catch(Exception e){
			e.printStackTrace();
		}
		// _MakeURL combines the base URL with the merchandiseId parameter, and the reply is read
		// as a CartAddResult.
		String url = JztHttpClient._MakeURL(URLs.IS_RETURNED_PURCHASE, params);
		String response = JztHttpClient.http_get(appContext, url);
		return new Gson().fromJson(response, CartAddResult.class);
	}

	@Override
	public CartVo CartAddValidateNum(Long merchandiseId, Double num) {
		Map<String, Object> params = new HashMap<String, Object>();
		try{
		// Both the requested quantity and the merchandise id go to IS_QUOTA, and the reply is read
		// as one CartVo.
		params.put("buyNumber", num);
		params.put("merchandiseId", merchandiseId);
		
		}catch(Exception e){
			e.printStackTrace();
		}
		String url = JztHttpClient._MakeURL(URLs.IS_QUOTA, params);
		String response = JztHttpClient.http_get(appContext, url);
		return new Gson().fromJson(response, CartVo.class);
	}

	@Override
	public CartAddResult AddCart(List<AddToCart> list) {
		Map<String, Object> params = new HashMap<String, Object>();
		try{
			// The whole AddToCart list travels as one JSON string in the "array" parameter of a
			// GET, not as a request body.
			String param =new Gson().toJson(list);
			params.put("array", param);
		}catch(Exception e){
			e.printStackTrace();
		}
		String url = JztHttpClient._MakeURL(URLs.CART_ADD, params);
		String response = JztHttpClient.http_get(appContext, url);
		return new Gson().fromJson(response, CartAddResult.class);
	}

	@Override
	public void deleteCart(String cartIds) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("cartId", cartIds);
		// cartState is always sent as 0 alongside the ids.
		params.put("cartState", 0);
		String url = URLs.CART_DELETE;
		url = JztHttpClient._MakeURL(url, params);
		// The reply is discarded, so a failed delete is not reported to the caller.
		JztHttpClient.http_get(appContext, url);
	}

	@Override
	public List<CartVo> CartAddValidateNumCart(String cartId) {
		Map<String, Object> params = new HashMap<String, Object>();
		try{
		params.put("cartId", cartId);
		}catch(Exception e){
			e.printStackTrace();
		}
		String url = JztHttpClient._MakeURL(URLs.IS_QUOTA_CART, params);
		String response = JztHttpClient.http_get(appContext, url);
		// Returns one CartVo per entry in the reply; the TypeToken keeps the List<CartVo> element
		// type for Gson.
		return new Gson().fromJson(response, new TypeToken<List<CartVo>>(){}.getType());
	}

	@Deprecated
	public String encodeList(List<AddToCart> list) {
		Gson gson = new Gson();
		StringBuffer sb = new StringBuffer(gson.toJson(list));
		try {
			sb = new StringBuffer(sb.toString().replace("[", URLEncoder.encode(
					"[", "utf-8")));
			sb = new StringBuffer(sb.toString().replace("{", URLEncoder.encode(
					"{", "utf-8")));
			sb = new StringBuffer(sb.toString().replace("}", URLEncoder.encode(
					"}", "utf-8")));
			sb = new StringBuffer(sb.toString().replace("]", URLEncoder.encode(
					"]", "utf-8")));
			sb = new StringBuffer(sb.toString().replace("\"", URLEncoder.encode(
					"\"", "utf-8")));
			sb = new StringBuffer(sb.toString().replace(",", URLEncoder.encode(
					",", "utf-8")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	@Override
	public Map<String, Object> getOrderSureMessage() {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			String orderSureUrl = URLs.ORDER_SURE;
			String response = JztHttpClient.http_get(appContext, orderSureUrl);
			// The reply must contain totalPrice and a custManager object; a missing key or an
			// unparsable reply throws into the catch.
			JSONObject json=new JSONObject(response);
			String totalPrice=json.getString("totalPrice");
			CustManagerVO cm=new Gson().fromJson(json.getJSONObject("custManager").toString(), CustManagerVO.class);
			// The keys totalPrice (a string) and CustManagerVO (the parsed manager) form the
			// contract of the returned map.
			map.put("totalPrice", totalPrice);
			map.put("CustManagerVO", cm);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure returns null instead of a partly filled map.
			map = null;
		}
		return map;
	}

	@Override
	public Map<String, Object> getOrderProduceMessage(Map<String, Object> params) {
		Map<String, Object> map = new HashMap<String, Object>();

		try {
			String orderProduceUrl = URLs.ORDER_PRODUCE;
			// The caller's params map becomes the ORDER_PRODUCE query string unchanged.
			orderProduceUrl = JztHttpClient._MakeURL(orderProduceUrl, params);
			String response = JztHttpClient.http_get(appContext, orderProduceUrl);
			JSONObject json=new JSONObject(response);
			CustManagerVO cm=new Gson().fromJson(json.getJSONObject("custManager").toString(), CustManagerVO.class);
			Type type = new TypeToken<List<String>>(){}.getType();
			// orderCode is a JSON array of strings, returned as a List<String> under the orderCode
			// key next to CustManagerVO.
			List<String> orderCodeList = new Gson().fromJson(json.getJSONArray("orderCode").toString(), type);
			map.put("orderCode", orderCodeList);
			map.put("CustManagerVO", cm);
		} catch (Exception e) {
			e.printStackTrace();
			// As in getOrderSureMessage, a failure yields null rather than a partial map.
			map = null;
		}
		return map;
	}
}
