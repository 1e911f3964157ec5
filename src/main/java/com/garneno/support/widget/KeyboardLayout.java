package com.garneno.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Layout that tells its listener when the soft keyboard opens or closes. With adjustResize the
 * window shrinks while the keyboard shows, so a large drop in height means shown and a return to
 * the full height means hidden.
 */
public class KeyboardLayout extends LinearLayout {

	/** 软键盘隐藏 */
	public static final int KEYBOARD_STATE_HIDE = -2;
	/** 软键盘弹起 */
	public static final int KEYBOARD_STATE_SHOW = -3;

	private OnKybdsChangeListener listener;

	public KeyboardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnkbdStateListener(OnKybdsChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// oldh is 0 on the first layout. A change of less than a quarter of the taller height (a
		// bar appearing, say) is not taken for the keyboard.
		if (oldh == 0 || listener == null) {
			return;
		}
		if (oldh - h > oldh / 4) {
			listener.onKeyBoardStateChange(KEYBOARD_STATE_SHOW);
		} else if (h - oldh > h / 4) {
			listener.onKeyBoardStateChange(KEYBOARD_STATE_HIDE);
		}
	}

	public interface OnKybdsChangeListener {
		void onKeyBoardStateChange(int state);
	}
}
