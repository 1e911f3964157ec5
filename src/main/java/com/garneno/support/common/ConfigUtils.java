package com.garneno.support.common;

/**
 * Build settings. WEB_SERVER is the server's host[:port], without scheme or trailing slash; the
 * system property b2b.server overrides it, so a run or a test can point the app at another server.
 */
public class ConfigUtils {

    public static final String WEB_SERVER = System.getProperty("b2b.server", "127.0.0.1:8080");

    /** Update check, relative to the server root. */
    public static final String UPDATE_APK_URL = "mobile/apk/mobileUpdateApk.json";

    /** Shown on the start screen; the same as the manifest's versionName. */
    public static final String VERSIONNAME = "1.0";
}
