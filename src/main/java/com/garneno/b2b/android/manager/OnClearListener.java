/*
 * Callback interface declaring one no-argument method, onClear.
 */
package com.garneno.b2b.android.manager;

public interface OnClearListener extends BaseManagerInterface {

  void onClear();

}
