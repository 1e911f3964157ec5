/*
 * Fetches one product's detail as a loosely typed map and then extracts pieces from it: the
 * merchandise value becomes a MerchandiseDetailVo and the image path becomes an absolute URL. The
 * two parse methods take the map that showProductDetail returns; showProductDetailVo does the
 * fetch and the first parse in one step.
 */
package com.garneno.b2b.android.service;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.URLs;
import com.garneno.domain.MerchandiseDetailVo;
import com.garneno.support.httpclient.JztHttpClient;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ProductDetailServiceImpl implements ProductDetailService {

	/* 
	 *	获取商品详情
	 */
	@Override
	public Map<Object, Object> showProductDetail(AppContext context, long id) {
		Map<Object, Object> map = null;
		// An id of zero or less skips the request and returns null.
		if (id>0) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("id", id);
			String url = JztHttpClient._MakeURL(URLs.SHOW_PRODUCT_DETAIL, params);
			String responseStr = JztHttpClient.http_get(context, url);
			Gson gson = new Gson();
			Type type = new TypeToken<Map<Object, Object>>(){}.getType();
			map = gson.fromJson(responseStr, type);
		}
		return map;
	}
	
	/* 
	 *	获取商品详情 的VO对象
	 */
	@Override
	public MerchandiseDetailVo parseToMerchandiseDetailVo(Map<Object, Object> map) {
		MerchandiseDetailVo vo = null;
		if (map!=null) {
			try {
				Gson gson = new Gson();
				Object data = map.get("merchandise");
				// After the first parse the merchandise value is a generic map, so it is written
				// back to JSON and read again to get typed fields; any parse error gives null.
				String jsonstr = gson.toJson(data);
				vo = gson.fromJson(jsonstr, MerchandiseDetailVo.class);
			} catch (Exception e) {
				vo = null;
			}
		}
		return vo;
	}
	
	/* 
	 *	获取商品图片url
	 */
	@Override
	public String parseToImgUrl(Map<Object, Object> map) {
		String imgurl = null;
		if (map!=null) {
			// A value under merchandiseImagePath that is not a String throws ClassCastException
			// here, which is not caught.
			imgurl = (String) map.get("merchandiseImagePath");
			if (imgurl != null && !imgurl.startsWith("http://")) {
				imgurl = "http://"+URLs.HOST+imgurl;
			}
		}
		return imgurl;
	}
	
	
	/* 
	 *	获取商品详情
	 */
	public MerchandiseDetailVo showProductDetailVo(AppContext context, long id) {
		if (id>0) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("id", id);
			String url = JztHttpClient._MakeURL(URLs.SHOW_PRODUCT_DETAIL, params);
			String responseStr = JztHttpClient.http_get(context, url);
			Gson gson = new Gson();
			Type type = new TypeToken<Map<Object, Object>>(){}.getType();
			Map<Object, Object> map = gson.fromJson(responseStr, type);
			// An empty reply gives a null map, and so a null vo.
			Object data = map == null ? null : map.get("merchandise");
			String jsonstr = gson.toJson(data);
			MerchandiseDetailVo vo = gson.fromJson(jsonstr, MerchandiseDetailVo.class);
			return vo;
		} else {
			return null;
		}
	}

}
