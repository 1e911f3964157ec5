package com.garneno.b2b.android.util;

import android.graphics.Bitmap;

/**
 * One image request for AbImageDownloadPool: what to load and at which size, and, once loaded,
 * the bitmap (null on failure) handed to the callback.
 */
public class AbImageDownloadItem {
    public String imageUrl;
    public int width;
    public int height;
    /** How AbFileUtil sizes the image; see AbFileUtil.getBitmapFromSDCache. */
    public int type;
    public Bitmap bitmap;
    public AbImageDownloadCallback callback;
}
