/*
 * Single no-argument callback signalling that UI setup has finished; it extends the empty
 * BaseUIListener marker.
 */
package com.garneno.b2b.android.ui.listener;

public interface OnInitializedUiListener extends BaseUIListener{

	/**
	 * 当所有的Ui初始化完成时调用
	 */
	public void onInitialized();
}
