/*
 * Callback interface declaring one no-argument method, onUnload.
 */
package com.garneno.b2b.android.manager;

public interface OnUnloadListener extends BaseManagerInterface {

  void onUnload();

}
