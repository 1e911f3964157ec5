package com.garneno.b2b.android;

import android.support.v4.app.Fragment;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Base of the tab and page fragments, the fragment-side counterpart of BaseActivity.
 */
public class FragmentWrap extends Fragment {

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Called by ActivityMain when this fragment's tab is selected. Tabs that load on selection
	 * override it; the default does nothing.
	 */
	public void onClickExecute() {
	}
}
