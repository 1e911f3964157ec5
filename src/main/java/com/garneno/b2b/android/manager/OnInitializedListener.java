/*
 * Callback interface declaring one no-argument method, onInitialized.
 */
package com.garneno.b2b.android.manager;

public interface OnInitializedListener extends BaseManagerInterface {

  void onInitialized();

}
