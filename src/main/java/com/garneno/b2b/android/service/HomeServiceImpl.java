/*
 * Fetches home-screen data and paged product lists over GET, then converts each product JSON
 * object into a HomeBean by hand with org.json. getHomeMessage builds a map holding total,
 * picList, proxyList and columnList; getZdlRefreshMessage returns only the product list for one
 * page. Both methods resolve a relative merchandiseImagePath against URLs.HOST and build each
 * image URL from the product code. Any exception in either method makes it return null.
 */
package com.garneno.b2b.android.service;

import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.URLs;
import com.garneno.b2b.android.bean.HomeBean;
import com.garneno.domain.Pic;
import com.garneno.support.httpclient.JztHttpClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeServiceImpl implements HomeService {
    private final AppContext appContext;

    public HomeServiceImpl(AppContext appContext) {
        this.appContext = appContext;
    }

    @Override
    public Map<Object, Object> getHomeMessage() {
        Map<Object, Object> map = null;
        try {
            // ConcurrentHashMap rejects null values with a NullPointerException, which the catch
            // turns into a null result.
            map = new ConcurrentHashMap<Object, Object>();
            String homeUrl = URLs.HOME_INFO_GET;
            String response = JztHttpClient.http_get(appContext, homeUrl);
            JSONObject json = new JSONObject(response);
            String merchandiseImagePath = json
                    .getString("merchandiseImagePath");
            if (!merchandiseImagePath.startsWith("http://")) {
                merchandiseImagePath = "http://" + URLs.HOST
                        + merchandiseImagePath;
            }
            // total is kept as the string that getString returns.
            String total = json.getString("total");
            map.put("total", total);
            // picList is mapped by Gson into a List<Pic> rather than field by field.
            map.put("picList", new Gson().fromJson(json.getJSONArray("picList").toString(),
                    new TypeToken<List<Pic>>(){}.getType()));
            JSONArray arrayProxy = json.getJSONArray("proxyList");

            List<HomeBean> proxyList = new ArrayList<HomeBean>();
            for (int i = 0; i < arrayProxy.length(); i++) {

                JSONObject object = arrayProxy.getJSONObject(i);
                HomeBean bean = new HomeBean();
                bean.setImageUrl(merchandiseImagePath
                        + object.getString("orgMerchandiseCode") + "/"
                        + object.getString("orgMerchandiseCode") + ".JPG");

                bean.setFormatMermberPrice(object
                        .getString("formatMermberPrice"));
                // getLong throws if merchandiseId is missing or not numeric, which fails the whole
                // call.
                bean.setMerchandiseId(object.getLong("merchandiseId"));
                bean.setMerchandiseName(object.getString("merchandiseName"));
                bean.setFormatRetailPrice(object
                        .getString("formatRetailPrice"));
                bean.setOrgmerchandiseCode(object
                        .getString("orgMerchandiseCode"));
                proxyList.add(bean);
            }
            map.put("proxyList", proxyList);
            // columnInfoList is an array of arrays, and only its first inner array is read. An
            // empty outer array throws, and the method returns null.
            JSONArray arrayColumn = json.getJSONArray("columnInfoList")
                    .getJSONArray(0);

            List<HomeBean> columnList = new ArrayList<HomeBean>();
            for (int i = 0; i < arrayColumn.length(); i++) {

                JSONObject object = arrayColumn.getJSONObject(i);
                HomeBean bean = new HomeBean();
                // This uses the same field mapping as the proxyList loop. A change to one of these
                // loops has to be made in all three loops of this class.
                bean.setImageUrl(merchandiseImagePath
                        + object.getString("orgMerchandiseCode") + "/"
                        + object.getString("orgMerchandiseCode") + ".JPG");
                bean.setFormatMermberPrice(object
                        .getString("formatMermberPrice"));
                bean.setMerchandiseId(object.getLong("merchandiseId"));
                bean.setMerchandiseName(object.getString("merchandiseName"));
                bean.setFormatRetailPrice(object
                        .getString("formatRetailPrice"));
                bean.setOrgmerchandiseCode(object
                        .getString("orgMerchandiseCode"));
                columnList.add(bean);
            }
            map.put("columnList", columnList);
        } catch (Exception e) {
            e.printStackTrace();
            map = null;
        }
        return map;
    }

    @Override
    public List<HomeBean> getZdlRefreshMessage(int page) {
        List<HomeBean> proxyList = null;
        try {
            // The page number goes straight into the query string; for example, page 3 gives
            // REFRESH_COLUMNDETAIL?page=3.
            String zdlUrl = URLs.REFRESH_COLUMNDETAIL+"?page="+page;
            String response = JztHttpClient.http_get(appContext, zdlUrl);
            JSONObject json = new JSONObject(response);
            String merchandiseImagePath = json
                    .getString("merchandiseImagePath");
            if (!merchandiseImagePath.startsWith("http://")) {
                merchandiseImagePath = "http://" + URLs.HOST
                        + merchandiseImagePath;
            }
            // Only proxyList is read here; an empty array yields an empty list, not null.
            JSONArray arrayProxy = json.getJSONArray("proxyList");
            proxyList = new ArrayList<HomeBean>();
            for (int i = 0; i < arrayProxy.length(); i++) {

                JSONObject object = arrayProxy.getJSONObject(i);
                HomeBean bean = new HomeBean();
                // The image URL is built the same way as in getHomeMessage.
                bean.setImageUrl(merchandiseImagePath
                        + object.getString("orgMerchandiseCode") + "/"
                        + object.getString("orgMerchandiseCode") + ".JPG");

                bean.setFormatMermberPrice(object
                        .getString("formatMermberPrice"));
                bean.setMerchandiseId(object.getLong("merchandiseId"));
                bean.setMerchandiseName(object.getString("merchandiseName"));
                bean.setFormatRetailPrice(object
                        .getString("formatRetailPrice"));
                bean.setOrgmerchandiseCode(object
                        .getString("orgMerchandiseCode"));
                proxyList.add(bean);
            }
        } catch (Exception e) {
            // Null here means a failure, distinct from the empty list returned for a page with no
            // items.
            e.printStackTrace();
            proxyList = null;
        }
        return proxyList;
    }

}
