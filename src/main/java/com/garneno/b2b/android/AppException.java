package com.garneno.b2b.android;

/**
 * A failed request. The code is the HTTP status, so 302 means the session has expired; NetRetryTask
 * turns every other code into a retry.
 */
public class AppException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final int code;

    public AppException(int code) {
        super("HTTP " + code);
        this.code = code;
    }

    public AppException(int code, Throwable cause) {
        super("HTTP " + code, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
