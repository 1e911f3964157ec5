/*
 * Stand-in for PullToRefreshScrollView of the pull-to-refresh library (com.handmark.pulltorefresh),
 * which no registry serves. It keeps only what the app calls: inflating from XML and
 * getRefreshableView(). It wraps a plain ScrollView that takes the XML child; there is no pull
 * gesture and no refresh header.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends FrameLayout {

	private final ScrollView refreshableView;

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshableView = new ScrollView(context);
		super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	/** Children inflated from XML go into the scroll view. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		refreshableView.addView(child, index, params);
	}

	public ScrollView getRefreshableView() {
		return refreshableView;
	}
}
