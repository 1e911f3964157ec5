/*
 * Declares a paged message fetch that returns a map, and a call that marks one message as read.
 */
package com.garneno.b2b.android.service;

import java.util.Map;

public interface MessageService {
	public Map<Object, Object> getMessageInfo(int page);

	public boolean setReadMessage(long id);
}
