package com.garneno.b2b.android.ui.listener;

/**
 * This is not a BaseUIListener subtype, so it cannot be held as one.
 */
public interface OnUIChangeListener {

	/**
	 * Handler发过来改变UI的标识 
	 * @param updateFlag
	 * @return 
	 *         true------拦截 
	 *         false--不拦截
	 */
	public boolean onUiChangeFromHandle(int updateFlag);
}
