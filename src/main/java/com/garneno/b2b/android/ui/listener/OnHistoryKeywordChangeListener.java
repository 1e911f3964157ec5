/*
 * Callback that passes implementers the remaining history keyword list after a deletion; it
 * extends the empty BaseUIListener marker interface.
 */
package com.garneno.b2b.android.ui.listener;

import java.util.List;

public interface OnHistoryKeywordChangeListener extends BaseUIListener{

	/**
	 * 删除历史搜索记录后调用
	 * 
	 * @param list
	 *            剩下的历史关键字列表
	 */
	public void onKeywordListChange(List<String> list);
}
