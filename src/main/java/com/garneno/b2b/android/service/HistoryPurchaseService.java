/*
 * Declares one query that returns past purchases filtered by the page, dates and code held in a
 * HistoryOrderVo.
 */
package com.garneno.b2b.android.service;

import com.garneno.domain.HistoryOrderVo;
import com.garneno.domain.HistoryPurchaseResult;

public interface HistoryPurchaseService {
	public HistoryPurchaseResult getHistoryPurchaseResult(HistoryOrderVo historyOrderVo);
}
