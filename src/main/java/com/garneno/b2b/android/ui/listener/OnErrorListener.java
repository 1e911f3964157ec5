package com.garneno.b2b.android.ui.listener;

/**
 * 
 * @Description:异常处理接口
 */
public interface OnErrorListener extends BaseUIListener{
	
	/**
	 * 异常处理
	 * @param errorCode
	 */
	public void onError(int errorCode);
}
