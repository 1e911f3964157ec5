/*
 * Declares one no-argument callback that carries no data, so implementers must read any changed
 * state themselves.
 */
package com.garneno.b2b.android.ui.listener;

public interface FragmentUIListen {
	
	public void fragmentUIChanged();
}
