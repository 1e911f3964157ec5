package com.garneno.domain;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the purchase history: the rows under the key "list".
 */
public class HistoryPurchaseResult implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<HistoryOrderVo> list;

	public List<HistoryOrderVo> getList() {
		return list;
	}
}
