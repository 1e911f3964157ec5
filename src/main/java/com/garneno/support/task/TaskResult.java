/*
 * Task outcomes; NetRetryTask produces four error values and reacts to them.
 */
package com.garneno.support.task;

public enum TaskResult {
	OK,
	FAILED,
	CANCELLED,
	NOT_FOLLOWED_ERROR,
	NET_ERROR,
	AUTH_ERROR, 
	UNKNOW_ERROR,
	SESSION_EXPIRED
}
