/*
 * Callback interface declaring one no-argument method, onClose.
 */
package com.garneno.b2b.android.manager;

public interface OnCloseListener extends BaseManagerInterface {

    void onClose();

}
