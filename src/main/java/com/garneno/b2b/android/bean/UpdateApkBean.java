package com.garneno.b2b.android.bean;

/**
 * The server's latest release, as the update check reads it: a versionCode above the installed
 * one means an update, to be fetched from downloadUrl, with updateLog shown to the user.
 */
public class UpdateApkBean {

    private int versionCode;

    private String versionName;

    private String downloadUrl;

    private String updateLog;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getUpdateLog() {
        return updateLog;
    }
}
