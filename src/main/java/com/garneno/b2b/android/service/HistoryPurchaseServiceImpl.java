/*
 * Turns the filter fields of a HistoryOrderVo into query parameters and sends a GET to
 * HISTORY_PURCHAGE_GET through JztHttpClient. Gson then maps the reply onto a
 * HistoryPurchaseResult. Filters that are not set are left out of the query entirely.
 */
package com.garneno.b2b.android.service;

import com.google.gson.Gson;
import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.URLs;
import com.garneno.domain.HistoryOrderVo;
import com.garneno.domain.HistoryPurchaseResult;
import com.garneno.support.httpclient.JztHttpClient;

import java.util.HashMap;
import java.util.Map;

public class HistoryPurchaseServiceImpl implements HistoryPurchaseService {
	private final AppContext appContext;

	public HistoryPurchaseServiceImpl(AppContext appContext) {
		this.appContext = appContext;
	}

	@Override
	public HistoryPurchaseResult getHistoryPurchaseResult(
			HistoryOrderVo historyOrderVo) {
		Map<String, Object> params = new HashMap<String, Object>();
		// historyOrderVo must not be null. A page of 0 counts as unset and no page parameter is
		// sent; page 2 is sent as page=2.
		if (historyOrderVo.getPage() != 0) {
			params.put("page", historyOrderVo.getPage());
		}
		// Null and empty strings are both treated as unset, but a string of spaces is still sent.
		if (historyOrderVo.getStartTime() != null&&!historyOrderVo.getStartTime().equals("")) {
			params.put("startTime", historyOrderVo.getStartTime());
		}
		if (historyOrderVo.getEndTime() != null&&!historyOrderVo.getEndTime().equals("")) {
			params.put("endTime", historyOrderVo.getEndTime());
		}
		if (historyOrderVo.getCodeName() != null&&!historyOrderVo.getCodeName().equals("")) {
			params.put("codeName", historyOrderVo.getCodeName());
		}
		String historyPurchaseUrl = URLs.HISTORY_PURCHAGE_GET;
		historyPurchaseUrl = JztHttpClient._MakeURL(
				historyPurchaseUrl, params);
		String response = JztHttpClient.http_get(appContext,
				historyPurchaseUrl);
		// A null or empty reply gives a null result, and malformed JSON throws out of the method.
		return new Gson().fromJson(response,
				HistoryPurchaseResult.class);
	}

}
