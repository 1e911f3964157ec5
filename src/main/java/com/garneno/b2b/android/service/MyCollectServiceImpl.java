/*
 * Reads paged collection entries and adds merchandise to the collection, using GET requests
 * through JztHttpClient. getMyCollect uses org.json for the paging fields and the image path and
 * Gson for the attentions list, returning all of them in a HashMap. addToCollect maps its whole
 * reply onto a CollectAddResult. The AppContext passed at construction is used for every request.
 */
package com.garneno.b2b.android.service;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.URLs;
import com.garneno.b2b.android.bean.Pageation;
import com.garneno.domain.CollectAddResult;
import com.garneno.domain.PurchaseMerchandiseVO;
import com.garneno.support.httpclient.JztHttpClient;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectServiceImpl implements MyCollectService {


    /**
     * Unlike the context fields of the other services, this field is not final, but it is assigned
     * only in the constructor.
     */
    private AppContext context;

    public MyCollectServiceImpl(AppContext context) {
        this.context = context;
    }

    @Override
    public HashMap<String, Object> getMyCollect(Pageation pageation) {
        HashMap<String, Object> map = null;
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            // Only the page index from the Pageation is sent.
            params.put("page", pageation.getPageIndex());

            String url = JztHttpClient._MakeURL(URLs.MY_COLLECT, params);
            String response = JztHttpClient.http_get(context, url);
            JSONObject json = new JSONObject(response);
            // The attentions array is turned back into text so Gson can map it with the TypeToken
            // below. A missing key throws JSONException, and the method returns null.
            String attentions = json.getJSONArray("attentions").toString();
            String merchandiseImagePath = json
                    .getString("merchandiseImagePath");
            if (!merchandiseImagePath.startsWith("http://")) {
                merchandiseImagePath = "http://" + URLs.HOST
                        + merchandiseImagePath;
            }
            int totalPage = json.getInt("totalPage");
            // The map is created only after all fields parse, so a JSON error never returns a
            // partly filled map.
            map = new HashMap<String, Object>();
            Type type = new TypeToken<List<PurchaseMerchandiseVO>>() {
            }.getType();
            List<PurchaseMerchandiseVO> myCollect = new Gson().fromJson(attentions,
                    type);
            map.put("attentions", myCollect);
            map.put("totalPage", totalPage);
            map.put("merchandiseImagePath", merchandiseImagePath);

        } catch (JSONException e) {
            e.printStackTrace();
            map = null;
        }

        return map;
    }

    @Override
    public CollectAddResult addToCollect(final Long merchandiseId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("merchandiseId", merchandiseId);
        String url = JztHttpClient._MakeURL(URLs.ADD_TO_COLLECT, params);
        String response = JztHttpClient.http_get(context, url);
        Gson gson = new Gson();
        // A null or empty reply gives a null CollectAddResult.
        return gson.fromJson(response, CollectAddResult.class);
    }
}
