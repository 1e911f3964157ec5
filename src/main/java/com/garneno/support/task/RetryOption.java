/*
 * Picks what the retry dialog's second button does: dismiss, or end the process.
 */
package com.garneno.support.task;

public enum RetryOption {
	Cancel,
	Exit
}
