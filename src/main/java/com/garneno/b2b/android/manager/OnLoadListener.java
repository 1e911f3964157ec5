/*
 * One-method callback; HistoryKeywordManager implements it to restore saved keywords.
 */
package com.garneno.b2b.android.manager;

public interface OnLoadListener extends BaseManagerInterface {

  void onLoad();

}
