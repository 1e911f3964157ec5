/*
 * Unchecked exception with the four standard RuntimeException constructors, so throwing it needs
 * no throws clause.
 */
package com.garneno.b2b.android;

public class AuthorException extends RuntimeException {

	private static final long serialVersionUID = 1574611193896007441L;

	public AuthorException() {
		super();
	}

	public AuthorException(String detailMessage) {
		super(detailMessage);
	}

	public AuthorException(Throwable throwable) {
		super(throwable);
	}

	public AuthorException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
