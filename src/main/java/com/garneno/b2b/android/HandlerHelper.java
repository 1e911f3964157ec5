/*
 * Delivers UI change events to OnUIChangeListener callbacks through one shared Handler,
 * immediately or after a delay.
 */
package com.garneno.b2b.android;

import android.os.Handler;
import android.os.Message;

import com.garneno.b2b.android.ui.listener.OnUIChangeListener;

public class HandlerHelper implements Handler.Callback {

	private static HandlerHelper instance;

	private Handler handler;

	private HandlerHelper() {
		handler = new Handler(this);
	}

	/**
	 * Lazily created without locking; the Handler binds to the looper of the thread making the
	 * first call, so that thread must have a looper.
	 */
	public static HandlerHelper getInstance() {
		if (instance == null) {
			instance = new HandlerHelper();
		}

		return instance;
	}

	/**
	 * 立即发送一个UI改变通知事件
	 * 
	 * @param eventID
	 * @param listener
	 */
	public void sendOnUiChangedEvent(int eventID, OnUIChangeListener listener) {
		Message msg = new Message();
		msg.what = eventID;
		msg.obj = listener;
		handler.sendMessage(msg);
	}

	/**
	 * 延迟发送一个UI改变通知事件
	 * 
	 * @param eventID
	 * @param listener
	 * @param delay
	 *            延时毫秒数，负数延时1s发送
	 */
	public void sendOnUiChangedEvent(int delay, int eventID,
			OnUIChangeListener listener) {
		Message msg = new Message();
		msg.what = eventID;
		msg.obj = listener;
		handler.sendMessageDelayed(msg, delay < 0 ? 1000 : delay);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Messages without a listener are dropped; returning true marks every message as handled.
		if (msg != null && msg.obj != null) {
			OnUIChangeListener listener = (OnUIChangeListener) msg.obj;
			listener.onUiChangeFromHandle(msg.what);
		}

		return true;
	}

}
